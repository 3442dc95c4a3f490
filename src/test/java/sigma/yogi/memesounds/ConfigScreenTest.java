/*
 * Drives a game through the launcher to check the settings screen. It opens the screen from the
 * wheel, changes options by clicking, and checks that the config file is written only when the
 * screen is left by Done or Escape, after which the wheel screen shows again.
 */
package sigma.yogi.memesounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    @TempDir Path dir;

    @Test
    void modMenuOpensTheSettingsOverTheWheelAndDoneOrEscapeSaveAndGoBack() throws Exception {
        Game game = new Game(dir);
        Path file = dir.resolve("config/soundeffects.json");
        String frame = game.run("join", "key B", "tick", "modmenu", "frame");
        assertTrue(frame.contains("screen sigma.yogi.memesounds.ConfigScreen"));
        assertEquals(5, Game.all(Pattern.compile("(text \"(Show own|3D|Animate|Show effects|Done)[^\"]*\")").matcher(frame)).size());

        // One click turns showOwnMeme off, and two clicks move showEffectsOn to others.
        frame = game.run("click 320 70", "click 320 142", "click 320 142", "frame");
        assertFalse(Game.mod().getConfig().showOwnMeme);
        assertEquals("others", Game.mod().getConfig().showEffectsOn);
        assertTrue(frame.contains("Show own meme / self flashback: OFF") && frame.contains("Show effects from: others"));
        // The file still holds the old value, so clicks alone do not save.
        assertTrue(Files.readString(file).contains("\"showOwnMeme\": true"));

        assertTrue(game.run("click 320 174", "frame").startsWith("screen sigma.yogi.memesounds.RadialScreen"));
        assertTrue(Files.readString(file).contains("\"showEffectsOn\": \"others\""));

        // Reopens the settings, toggles animateGifs and leaves by Escape, which saves just as Done
        // does.
        game.run("modmenu", "click 320 118", "key ESCAPE");
        assertTrue(Files.readString(file).contains("\"animateGifs\": true"));
        assertTrue(game.run("frame").startsWith("screen sigma.yogi.memesounds.RadialScreen"));
    }
}
