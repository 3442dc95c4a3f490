// Stand-in for the game's render pipeline: location, shaders and vertex format (with no GPU, a sampler name
// is taken and not kept). As in the game it is compiled on first use: its shader files are read from the
// classpath, and a missing one is an error.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import net.minecraft.class_2960;

public final class RenderPipeline {
    private final class_2960 location, vertexShader, fragmentShader;
    private final VertexFormat vertexFormat;
    private boolean compiled;

    private RenderPipeline(Builder b) {
        location = b.location; vertexShader = b.vertexShader; fragmentShader = b.fragmentShader;
        vertexFormat = b.vertexFormat;
    }

    public static Builder builder() { return new Builder(); }

    public VertexFormat getVertexFormat() { return vertexFormat; }

    public void compile() {
        if (compiled) return;
        for (String file : new String[] {shaderFile(vertexShader, ".vsh"), shaderFile(fragmentShader, ".fsh")}) {
            try (InputStream in = RenderPipeline.class.getResourceAsStream(file)) {
                // This stub only checks that both shader files exist and reads them. The game
                // compiles and links the GLSL, so a shader with errors would fail there but passes
                // here.
                if (in == null) throw new IllegalStateException("pipeline " + location + ": shader " + file + " not found");
                in.readAllBytes();
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }
        compiled = true;
    }

    private static String shaderFile(class_2960 id, String ext) {
        return "/assets/" + id.namespace() + "/shaders/" + id.path() + ext;
    }

    @Override
    public String toString() { return location.toString(); }

    public static final class Builder {
        private class_2960 location, vertexShader, fragmentShader;
        private VertexFormat vertexFormat;

        public Builder withLocation(class_2960 id) { location = id; return this; }
        public Builder withVertexShader(class_2960 id) { vertexShader = id; return this; }
        public Builder withFragmentShader(class_2960 id) { fragmentShader = id; return this; }
        public Builder withSampler(String name) { return this; }
        public Builder withVertexFormat(VertexFormat format) { vertexFormat = format; return this; }
        public RenderPipeline build() { return new RenderPipeline(this); }
    }
}
