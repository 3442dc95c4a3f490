// Stand-in for Fabric API's payload type registry: a codec per payload id for each direction, which
// turns a payload into bytes and back.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry(), S2C = new PayloadTypeRegistry();
    private final Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() { return C2S; }
    public static PayloadTypeRegistry playS2C() { return S2C; }

    public static void clearAll() { C2S.codecs.clear(); S2C.codecs.clear(); }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        // Replaces an earlier codec for the id; Fabric API throws IllegalArgumentException on a
        // second registration.
        codecs.put(id.id(), codec);
    }

    public Set<class_2960> ids() { return codecs.keySet(); }

    @SuppressWarnings("unchecked")
    public byte[] encode(class_8710 payload) {
        ByteBuf buf = Unpooled.buffer();
        ((class_9139<class_9129, class_8710>) codecs.get(payload.method_56479().id())).encode(new class_9129(buf), payload);
        return ByteBufUtil.getBytes(buf);
    }

    public class_8710 decode(class_2960 id, byte[] bytes) {
        return codecs.get(id).decode(new class_9129(Unpooled.wrappedBuffer(bytes)));
    }
}
