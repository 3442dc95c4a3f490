// Stand-in for Minecraft's vertex consumer: six base calls, and default methods that turn matrix, float
// colour, packed overlay, packed light and normal calls into them.
package net.minecraft;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;
import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);
    class_4588 method_1336(int r, int g, int b, int a);
    class_4588 method_22913(float u, float v);
    class_4588 method_60796(int u, int v);
    class_4588 method_22921(int u, int v);
    class_4588 method_22914(float x, float y, float z);

    default class_4588 method_70815(Matrix3x2f matrix, float x, float y) {
        Vector2f p = matrix.transformPosition(x, y, new Vector2f());
        return method_22912(p.x, p.y, 0);
    }

    default class_4588 method_22915(float r, float g, float b, float a) {
        return method_1336((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }

    default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f p = entry.position.transformPosition(x, y, z, new Vector3f());
        return method_22912(p.x, p.y, p.z);
    }

    default class_4588 method_22922(int overlay) { return method_60796(overlay & 0xFFFF, overlay >>> 16); }

    default class_4588 method_60803(int light) { return method_22921(light & 0xFFFF, light >>> 16); }

    /**
     * Transforms the normal by the normal matrix without normalizing it, unlike Minecraft, which
     * normalizes the result unless the entry may skip it.
     */
    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.normal.transform(x, y, z, new Vector3f());
        return method_22914(n.x, n.y, n.z);
    }
}
