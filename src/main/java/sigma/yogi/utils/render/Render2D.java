/*
 * Each call builds a fresh renderer from new state records and renders it at once at x, y with the
 * given context, so nothing is kept between calls.
 */
package sigma.yogi.utils.render;

import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import sigma.yogi.render.builders.states.QuadColorState;
import sigma.yogi.render.builders.states.QuadRadiusState;
import sigma.yogi.render.builders.states.SizeState;
import sigma.yogi.render.renderers.BlurRenderer;
import sigma.yogi.render.renderers.BorderRenderer;
import sigma.yogi.render.renderers.RectangleRenderer;
import sigma.yogi.render.renderers.TextureRenderer;

/**
 * Shortcuts for the record renderers: one radius for all four corners and one colour for all four
 * vertices. The fill, outline and texture use an edge smoothness of 1 pixel.
 */
public final class Render2D {

    private Render2D() {}

    public static void drawBlurRoundRect(class_332 ctx, float x, float y, float w, float h, float radius,
                                         float smoothness, float blurRadius, int color) {
        // Unlike the other shapes, the blur takes its smoothness and blur radius from the caller.
        new BlurRenderer(new SizeState(w, h), radii(radius), colors(color), smoothness, blurRadius).render(x, y, ctx);
    }

    public static void drawRoundRect(class_332 ctx, float x, float y, float w, float h, float radius, int color) {
        new RectangleRenderer(new SizeState(w, h), radii(radius), colors(color), 1f).render(x, y, ctx);
    }

    public static void drawRoundOutline(class_332 ctx, float x, float y, float w, float h, float radius,
                                        float thickness, int color) {
        new BorderRenderer(new SizeState(w, h), radii(radius), colors(color), thickness, 1f, 1f).render(x, y, ctx);
    }

    public static void drawRoundTexture(class_332 ctx, class_2960 textureId, float x, float y, float w, float h, float radius) {
        // The texture is looked up by id on every call, and its view is handed to the renderer.
        GpuTextureView view = class_310.method_1551().method_1531().method_4619(textureId).method_71659();
        new TextureRenderer(new SizeState(w, h), radii(radius), colors(0xFFFFFFFF), 1f, view).render(x, y, ctx);
    }

    /**
     * One radius is copied to all four corners, e.g. 4 gives (4, 4, 4, 4).
     */
    private static QuadRadiusState radii(float r) {
        return new QuadRadiusState(r, r, r, r);
    }

    private static QuadColorState colors(int c) {
        return new QuadColorState(c, c, c, c);
    }
}
