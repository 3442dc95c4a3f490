/*
 * Starts a Game on an empty or a prepared dir and checks what the first start sets up. That covers
 * the config file and its defaults, the bundled sounds extracted to the sounds folder, the B
 * binding, one handler per event, and the sound_play channel on both sides. It also checks how a
 * hand-written config and a user's existing files are treated.
 */
package sigma.yogi.memesounds;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class StartTest {
    @TempDir Path dir;

    @Test
    void firstStartWritesConfigExtractsDefaultsAndRegistersEverything() throws Exception {
        Game game = new Game(dir);
        var config = JsonParser.parseString(Files.readString(dir.resolve("config/soundeffects.json"))).getAsJsonObject();
        assertEquals("both", config.get("showEffectsOn").getAsString());
        assertEquals("ben_no", config.getAsJsonArray("wheelSlots").get(0).getAsJsonArray().get(0).getAsString());

        // 42 files against 21 entries, so two files for each sound.
        try (var files = Files.list(game.sounds())) { assertEquals(42, files.count()); }
        List<String> ids = Game.mod().getSoundLoader().getEntries().stream().map(e -> e.id).toList();
        assertEquals(21, ids.size());
        assertEquals(ids.stream().sorted().toList(), ids);
        assertTrue(ids.contains("wow") && ids.stream().allMatch(id -> id.equals(id.toLowerCase())));
        // The display name is the id with its underscore turned into a space, so ben_no gives "ben
        // no".
        assertEquals("ben no", Game.mod().getSoundLoader().getEntry(Game.mod().getConfig().wheelSlots[0][0]).displayName);

        assertEquals(GLFW.GLFW_KEY_B, class_310.method_1551().keyBindings.get(0).code);
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.handlers().size());
        assertEquals(1, WorldRenderEvents.AFTER_ENTITIES.handlers().size());
        assertEquals(1, HudRenderCallback.EVENT.handlers().size());
        class_2960 channel = class_2960.method_60655("meme_sounds", "sound_play");
        assertTrue(ClientPlayNetworking.RECEIVERS.containsKey(channel) && ServerPlayNetworking.RECEIVERS.containsKey(channel));
    }

    @Test
    void configIsReadBackWithMissingKeysKeepingDefaults() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/soundeffects.json"),
                "{\"showOwnMeme\": false, \"animateGifs\": true, \"wheelSlots\": [[\"gunshot\"]]}");
        Game game = new Game(dir);
        MemeSoundsConfig cfg = Game.mod().getConfig();
        assertFalse(cfg.showOwnMeme);
        // Keys in the file override the defaults, while keys the file leaves out, such as
        // useDistanceAudio and showEffectsOn, keep theirs.
        assertTrue(cfg.animateGifs && cfg.useDistanceAudio);
        assertEquals("both", cfg.showEffectsOn);
        // [["gunshot"]] sets only the first slot of the first page. The second slot keeps its
        // default ben_yes, so a short array does not blank the rest.
        assertArrayEquals(new String[] {"gunshot", "ben_yes"}, new String[] {cfg.wheelSlots[0][0], cfg.wheelSlots[0][1]});

        String frame = game.run("join", "key B", "tick", "frame");
        // The wheel's first icon follows the loaded config: gunshot instead of the default ben_no.
        assertEquals(Game.icon("gunshot"), Game.icons(frame).get(0));
    }

    @Test
    void aValueOfTheWrongTypeStopsReadingTheRest() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/soundeffects.json"),
                "{\"showOwnMeme\": false, \"overlayX\": \"left\", \"overlayY\": 99}");
        new Game(dir);
        // overlayX holds a string where a number is expected, so reading stops there. showOwnMeme
        // comes before it and is applied, while overlayY comes after it and stays at 10 instead of
        // 99. Key order in the file therefore matters.
        assertFalse(Game.mod().getConfig().showOwnMeme);
        assertEquals(10, Game.mod().getConfig().overlayY);
    }

    @Test
    void aUsersOwnOggIsKeptWhileTheBundledImageReplacesTheirs() throws Exception {
        Path sounds = Files.createDirectories(dir.resolve("mods/meme_sounds/sounds"));
        Files.writeString(sounds.resolve("pluh.ogg"), "mine");
        Files.writeString(sounds.resolve("pluh.png"), "mine");
        new Game(dir);
        // A user's own pluh.ogg survives extraction, but their pluh.png is replaced byte for byte
        // by the bundled image.
        assertEquals("mine", Files.readString(sounds.resolve("pluh.ogg")));
        try (var bundled = MemeSounds.class.getResourceAsStream("/assets/meme_sounds/sounds/pluh.png")) {
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(sounds.resolve("pluh.png")));
        }
    }
}
