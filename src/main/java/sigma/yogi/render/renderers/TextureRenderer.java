/*
 * Queues one GUI quad for the texture pipeline, bound to the record's own texture view. render
 * copies the current matrix, computes scissored bounds and submits a SimpleGuiRenderState. That
 * state's callback later writes four vertices carrying per-corner color, the size, four radii and
 * smoothness. If the pipeline is not registered, render returns without queuing.
 */
package sigma.yogi.render.renderers;

import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.class_11231;
import net.minecraft.class_287;
import net.minecraft.class_332;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

import sigma.yogi.render.builders.states.QuadColorState;
import sigma.yogi.render.builders.states.QuadRadiusState;
import sigma.yogi.render.builders.states.SizeState;
import sigma.yogi.render.compat.DirectVertexConsumer;
import sigma.yogi.render.compat.SimpleGuiRenderState;
import sigma.yogi.render.mixin.DrawContextAccessor;
import sigma.yogi.render.renderers.pipeline.PipelineRegistry;

public record TextureRenderer(
        SizeState size,
        QuadRadiusState radius,
        QuadColorState color,
        float smoothness,
        GpuTextureView texture
) implements Renderer {

    /**
     * Rounds outward to whole units, e.g. x 10.6 and w 20.2 give 10 and 21. It then maps the rect
     * through the current matrix with method_71523 and applies the top scissor via method_49701
     * when one is active.
     */
    private static class_8030 createBounds(class_332 c, float x, float y, float w, float h) {
        Matrix3x2fStack mat = c.method_51448();
        class_332.class_8214 ss = ((DrawContextAccessor) c).getScissorStack();
        class_8030 scissor = ss.method_70863();

        class_8030 screenRect = new class_8030((int) Math.floor(x), (int) Math.floor(y), (int) Math.ceil(w), (int) Math.ceil(h))
                .method_71523(mat);
        return scissor != null ? scissor.method_49701(screenRect) : screenRect;
    }

    /**
     * The & 0xFF masks drop a negative int's sign bits, so 0x80FF0000 at 100 percent gives r 1, g
     * 0, b 0 and a about 0.502, and at 50 percent a about 0.251.
     */
    private static float[] colorToFloat(int argb, float opacityPercent) {
        float a = ((argb >> 24) & 0xFF) / 255f;
        a *= (opacityPercent / 100.0f);

        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >> 8) & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;
        return new float[]{r, g, b, a};
    }

    @Override
    public void render(double x, double y, class_332 ctx) {
        if (PipelineRegistry.TEXTURE_PIPELINE == null) {
            return;
        }

        // A copy: vertices are written later in the frame, when the caller may have moved the stack.
        Matrix3x2f guiMatrices = new Matrix3x2f(ctx.method_51448());

        // The record's texture view goes to method_70902, so the bound texture is set when the
        // record is built, not when vertices are written.
        class_11231 textureSetup = class_11231.method_70902(texture);

        SimpleGuiRenderState state = new SimpleGuiRenderState(
                PipelineRegistry.TEXTURE_PIPELINE,
                textureSetup,
                ctx,
                createBounds(ctx, (float) x, (float) y, size.width(), size.height()),
                buffer -> {
                    // Throws ClassCastException unless method_70917 is handed a class_287.
                    DirectVertexConsumer dvc = new DirectVertexConsumer((class_287) buffer, false);

                    // Opacity is 100 for all four, so each alpha is just the color's top byte over
                    // 255.
                    float[] c1 = colorToFloat(color.color1(), 100);
                    float[] c2 = colorToFloat(color.color2(), 100);
                    float[] c3 = colorToFloat(color.color3(), 100);
                    float[] c4 = colorToFloat(color.color4(), 100);

                    // Corners go (x,y), (x,y+h), (x+w,y+h), (x+w,y) with uv (0,0), (0,1), (1,1),
                    // (1,0) and color1 to color4 in that order. smoothness is paired with a 0
                    // because each method_22913 call writes exactly two floats.
                    dvc.method_70815(guiMatrices, (float)x, (float)y)
                            .method_22913(0.0f, 0.0f)
                            .method_22915(c1[0], c1[1], c1[2], c1[3])
                            .method_22913(size.width(), size.height())
                            .method_22913(radius.radius1(), radius.radius2())
                            .method_22913(radius.radius3(), radius.radius4())
                            .method_22913(this.smoothness, 0.0f);

                    dvc.method_70815(guiMatrices, (float)x, (float)(y + size.height()))
                            .method_22913(0.0f, 1.0f)
                            .method_22915(c2[0], c2[1], c2[2], c2[3])
                            .method_22913(size.width(), size.height())
                            .method_22913(radius.radius1(), radius.radius2())
                            .method_22913(radius.radius3(), radius.radius4())
                            .method_22913(this.smoothness, 0.0f);

                    dvc.method_70815(guiMatrices, (float)(x + size.width()), (float)(y + size.height()))
                            .method_22913(1.0f, 1.0f)
                            .method_22915(c3[0], c3[1], c3[2], c3[3])
                            .method_22913(size.width(), size.height())
                            .method_22913(radius.radius1(), radius.radius2())
                            .method_22913(radius.radius3(), radius.radius4())
                            .method_22913(this.smoothness, 0.0f);

                    dvc.method_70815(guiMatrices, (float)(x + size.width()), (float)y)
                            .method_22913(1.0f, 0.0f)
                            .method_22915(c4[0], c4[1], c4[2], c4[3])
                            .method_22913(size.width(), size.height())
                            .method_22913(radius.radius1(), radius.radius2())
                            .method_22913(radius.radius3(), radius.radius4())
                            .method_22913(this.smoothness, 0.0f);
                }
        );

        ((DrawContextAccessor) ctx).getState().method_70919(state);
    }
}
