/*
 * Fills a sounds folder by hand before the Game starts. It then checks how oggs pair with images,
 * how ids are formed and sorted, and which image becomes the icon texture. It also checks that a
 * file added later is picked up by a timed rescan rather than at once.
 */
package sigma.yogi.memesounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundFolderTest {
    @TempDir Path dir;

    static void image(Path file, String format, int argb) throws Exception {
        // JPEG has no alpha channel, so jpg images are built as RGB.
        BufferedImage img = new BufferedImage(4, 4, format.equals("jpg") ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 4; y++) for (int x = 0; x < 4; x++) img.setRGB(x, y, argb);
        ImageIO.write(img, format, file.toFile());
    }

    static int pixel(String textureId) {
        String[] id = textureId.split(":");
        // Reads pixel 1, 1 of the loaded icon texture to tell which source image it came from.
        return ((class_1043) class_310.method_1551().method_1531().method_4619(class_2960.method_60655(id[0], id[1]))).image.getColor(1, 1);
    }

    @Test
    void soundsPairWithTheirImageAndTheFolderIsWatched() throws Exception {
        Path sounds = Files.createDirectories(dir.resolve("mods/meme_sounds/sounds"));
        Path tone = Path.of(getClass().getResource("/tone.ogg").toURI());
        Files.copy(tone, sounds.resolve("x.ogg"));
        image(sounds.resolve("x.png"), "png", 0xFF00FF00);
        image(sounds.resolve("x.gif"), "gif", 0xFFFF0000);
        Files.copy(tone, sounds.resolve("Y.ogg"));
        image(sounds.resolve("y.jpg"), "jpg", 0xFF0000FF);
        image(sounds.resolve("lone.png"), "png", 0xFFFFFFFF);
        Game game = new Game(dir);

        SoundLoader loader = Game.mod().getSoundLoader();
        // x has both a png and a gif. The gif wins, and the red pixel below confirms that the icon
        // came from it and not from the green png.
        assertTrue(loader.getEntry("x").isGif);
        // Y.ogg pairs with y.jpg under the lower-cased id "y". lone.png has no sound, so it makes
        // no entry.
        assertEquals("y.jpg", loader.getEntry("y").imageFile.getFileName().toString());
        assertNull(loader.getEntry("lone"));
        var ids = loader.getEntries().stream().map(e -> e.id).toList();
        assertEquals(ids.stream().sorted().toList(), ids);

        String gifIcon = Game.icon("x"), jpgIcon = Game.icon("y");
        assertTrue(gifIcon.matches("meme_sounds:dyn/tex_\\d+"));
        assertEquals(0xFFFF0000, pixel(gifIcon));
        // JPEG is lossy, so the blue pixel is checked by range: blue above 240 and red below 16.
        assertTrue((pixel(jpgIcon) & 0xFF) > 240 && (pixel(jpgIcon) >> 16 & 0xFF) < 16);

        Files.copy(tone, sounds.resolve("late.ogg"));
        game.run("join", "tick");
        // A tick right after adding late.ogg does not see the file. After a 2.1 second wait, the
        // next tick rescans and finds it.
        assertNull(loader.getEntry("late"));
        String rescan = game.run("wait 2100", "tick");
        assertNotNull(loader.getEntry("late"));
        assertTrue(rescan.contains("texture - " + gifIcon) && rescan.contains("texture - " + jpgIcon));
    }
}
