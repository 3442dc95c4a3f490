// Stand-in for Minecraft's simple render target.
package net.minecraft;

public class class_6367 extends class_276 {
    /**
     * useDepth is ignored here. Minecraft adds a depth buffer when it is true.
     */
    public class_6367(String name, int width, int height, boolean useDepth) { super(name, width, height); }
}
