// Stand-in for Minecraft's built-in render pipelines: the textured GUI quad.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_10799 {
    public static final RenderPipeline field_56883 = RenderPipeline.builder()
            .withLocation(class_2960.method_60655("minecraft", "pipeline/gui_textured")).build();
}
