// Stand-in for Minecraft's GUI draw context: every draw goes in order to its GUI render state. It stands in
// for the DrawContextAccessor mixin too, handing out the very fields that the accessor names.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3x2fStack;

import sigma.yogi.render.mixin.DrawContextAccessor;

public class class_332 implements DrawContextAccessor {
    public static class class_8214 {
        private final Deque<class_8030> stack = new ArrayDeque<>();

        /** The active scissor, or null when none is set. */
        public class_8030 method_70863() { return stack.peekLast(); }

        /**
         * Disjoint areas make method_49701 return null, and ArrayDeque throws NullPointerException
         * on null. Minecraft pushes an empty rectangle instead.
         */
        public void push(class_8030 area) {
            class_8030 top = method_70863();
            stack.addLast(top == null ? area : top.method_49701(area));
        }
    }

    private final class_310 client;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final class_8214 field_44659 = new class_8214();
    private final class_11246 field_59826 = new class_11246();

    public class_332(class_310 client) { this.client = client; }

    public Matrix3x2fStack method_51448() { return matrices; }

    /**
     * Unlike Minecraft, the area is pushed as given. It is not first transformed by the matrix
     * stack.
     */
    public void method_44379(int x1, int y1, int x2, int y2) { field_44659.push(new class_8030(x1, y1, x2 - x1, y2 - y1)); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        field_59826.add(String.format("fill %d %d %d %d #%08x", x1, y1, x2, y2, color));
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        field_59826.add(String.format("text \"%s\" %d %d #%08x%s", text, x, y, color, shadow ? " shadow" : ""));
        return x + textRenderer.method_1727(text);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_51433(textRenderer, text.string(), centerX - textRenderer.method_1727(text.string()) / 2, y, color, true);
    }

    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        method_25290(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, 0xFFFFFFFF);
    }

    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight, int color) {
        client.method_1531().method_4619(texture);
        field_59826.add(String.format("texture %s %d %d %d %d #%08x", texture, x, y, width, height, color));
    }

    @Override
    public class_8214 getScissorStack() { return field_44659; }

    @Override
    public class_11246 getState() { return field_59826; }
}
