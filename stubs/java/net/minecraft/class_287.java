// Stand-in for Minecraft's buffer builder: vertices in native memory laid out by a vertex format, written in
// call order. It stands in for the BufferBuilderAccessor mixin too, handing out the very fields and method
// that the accessor names.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.PrintStream;

import org.lwjgl.system.MemoryUtil;

import sigma.yogi.render.mixin.BufferBuilderAccessor;

public class class_287 implements class_4588, BufferBuilderAccessor {
    private final VertexFormat field_1565;
    private final int field_52074;
    private final int capacity;
    private final long memory;
    private long field_52072;
    private int vertexCount, cursor;

    public class_287(VertexFormat format, int capacity) {
        field_1565 = format;
        field_52074 = format.getVertexSize();
        this.capacity = capacity;
        memory = MemoryUtil.nmemCalloc(capacity, field_52074);
    }

    private long method_60805() {
        // Fixed capacity; Minecraft's buffer builder grows instead.
        if (vertexCount == capacity) throw new IllegalStateException("buffer full");
        field_52072 = memory + (long) vertexCount++ * field_52074;
        cursor = 0;
        return field_52072;
    }

    private class_4588 put(float... values) {
        // Placed in call order; Minecraft writes each element at its format offset.
        for (float v : values) { MemoryUtil.memPutFloat(field_52072 + cursor, v); cursor += 4; }
        return this;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) { method_60805(); return put(x, y, z); }

    @Override
    public class_4588 method_1336(int r, int g, int b, int a) {
        // Writes even when the format lacks colour; Minecraft skips absent elements.
        for (int c : new int[] {r, g, b, a}) MemoryUtil.memPutByte(field_52072 + cursor++, (byte) c);
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) { return put(u, v); }

    /** The stand-in's formats hold no overlay, light or normal, so these three write nothing. */
    @Override
    public class_4588 method_60796(int u, int v) { return this; }

    @Override
    public class_4588 method_22921(int u, int v) { return this; }

    @Override
    public class_4588 method_22914(float x, float y, float z) { return this; }

    /** Prints each vertex read back through the format, then frees the memory. */
    public void printAndClose(PrintStream out) {
        for (int i = 0; i < vertexCount; i++) out.println("  v " + field_1565.read(memory + (long) i * field_52074));
        MemoryUtil.nmemFree(memory);
    }

    @Override
    public long getVertexPointer() { return field_52072; }

    @Override
    public long invokeBeginVertex() { return method_60805(); }

    @Override
    public VertexFormat getVertexFormat() { return field_1565; }

    @Override
    public int getVertexSizeByte() { return field_52074; }
}
