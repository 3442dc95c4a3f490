// Stand-in for Minecraft's window: a pixel size and a GUI scale.
package net.minecraft;

public class class_1041 {
    private final int width, height, scale;

    public class_1041(int width, int height, int scale) { this.width = width; this.height = height; this.scale = scale; }

    /**
     * Truncates where Minecraft rounds up.
     */
    public int method_4486() { return width / scale; }
    public int method_4502() { return height / scale; }
}
