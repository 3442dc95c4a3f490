// Stand-in for the game's vertex format: named elements of floats or unsigned bytes, laid out in order.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.system.MemoryUtil;

public final class VertexFormat {
    public record Element(String name, int count, boolean floats) {
        /**
         * Only four-byte floats and unsigned bytes exist here. The game's formats also use shorts,
         * ints and other element types, which this stub cannot lay out.
         */
        public int size() { return count * (floats ? 4 : 1); }
    }

    private final List<Element> elements;

    private VertexFormat(List<Element> elements) { this.elements = elements; }

    public static Builder builder() { return new Builder(); }

    public int getVertexSize() { return elements.stream().mapToInt(Element::size).sum(); }

    /** Reads the vertex at this address back, element by element. */
    public String read(long address) {
        StringBuilder sb = new StringBuilder();
        for (Element e : elements) {
            sb.append(sb.length() == 0 ? "" : " ").append(e.name).append('=');
            for (int i = 0; i < e.count; i++) {
                sb.append(i == 0 ? "" : ",").append(e.floats
                        ? Float.toString(MemoryUtil.memGetFloat(address + 4L * i))
                        : Integer.toString(MemoryUtil.memGetByte(address + i) & 0xFF));
            }
            address += e.size();
        }
        return sb.toString();
    }

    public static final class Builder {
        private final List<Element> elements = new ArrayList<>();

        public Builder addFloats(String name, int count) { elements.add(new Element(name, count, true)); return this; }
        public Builder addBytes(String name, int count) { elements.add(new Element(name, count, false)); return this; }
        public VertexFormat build() { return new VertexFormat(List.copyOf(elements)); }
    }
}
