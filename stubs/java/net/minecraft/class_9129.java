// Stand-in for Minecraft's packet byte buffer; the byte work is handed on to Netty's ByteBuf. Strings
// travel as a VarInt byte length and UTF-8 bytes, UUIDs as two longs.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_9129 {
    private final ByteBuf buf;

    public class_9129(ByteBuf buf) { this.buf = buf; }

    public double readDouble() { return buf.readDouble(); }
    public boolean readBoolean() { return buf.readBoolean(); }

    /**
     * Minecraft rejects strings over 32767 characters and VarInts over five bytes. This stub
     * checks neither.
     */
    public String method_19772() {
        int length = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            length |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) break;
        }
        return buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
    }

    public UUID method_10790() { return new UUID(buf.readLong(), buf.readLong()); }

    /**
     * This has no length cap, unlike Minecraft's 32767-character limit.
     */
    public class_9129 method_10814(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        int v = bytes.length;
        for (; (v & ~0x7F) != 0; v >>>= 7) buf.writeByte((v & 0x7F) | 0x80);
        buf.writeByte(v);
        buf.writeBytes(bytes);
        return this;
    }

    public class_9129 method_10797(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public class_9129 method_52940(double d) { buf.writeDouble(d); return this; }
    public class_9129 method_52964(boolean b) { buf.writeBoolean(b); return this; }
}
