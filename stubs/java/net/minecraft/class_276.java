// Stand-in for Minecraft's render target: a colour texture of a size.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public class class_276 {
    public int field_1482, field_1481;
    private final String name;
    private GpuTextureView color;

    public class_276(String name, int width, int height) {
        this.name = name;
        method_1234(width, height);
    }

    public void method_1234(int width, int height) {
        field_1482 = width;
        field_1481 = height;
        color = new GpuTextureView(name);
    }

    public GpuTextureView method_71639() { return color; }

    /** Copies this target's colour into the given texture. */
    public void method_68445(GpuTextureView target) { target.copiedFrom = name; }
}
