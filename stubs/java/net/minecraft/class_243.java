// Stand-in for Minecraft's 3D vector of doubles.
package net.minecraft;

public class class_243 {
    public final double field_1352, field_1351, field_1350;

    public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }

    public double method_1025(class_243 o) {
        double dx = field_1352 - o.field_1352, dy = field_1351 - o.field_1351, dz = field_1350 - o.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }

    public class_243 method_1019(class_243 o) { return method_1031(o.field_1352, o.field_1351, o.field_1350); }

    public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); }

    /**
     * Prints three decimals separated by spaces, unlike Minecraft, which prints the full values in
     * parentheses, comma-separated.
     */
    @Override
    public String toString() { return String.format(java.util.Locale.ROOT, "%.3f %.3f %.3f", field_1352, field_1351, field_1350); }
}
