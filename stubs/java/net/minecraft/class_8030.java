// Stand-in for Minecraft's screen rectangle.
package net.minecraft;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

/**
 * Minecraft's record holds a position object and a size, not separate x and y components.
 */
public record class_8030(int x, int y, int width, int height) {
    /** The smallest rectangle holding this one's corners after the matrix. */
    public class_8030 method_71523(Matrix3x2f matrix) {
        float x1 = Float.MAX_VALUE, y1 = Float.MAX_VALUE, x2 = -Float.MAX_VALUE, y2 = -Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            Vector2f p = matrix.transformPosition(x + (i & 1) * width, y + (i >> 1) * height, new Vector2f());
            x1 = Math.min(x1, p.x); y1 = Math.min(y1, p.y); x2 = Math.max(x2, p.x); y2 = Math.max(y2, p.y);
        }
        int left = (int) Math.floor(x1), top = (int) Math.floor(y1);
        return new class_8030(left, top, (int) Math.ceil(x2) - left, (int) Math.ceil(y2) - top);
    }

    /** The overlap of the two, or null when they do not overlap. */
    public class_8030 method_49701(class_8030 o) {
        int left = Math.max(x, o.x), top = Math.max(y, o.y);
        int right = Math.min(x + width, o.x + o.width), bottom = Math.min(y + height, o.y + o.height);
        return right > left && bottom > top ? new class_8030(left, top, right - left, bottom - top) : null;
    }

    @Override
    public String toString() { return x + "," + y + "," + width + "x" + height; }
}
