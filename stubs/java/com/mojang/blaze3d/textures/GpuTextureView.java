// Stand-in for a GPU texture view: a labelled texture of a size. A copy into it is kept as a trace.
package com.mojang.blaze3d.textures;

public class GpuTextureView {
    public final String label;
    public final int width, height;
    /** The name of the render target last copied into this texture, or null. */
    public String copiedFrom;

    public GpuTextureView(String label, int width, int height) { this.label = label; this.width = width; this.height = height; }

    @Override
    public String toString() { return label + (copiedFrom == null ? "" : "<-" + copiedFrom); }
}
