// Stand-in for a GPU texture view: a labelled texture. A copy into it is kept as a trace.
package com.mojang.blaze3d.textures;

public class GpuTextureView {
    public final String label;
    /** The name of the render target last copied into this texture, or null. */
    public String copiedFrom;

    public GpuTextureView(String label) { this.label = label; }

    @Override
    public String toString() { return label + (copiedFrom == null ? "" : "<-" + copiedFrom); }
}
