/*
 * Checks the radial wheel screen: when key B opens and closes it, and what one frame of it draws.
 * It also checks how a hovered slot grows and how the arrows, arrow keys and scrolling move
 * between pages, with Escape closing the screen.
 */
package sigma.yogi.memesounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WheelTest {
    @TempDir Path dir;

    /** Leaves only the given sounds: a folder stands where each bundled .ogg would be extracted. */
    static Path onlyOwnSounds(Path gameDir, String... own) throws Exception {
        Path sounds = Files.createDirectories(gameDir.resolve("mods/meme_sounds/sounds"));
        try (var bundled = Files.list(Path.of(MemeSounds.class.getResource("/assets/meme_sounds/sounds").toURI()))) {
            // Path.of on the resource URI needs the resources unpacked on disk, not inside a jar.
            for (Path p : bundled.filter(p -> p.toString().endsWith(".ogg")).toList()) Files.createDirectory(sounds.resolve(p.getFileName().toString()));
        }
        for (String name : own) Files.copy(Path.of(WheelTest.class.getResource("/tone.ogg").toURI()), sounds.resolve(name + ".ogg"));
        return sounds;
    }

    @Test
    void keyBOpensTheWheelOnlyInAWorldAndClosesIt() throws Exception {
        // Without join there is no world, so B opens nothing.
        assertTrue(new Game(dir.resolve("a")).run("key B", "tick", "frame").contains("screen none"));
        Game game = new Game(dir.resolve("b"));
        assertTrue(game.run("join", "key B", "tick", "frame").contains("screen sigma.yogi.memesounds.RadialScreen"));
        // With the wheel open, the Launcher hands B to the screen instead of the binding, so the
        // wheel closes without a tick.
        assertTrue(game.run("key B", "frame").contains("screen none"));
    }

    @Test
    void theWheelFrameDrawsBlurShadeSlotsIconsAndArrowsAndAHoveredSlotGrows() throws Exception {
        // a.png is not a valid image and b.png is, so only b's icon reaches the frame.
        Files.writeString(onlyOwnSounds(dir, "a", "b").resolve("a.png"), "not an image");
        SoundFolderTest.image(dir.resolve("mods/meme_sounds/sounds/b.png"), "png", 0xFFFFFFFF);
        Game game = new Game(dir);
        String frame = game.run("join", "key B", "tick", "frame");
        assertTrue(frame.matches("(?s).*element meme_sounds:pipeline/blur texture=morbid_blur_temp<-main bounds=0,0,640x360.*"
                + "Params=1.0,72.0\\nelement meme_sounds:pipeline/rectangle texture=none bounds=0,0,640x360.*Color=0,0,0,118.*"));
        assertEquals(8, Game.all(Pattern.compile("(pipeline/border)").matcher(frame)).size());
        assertEquals(List.of(Game.icon("b")), Game.icons(frame));
        // Each 14-pixel arrow is centred at y 180, one at x 280 and one at 360, to the left and
        // right of the 640 by 360 screen's centre. The clicks in the arrow test hit those centres.
        assertTrue(frame.contains("texture meme_sounds:textures/gui/arrow_left.png 273 173 14 14")
                && frame.contains("texture meme_sounds:textures/gui/arrow_right.png 353 173 14 14"));

        game.run("mouse 367 99");
        float last = 58;
        for (int i = 0; i < 3; i++) {
            String size = Game.all(Pattern.compile("pipeline/border .*\\n.*Size=([0-9.]+)").matcher(game.run("frame"))).get(0);
            // While the mouse rests on a slot, the first border's size rises every frame from 58
            // but stays under 58 × 1.08 ≈ 62.6, so the growth is spread over frames.
            assertTrue(Float.parseFloat(size) > last && Float.parseFloat(size) < 58 * 1.08f);
            last = Float.parseFloat(size);
        }
    }

    @Test
    void arrowsKeysAndScrollTurnTheWheelRoundAndEscapeCloses() throws Exception {
        Game game = new Game(dir);
        game.run("join", "key B", "tick");
        String[] steps = {"click 360 180", "key RIGHT", "key LEFT", "scroll -1", "scroll 1", "click 280 180", "key LEFT", "key RIGHT"};
        // There are three pages, whose first slots are ben_no, fartmeme and bone_crack. The right
        // arrow, RIGHT and scroll -1 move forward, while LEFT, scroll 1 and the left arrow move
        // back. LEFT from the first page wraps round to the third, and RIGHT from the third wraps
        // back to the first.
        String[] first = {"fartmeme", "bone_crack", "fartmeme", "bone_crack", "fartmeme", "ben_no", "bone_crack", "ben_no"};
        assertEquals(Game.icon("ben_no"), Game.icons(game.run("frame")).get(0));
        for (int i = 0; i < steps.length; i++) {
            assertEquals(Game.icon(first[i]), Game.icons(game.run(steps[i], "frame")).get(0), steps[i]);
        }
        assertTrue(game.run("key ESCAPE", "frame").contains("screen none"));
    }
}
