// Stand-in for Minecraft's matrix stack of positions and normals.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    public static final class class_4665 {
        public final Matrix4f position;
        public final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) { this.position = position; this.normal = normal; }
    }

    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.addLast(new class_4665(new Matrix4f(), new Matrix3f())); }

    public void method_22903() {
        class_4665 top = stack.peekLast();
        stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    public void method_22909() { stack.removeLast(); }

    public void method_22904(double x, double y, double z) { stack.peekLast().position.translate((float) x, (float) y, (float) z); }

    public void method_22907(Quaternionf rotation) {
        stack.peekLast().position.rotate(rotation);
        stack.peekLast().normal.rotate(rotation);
    }

    /**
     * Minecraft also adjusts the normal matrix when scaling. Here normals are left untouched.
     */
    public void method_22905(float x, float y, float z) { stack.peekLast().position.scale(x, y, z); }

    public class_4665 method_23760() { return stack.peekLast(); }
}
