/*
 * Creates the render pipelines the renderers look up in PipelineRegistry. All four share the
 * vertex shader meme_sounds:rounded and use the fragment shader named after them. They differ only
 * in their extra float pairs and in whether they sample a texture.
 */
package sigma.yogi.render.renderers.pipeline;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_2960;

/**
 * Builds the four pipelines once; later calls return at once. Each vertex format is exactly what its
 * renderer writes, in order: position, UV, colour, size, radii 1-2, radii 3-4, then the renderer's own
 * float pairs.
 */
public final class PipelineInitializer {

    private PipelineInitializer() {}

    public static void init() {
        // Only the rectangle pipeline is checked because all four are assigned together below.
        if (PipelineRegistry.RECTANGLE_PIPELINE != null) return;
        // (smoothness, 0)
        PipelineRegistry.RECTANGLE_PIPELINE = pipeline("rectangle", false, "Params");
        // (thickness, internalSmooth), (externalSmooth, 0)
        PipelineRegistry.BORDER_PIPELINE = pipeline("border", false, "Params", "Params2");
        // (smoothness, blurRadius)
        PipelineRegistry.BLUR_PIPELINE = pipeline("blur", true, "Params");
        // (smoothness, 0)
        PipelineRegistry.TEXTURE_PIPELINE = pipeline("texture", true, "Params");
    }

    private static RenderPipeline pipeline(String name, boolean sampled, String... pairs) {
        VertexFormat.Builder format = VertexFormat.builder()
                .addFloats("Position", 3).addFloats("UV0", 2).addBytes("Color", 4)
                .addFloats("Size", 2).addFloats("Radius12", 2).addFloats("Radius34", 2);
        // Each name adds two floats, so the border format ends with Params then Params2, and the
        // others end with Params alone.
        for (String pair : pairs) format.addFloats(pair, 2);
        RenderPipeline.Builder builder = RenderPipeline.builder()
                .withLocation(class_2960.method_60655("meme_sounds", "pipeline/" + name))
                .withVertexShader(class_2960.method_60655("meme_sounds", "rounded"))
                .withFragmentShader(class_2960.method_60655("meme_sounds", name))
                .withVertexFormat(format.build());
        // Only blur and texture pass true.
        if (sampled) builder.withSampler("Sampler0");
        return builder.build();
    }
}
