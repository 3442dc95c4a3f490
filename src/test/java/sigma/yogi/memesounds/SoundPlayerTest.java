/*
 * Exercises the sound player directly. It checks the decoded length of an ogg and the -1 results
 * for a file that is not Vorbis. It also covers positional and local playback with stopAll,
 * playback ending on a tick once the sound is over, and the per-path buffer cache.
 */
package sigma.yogi.memesounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundPlayerTest {
    @TempDir Path dir;

    @Test
    void oggsAreDecodedPlayedStoppedCleanedUpAndReloadedAfterClearing() throws Exception {
        new Game(dir);
        SoundPlayer player = Game.mod().getSoundPlayer();
        Path tone = Path.of(getClass().getResource("/tone.ogg").toURI());
        assertEquals(400, player.getSoundLengthMs(tone));
        Path broken = Files.writeString(dir.resolve("broken.ogg"), "not vorbis");
        assertEquals(-1, player.loadBuffer(broken));
        assertEquals(-1, player.getSoundLengthMs(broken));

        player.play(tone, 3, 64, 0, 1);
        player.playLocal(tone, 1);
        assertTrue(player.isPlaying());
        player.stopAll();
        assertFalse(player.isPlaying());

        player.play(tone, 3, 64, 0, 1);
        player.tick();
        assertTrue(player.isPlaying());
        // 600 ms outlasts the 400 ms tone, so the next tick finds it finished.
        Thread.sleep(600);
        player.tick();
        assertFalse(player.isPlaying());

        int buffer = player.loadBuffer(tone);
        // Loading the same path again returns the cached buffer id. After clearCache the sound
        // loads afresh, and that load is only checked to succeed.
        assertEquals(buffer, player.loadBuffer(tone));
        player.clearCache();
        assertNotEquals(-1, player.loadBuffer(tone));
    }
}
