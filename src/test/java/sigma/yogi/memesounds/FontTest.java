/*
 * Checks the wheel labels. With the inter font loaded, each label is a texture drawn once as a
 * shadow and once as text; with the font file missing, the screen's own text drawing is used
 * instead.
 */
package sigma.yogi.memesounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sigma.yogi.render.font.FontManager;

class FontTest {
    @TempDir Path dir;

    @Test
    void aLabelIsATextureOfItsMeasuredWidthCentredOnTheSlotAfterItsShadow() throws Exception {
        Game game = new Game(dir);
        String frame = game.run("join", "key B", "tick", "frame");
        List<String> labels = Game.all(Pattern.compile("texture (yogi:font/\\S+ .+)").matcher(frame));
        // Measures "ben no" at size 11 with the same font metrics rasterise uses, so the expected
        // texture width matches.
        int width = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()
                .getFontMetrics(FontManager.getInstance().getFamily("inter").atSize(11)).stringWidth("ben no");
        // The label is centred on x 367, e.g. a width of 40 would give 347.
        int x = Math.round(367 - width / 2f);
        String[] shadow = labels.get(0).split(" "), label = labels.get(1).split(" ");
        assertEquals(shadow[0], label[0]);
        // The shadow draws the same texture 1 px right and down in 0xFF3A3A3C, a quarter of each
        // channel of the label's 0xFFE8E8F0.
        assertEquals(List.of(x + 1 + "", "138", width + "", "#ff3a3a3c"), List.of(shadow[1], shadow[2], shadow[3], shadow[5]));
        assertEquals(List.of(x + "", "137", width + "", "#ffe8e8f0"), List.of(label[1], label[2], label[3], label[5]));
    }

    @Test
    void withAFontMissingTheLabelsAreTheScreensOwnText() throws Exception {
        WheelTest.onlyOwnSounds(dir, "abcdefghijkl");
        Path font = Path.of(FontManager.class.getResource("/assets/example/fonts/inter.ttf").toURI());
        Path aside = font.resolveSibling("inter.ttf.aside");
        // Moving the font away makes loading fail, so the mod starts without a font renderer.
        Files.move(font, aside);
        try {
            Game game = new Game(dir);
            assertNull(Game.mod().getFontRenderer());
            String frame = game.run("join", "key B", "tick", "frame");
            assertTrue(frame.contains("text \"abcdefghi..\" 334 137 #ffe8e8f0 shadow"));
            assertEquals(5, Game.all(Pattern.compile("(text \"empty\" \\d+ \\d+ #ff888898\\n)").matcher(frame)).size());
        } finally {
            // Moved back even on failure so later tests still find the font.
            Files.move(aside, font);
        }
    }
}
