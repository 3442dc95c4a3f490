// Stand-in for Minecraft's texture base class: its GPU texture view.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public abstract class class_1044 {
    protected GpuTextureView view;

    public GpuTextureView method_71659() { return view; }
}
