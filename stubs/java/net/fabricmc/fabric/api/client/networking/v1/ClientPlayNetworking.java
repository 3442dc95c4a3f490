// Stand-in for Fabric API's client networking: a send is encoded, printed as "c2s <hex>" and handed to
// the integrated server with the local player as sender; bytes from the server are decoded and handed to
// the client receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBufUtil;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    public interface Context { class_310 client(); }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** True only in a world whose server has a receiver for the id. */
    public static boolean canSend(class_8710.class_9154<?> id) {
        return class_310.method_1551().field_1687 != null && ServerPlayNetworking.RECEIVERS.containsKey(id.id());
    }

    public static void send(class_8710 payload) {
        // Sends without checking for a joined game; Fabric API throws IllegalStateException then.
        class_310 client = class_310.method_1551();
        byte[] bytes = PayloadTypeRegistry.playC2S().encode(payload);
        client.out.println("c2s " + ByteBufUtil.hexDump(bytes));
        // The server receiver runs within this call, not later from the network as in Fabric API.
        ServerPlayNetworking.receive(client.field_1724, payload.method_56479().id(), bytes);
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_2960 id, byte[] bytes) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null) handler.receive(PayloadTypeRegistry.playS2C().decode(id, bytes), class_310::method_1551);
    }
}
