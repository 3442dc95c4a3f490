// Stand-in for Fabric API's server networking on the integrated server: a payload a client sends is
// decoded here and handed to the receiver with the sending player. A send to the local player is decoded
// on the client; a send to any other player is printed as "s2c <name> <hex>".
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBufUtil;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    public interface Context { class_1657 player(); }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_1657 player, class_8710 payload) {
        byte[] bytes = PayloadTypeRegistry.playS2C().encode(payload);
        class_310 client = class_310.method_1551();
        // Delivered to the client receiver within this call; Fabric API sends it over the player's
        // connection instead.
        if (player == client.field_1724) ClientPlayNetworking.receive(payload.method_56479().id(), bytes);
        else client.out.println("s2c " + player.name + " " + ByteBufUtil.hexDump(bytes));
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_1657 sender, class_2960 id, byte[] bytes) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null) handler.receive(PayloadTypeRegistry.playC2S().decode(id, bytes), () -> sender);
    }
}
