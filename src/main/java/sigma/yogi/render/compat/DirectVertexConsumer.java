/*
 * Writes GUI vertices by raw address. method_22912 asks the builder to begin a vertex and keeps
 * the returned pointer. Each later attribute call stores its bytes at a running offset and moves
 * that offset on. Calls must follow the pipeline's vertex format layout and sizes, since nothing
 * here checks it.
 */
package sigma.yogi.render.compat;

import net.minecraft.class_287;
import net.minecraft.class_4588;

import org.lwjgl.system.MemoryUtil;

import sigma.yogi.render.mixin.BufferBuilderAccessor;

// Writes vertex attributes straight into the builder's memory; overlay, light and normal are ignored.
public class DirectVertexConsumer implements class_4588 {
    private final BufferBuilderAccessor accessor;
    /**
     * Address of the current vertex; it is zero until the first method_22912, so that call must
     * open every vertex.
     */
    private long ptr;
    private int offset;

    public DirectVertexConsumer(class_287 builder, boolean unused) {
        this.accessor = (BufferBuilderAccessor) builder;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        this.ptr = this.accessor.invokeBeginVertex();
        this.offset = 0;

        MemoryUtil.memPutFloat(this.ptr, x);
        MemoryUtil.memPutFloat(this.ptr + 4, y);
        MemoryUtil.memPutFloat(this.ptr + 8, z);

        this.offset = 12;
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        // A pair takes 8 bytes, so right after a position the offset goes from 12 to 20.
        MemoryUtil.memPutFloat(this.ptr + this.offset, u);
        MemoryUtil.memPutFloat(this.ptr + this.offset + 4, v);
        this.offset += 8;
        return this;
    }

    @Override
    public class_4588 method_1336(int r, int g, int b, int a) {
        // Each cast keeps only the low 8 bits, so 255 is stored as 0xFF and 300 as 44.
        MemoryUtil.memPutByte(this.ptr + this.offset, (byte) r);
        MemoryUtil.memPutByte(this.ptr + this.offset + 1, (byte) g);
        MemoryUtil.memPutByte(this.ptr + this.offset + 2, (byte) b);
        MemoryUtil.memPutByte(this.ptr + this.offset + 3, (byte) a);
        this.offset += 4;
        return this;
    }

    @Override
    public class_4588 method_60796(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }
}
