// Stand-in for Minecraft's render layers: a named layer with one texture, its vertices position, colour, UV.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public record class_1921(String name, class_2960 texture) {
    public static final VertexFormat FORMAT = VertexFormat.builder()
            .addFloats("Position", 3).addBytes("Color", 4).addFloats("UV0", 2).build();

    public static class_1921 method_23576(class_2960 texture) { return new class_1921("cutout", texture); }
    public static class_1921 method_23580(class_2960 texture) { return new class_1921("translucent", texture); }

    @Override
    public String toString() { return name + " " + texture; }
}
