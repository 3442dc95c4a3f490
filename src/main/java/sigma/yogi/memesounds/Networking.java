/*
 * Sends and relays meme-sound events as one custom payload used in both directions. A client calls
 * sendSoundPlayed, the server receiver rebroadcasts the payload to nearby players, and each
 * receiving client passes it to SoundManager.onRemoteSoundPlayed on its own thread. register()
 * must run once before any send, since it registers the payload type for both directions and
 * installs both receivers.
 */
package sigma.yogi.memesounds;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class Networking {

    private final MemeSounds mod;

    public Networking(MemeSounds mod) { this.mod = mod; }

    public void register() {
        PayloadTypeRegistry.playC2S().register(SoundPayload.id, SoundPayload.codec);
        PayloadTypeRegistry.playS2C().register(SoundPayload.id, SoundPayload.codec);

        ClientPlayNetworking.registerGlobalReceiver(SoundPayload.id,
            (payload, context) -> context.client().execute(() ->
                mod.getSoundManager().onRemoteSoundPlayed(payload.soundId, payload.senderUuid, payload.position, payload.targetUuid)
            ));

        ServerPlayNetworking.registerGlobalReceiver(SoundPayload.id,
            (payload, context) -> {
                var sender = context.player();
                // The server replaces the sender UUID the client wrote with the sender's own,
                // keeping soundId, position and target as received.
                SoundPayload relayed = new SoundPayload(payload.soundId, sender.method_5667(), payload.position, payload.targetUuid);
                for (var player : sender.method_51469().method_18456()) {
                    if (player == sender) continue;
                    // method_5858 is compared with 50*50, a squared distance, so only players
                    // within 50 blocks get the relay; the sender itself is skipped above.
                    if (player.method_5858(sender) > 50 * 50) continue;
                    ServerPlayNetworking.send(player, relayed);
                }
            });
    }

    public void sendSoundPlayed(String soundId, UUID senderUuid, class_243 position, UUID targetUuid) {
        // Returns silently when the channel for this payload cannot be sent to the server.
        if (!ClientPlayNetworking.canSend(SoundPayload.id)) return;
        ClientPlayNetworking.send(new SoundPayload(soundId, senderUuid, position, targetUuid));
    }

    public record SoundPayload(String soundId, UUID senderUuid, class_243 position, UUID targetUuid) implements class_8710 {
        public static final class_8710.class_9154<SoundPayload> id = new class_8710.class_9154<>(class_2960.method_60655("meme_sounds", "sound_play"));
        public static final class_9139<class_9129, SoundPayload> codec = new class_9139<>() {
            @Override
            public SoundPayload decode(class_9129 buf) {
                // Fields are read in exactly the order encode writes them; changing one side alone
                // corrupts every later field.
                String soundId   = buf.method_19772();
                UUID sender = buf.method_10790();
                class_243 pos    = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
                // A boolean flag precedes the optional target UUID; false decodes to a null
                // target.
                UUID target = buf.readBoolean() ? buf.method_10790() : null;
                return new SoundPayload(soundId, sender, pos, target);
            }

            @Override
            public void encode(class_9129 buf, SoundPayload payload) {
                buf.method_10814(payload.soundId);
                buf.method_10797(payload.senderUuid);
                // The three position components go out in the same order decode passes them to the
                // class_243 constructor.
                buf.method_52940(payload.position.field_1352);
                buf.method_52940(payload.position.field_1351);
                buf.method_52940(payload.position.field_1350);
                buf.method_52964(payload.targetUuid != null);
                if (payload.targetUuid != null) buf.method_10797(payload.targetUuid);
            }
        };

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return id; }
    }
}
