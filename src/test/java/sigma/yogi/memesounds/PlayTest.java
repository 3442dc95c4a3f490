/*
 * Drives a Game through the whole path of a meme sound: picking it on the wheel or playing it by
 * id, the packet sent to the server, the relay to nearby players, the handling of a received
 * packet, and the payload's byte layout. Each test starts a fresh Game on its own temp dir. It
 * then reads the results from three places: Game.mod(), the printed c2s and s2c lines, and the
 * sound manager's active effects.
 */
package sigma.yogi.memesounds;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayTest {
    @TempDir Path dir;

    static List<SoundManager.ActiveEffect> effects() { return Game.mod().getSoundManager().getActiveEffects(); }

    static void play(String id) { Game.mod().getSoundManager().playSound(Game.mod().getSoundLoader().getEntry(id)); }

    /**
     * Encodes only the front of a sound payload, the id string and then the sender UUID, so the
     * result can be found inside a printed packet that goes on with the position and target. For
     * "ben_no" this is the length byte 06, six ASCII bytes and 16 UUID bytes, 46 hex digits in
     * all.
     */
    static String hex(String id, UUID sender) {
        var buf = Unpooled.buffer();
        new class_9129(buf).method_10814(id).method_10797(sender);
        return ByteBufUtil.hexDump(buf);
    }

    @Test
    void clickingAFilledSlotPlaysItSpawnsItsEffectClosesAndIsRelayedWithin50Blocks() throws Exception {
        Game game = new Game(dir);
        // Our player stands at the origin. Bob is 3 blocks away and far is 51, one on each side of
        // the 50-block relay range. The mouse at 367, 99 rests on the slot that the click then
        // picks.
        String out = game.run("join", "player bob 3 64 0", "player far 51 64 0",
                "key B", "tick", "mouse 367 99", "frame", "click 367 99", "frame");
        assertTrue(Game.mod().getSoundPlayer().isPlaying());
        assertEquals(1, effects().size());
        assertEquals("ben_no", effects().get(0).entry.id);
        // No aim command was given, so the picked sound's effect lands on our own player.
        assertEquals(Game.uuid("me"), effects().get(0).targetUuid);
        assertTrue(out.endsWith("screen none\n"));
        String sent = hex("ben_no", Game.uuid("me"));
        // The same id-and-sender bytes must appear both in our outgoing packet and in the one the
        // server sends bob.
        assertTrue(out.contains("c2s " + sent) && out.contains("s2c bob " + sent));
        assertFalse(out.contains("s2c far"));
    }

    @Test
    void raycastSoundsGoToTheAimedPlayerAndOthersOnlyNeedsOne() throws Exception {
        Game game = new Game(dir);
        game.run("join", "player bob 3 64 0", "aim bob");
        play("rizz");
        assertEquals(Game.uuid("bob"), effects().get(0).targetUuid);
        // UUID.toString without its dashes gives the 32 hex digits of the most and then the least
        // significant half, in the order the payload writes them. The "01" before them is the true
        // flag that says a target follows, and it sits at the end of the line.
        String bob = Game.uuid("bob").toString().replace("-", "");
        assertTrue(game.printed().startsWith("c2s " + hex("rizz", Game.uuid("me"))) && game.printed().contains("01" + bob + "\n"));

        game.run("aim none");
        play("good_boy");
        assertTrue(Game.mod().getSoundPlayer().isPlaying());
        assertTrue(effects().isEmpty());
        // With no one aimed at, good_boy still plays locally, but it spawns no effect and sends no
        // packet, so nothing is printed.
        assertEquals("", game.printed());

        game.run("aim bob");
        play("good_boy");
        assertEquals(Game.uuid("bob"), effects().get(0).targetUuid);
        assertTrue(game.printed().startsWith("c2s " + hex("good_boy", Game.uuid("me"))) && game.printed().contains("01" + bob + "\n"));
    }

    @Test
    void aReceivedSoundPlaysAtItsSenderUnlessItIsOurOwnOrOnlySelfIsShown() throws Exception {
        Game game = new Game(dir);
        game.run("join", "player bob 3 64 0", Game.recv("ben_no", "bob", 3, 64, 0, null));
        assertTrue(Game.mod().getSoundPlayer().isPlaying());
        assertEquals(Game.uuid("bob"), effects().get(0).targetUuid);
        game.run(Game.recv("faaah", "bob", 3, 64, 0, "me"));
        assertEquals(Game.uuid("me"), effects().get(1).targetUuid);

        // A packet whose sender is our own player adds no effect. Once showEffectsOn is "self",
        // bob's untargeted sound adds none either, so the count stays at 2.
        game.run(Game.recv("ben_yes", "me", 0, 64, 0, null));
        Game.mod().getConfig().showEffectsOn = "self";
        game.run(Game.recv("ben_yes", "bob", 3, 64, 0, null));
        assertEquals(2, effects().size());
    }

    @Test
    void theServerRelaysWithTheTrueSendersUuid() throws Exception {
        Game game = new Game(dir);
        game.run("join", "player bob 3 64 0");
        // Index 1 is bob, because join adds our own player to the list first and the player
        // command appends bob after it.
        class_1657 bob = class_310.method_1551().field_1687.method_18456().get(1);
        // Game.recv gives a "recv <hex>" command. Dropping its five-character "recv " prefix
        // leaves the raw payload bytes, and these claim our own UUID as the sender.
        byte[] forged = ByteBufUtil.decodeHexDump(Game.recv("faaah", "me", 3, 64, 0, null).substring(5));
        ServerPlayNetworking.receive(bob, Networking.SoundPayload.id.id(), forged);
        assertEquals(Game.uuid("bob"), effects().get(0).senderUuid);
    }

    @Test
    void thePayloadTravelsInWireOrder() throws Exception {
        UUID sender = UUID.randomUUID(), target = UUID.randomUUID();
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(expected);
        out.writeByte(3); out.writeBytes("wow");
        out.writeLong(sender.getMostSignificantBits()); out.writeLong(sender.getLeastSignificantBits());
        out.writeDouble(1.5); out.writeDouble(64); out.writeDouble(-2);
        out.writeBoolean(true);
        out.writeLong(target.getMostSignificantBits()); out.writeLong(target.getLeastSignificantBits());

        var buf = Unpooled.buffer();
        Networking.SoundPayload.codec.encode(new class_9129(buf), new Networking.SoundPayload("wow", sender, new class_243(1.5, 64, -2), target));
        assertArrayEquals(expected.toByteArray(), ByteBufUtil.getBytes(buf));

        // The untargeted payload is 1 length byte + 3 id bytes + 16 sender bytes + 24 bytes for
        // three doubles + 1 flag byte = 45 bytes. Setting the flag to 0 ends the payload before
        // the target, which must then decode as null.
        byte[] untargeted = java.util.Arrays.copyOf(expected.toByteArray(), 1 + 3 + 16 + 24 + 1);
        untargeted[untargeted.length - 1] = 0;
        var payload = Networking.SoundPayload.codec.decode(new class_9129(Unpooled.wrappedBuffer(untargeted)));
        assertEquals(List.of("wow", sender, 64.0), List.of(payload.soundId(), payload.senderUuid(), payload.position().field_1351));
        assertNull(payload.targetUuid());
    }
}
