/*
 * Checks MemeGuiHelper's shapes pixel by pixel. Fills printed by RenderTest.draw are painted onto
 * a character grid, and each shape's grid is compared with a fixed picture.
 */
package sigma.yogi.memesounds;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MemeGuiHelperTest {
    @TempDir Path dir;

    /** The pixels the fills cover in a w x h box: the last hex digit of each colour, '.' where none. */
    static String pixels(int w, int h, Consumer<class_332> fills) {
        char[][] rows = new char[h][w];
        for (char[] row : rows) Arrays.fill(row, '.');
        // The pattern skips the first seven hex digits, so 0xFFFFFF01 and 0x80000001 both paint
        // '1'.
        Matcher m = Pattern.compile("fill (\\d+) (\\d+) (\\d+) (\\d+) #\\w{7}(\\w)").matcher(RenderTest.draw(fills));
        while (m.find()) {
            // Corners are half-open: a fill 1 2 3 4 paints x 1..2 and y 2..3, and later fills
            // overwrite earlier ones.
            for (int y = Integer.parseInt(m.group(2)); y < Integer.parseInt(m.group(4)); y++)
                for (int x = Integer.parseInt(m.group(1)); x < Integer.parseInt(m.group(3)); x++) rows[y][x] = m.group(5).charAt(0);
        }
        return String.join("\n", Arrays.stream(rows).map(String::new).toList());
    }

    @Test
    void eachShapeFillsTheRowsItsCommentsDescribe() throws Exception {
        // A game is started first; the instance itself is not used.
        new Game(dir);
        assertEquals("...1...\n.11111.\n.11111.\n1111111\n.11111.\n.11111.\n...1...",
                pixels(7, 7, c -> MemeGuiHelper.fillCircle(c, 3, 3, 3, 0xFFFFFF01)));
        // The ring leaves its middle unpainted, unlike the circle above.
        assertEquals("...1...\n.11111.\n.11.11.\n11...11\n.11.11.\n.11111.\n...1...",
                pixels(7, 7, c -> MemeGuiHelper.fillRing(c, 3, 3, 3, 1, 0xFFFFFF01)));
        assertEquals("111\n111", pixels(3, 2, c -> MemeGuiHelper.drawDimOverlay(c, 3, 2, 0x80000001)));
        assertEquals(".11111111.\n1111111111\n1111111111\n1111111111\n1111111111\n.11111111.",
                pixels(10, 6, c -> MemeGuiHelper.fillRoundRect(c, 0, 0, 10, 6, 3, 0xFFFFFF01)));
        // The border colour b surrounds the fill f two pixels wide, and the four corner pixels
        // stay empty.
        assertEquals(".bbbbbbbb.\nbbbbbbbbbb\nbbffffffbb\nbbffffffbb\nbbffffffbb\nbbffffffbb\nbbbbbbbbbb\n.bbbbbbbb.",
                pixels(10, 8, c -> MemeGuiHelper.fillRoundRectBorder(c, 0, 0, 10, 8, 3, 0xFF00000F, 0xFF00000B)));
    }
}
