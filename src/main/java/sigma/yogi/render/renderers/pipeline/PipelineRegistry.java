/*
 * Holds the shared pipelines as public static fields; PipelineInitializer.init assigns all four in
 * one call, and only while the rectangle one is still null.
 */
package sigma.yogi.render.renderers.pipeline;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * The renderers' pipelines. Each stays null until PipelineInitializer.init() has run, and the
 * renderers draw nothing while it is null.
 */
public final class PipelineRegistry {
    public static RenderPipeline RECTANGLE_PIPELINE;
    public static RenderPipeline BORDER_PIPELINE;
    public static RenderPipeline BLUR_PIPELINE;
    public static RenderPipeline TEXTURE_PIPELINE;

    private PipelineRegistry() {}
}
