// Stand-in for Minecraft's texture setup of a GUI element: no texture, or one sampled texture.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public record class_11231(GpuTextureView texture) {
    public static class_11231 method_70899() { return new class_11231(null); }
    public static class_11231 method_70902(GpuTextureView texture) { return new class_11231(texture); }

    @Override
    public String toString() { return texture == null ? "none" : texture.toString(); }
}
