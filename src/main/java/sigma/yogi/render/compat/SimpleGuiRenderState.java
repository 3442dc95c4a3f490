/*
 * Packs one deferred GUI draw: pipeline, texture setup, scissor area, bounds and a callback that
 * writes the vertices. Nothing is drawn when it is built; method_70917 runs the callback later
 * with whatever consumer it is handed.
 */
package sigma.yogi.render.compat;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.function.Consumer;

import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import sigma.yogi.render.mixin.DrawContextAccessor;

public record SimpleGuiRenderState(
        RenderPipeline pipeline,
        class_11231 textureSetup,
        class_8030 scissorArea,
        class_8030 bounds,
        Consumer<class_4588> vertices
) implements class_11244 {

    /**
     * Reads ctx's scissor stack at construction time, so later changes to that stack do not affect
     * this state.
     */
    public SimpleGuiRenderState(
            RenderPipeline pipeline,
            class_11231 textureSetup,
            class_332 ctx,
            class_8030 bounds,
            Consumer<class_4588> vertices
    ) {
        this(pipeline, textureSetup, resolveScissor(ctx, bounds), bounds, vertices);
    }

    private static class_8030 resolveScissor(class_332 ctx, class_8030 bounds) {
        class_332.class_8214 ss = ((DrawContextAccessor) ctx).getScissorStack();
        class_8030 scissor = ss.method_70863();
        // With no active scissor the area is just the bounds; otherwise the top scissor's
        // method_49701 is applied to the bounds.
        return scissor != null ? scissor.method_49701(bounds) : bounds;
    }

    @Override
    public void method_70917(class_4588 consumer) {
        this.vertices.accept(consumer);
    }

    @Override
    public RenderPipeline comp_4055() {
        return this.pipeline;
    }

    @Override
    public class_11231 comp_4056() {
        return this.textureSetup;
    }

    @Override
    public class_8030 comp_4069() {
        return this.scissorArea;
    }

    @Override
    public class_8030 comp_4274() {
        return this.bounds;
    }
}
