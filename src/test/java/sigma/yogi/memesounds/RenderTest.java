/*
 * Checks the text the GUI prints for 2D drawing. Each Render2D helper and each renderer must
 * submit one element with the right pipeline, texture, bounds and scissor, plus the right values
 * on every vertex. draw() runs the calls on a fresh context, so every expected coordinate includes
 * the 10, 20 shift.
 */
package sigma.yogi.memesounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sigma.yogi.render.builders.states.QuadColorState;
import sigma.yogi.render.builders.states.QuadRadiusState;
import sigma.yogi.render.builders.states.SizeState;
import sigma.yogi.render.renderers.BlurRenderer;
import sigma.yogi.render.renderers.BorderRenderer;
import sigma.yogi.render.renderers.RectangleRenderer;
import sigma.yogi.render.renderers.TextureRenderer;
import sigma.yogi.utils.color.ColorUtil;
import sigma.yogi.utils.render.Render2D;

class RenderTest {
    @TempDir Path dir;

    /** What the GUI draws for the calls, on a context moved by 10, 20. */
    static String draw(Consumer<class_332> calls) {
        class_332 ctx = new class_332(class_310.method_1551());
        ctx.method_51448().translate(10, 20);
        calls.accept(ctx);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ctx.getState().render(new PrintStream(out, true));
        return out.toString();
    }

    @Test
    void render2DSubmitsEachShapeWithItsVerticesTextureAndBounds() throws Exception {
        new Game(dir);
        // The rect at 5, 5, sized 30 by 10, is moved by 10, 20 to bounds 15,25,30x10. Its four
        // vertices go round the corners 15,25, 15,35, 45,35 and 45,25 with UVs from 0 to 1, and
        // each carries the same colour, size and radii.
        String rect = draw(c -> Render2D.drawRoundRect(c, 5, 5, 30, 10, 4, ColorUtil.rgba(10, 20, 30, 40)));
        String common = " Color=10,20,30,40 Size=30.0,10.0 Radius12=4.0,4.0 Radius34=4.0,4.0 Params=1.0,0.0\n";
        assertEquals("element meme_sounds:pipeline/rectangle texture=none bounds=15,25,30x10 scissor=15,25,30x10\n"
                + "  v Position=15.0,25.0,0.0 UV0=0.0,0.0" + common + "  v Position=15.0,35.0,0.0 UV0=0.0,1.0" + common
                + "  v Position=45.0,35.0,0.0 UV0=1.0,1.0" + common + "  v Position=45.0,25.0,0.0 UV0=1.0,0.0" + common, rect);

        assertTrue(draw(c -> Render2D.drawRoundOutline(c, 5, 5, 30, 10, 4, 0.06f, -1)).contains("Params=0.06,1.0 Params2=1.0,0.0\n"));

        String blur = draw(c -> Render2D.drawBlurRoundRect(c, 0, 0, 30, 10, 4, 1, 26, -1));
        // The blur samples a temp texture whose label ends in <-main. GpuTextureView.toString adds
        // that mark once the main target has been copied into it.
        assertTrue(blur.startsWith("element meme_sounds:pipeline/blur texture=morbid_blur_temp<-main") && blur.contains("Params=1.0,26.0\n"));

        String[] id = Game.icon("pluh").split(":");
        String icon = draw(c -> Render2D.drawRoundTexture(c, class_2960.method_60655(id[0], id[1]), 5, 5, 30, 10, 4));
        assertTrue(icon.startsWith("element meme_sounds:pipeline/texture texture=" + Game.icon("pluh") + " "));
        assertTrue(icon.contains("Color=255,255,255,255"));

        String clipped = draw(c -> {
            // The clip corners 0,0 and 20,30 are not moved by the 10, 20 shift. The rect's 15..45
            // by 25..35, cut by 0..20 by 0..30, leaves 15..20 by 25..30, which is the asserted
            // 5x5.
            c.method_44379(0, 0, 20, 30);
            Render2D.drawRoundRect(c, 5, 5, 30, 10, 4, -1);
        });
        assertTrue(clipped.contains("bounds=15,25,5x5 scissor=15,25,5x5"));
    }

    @Test
    void eachRendererWritesItsRgbaColourWithTheMatrixOfItsDrawAfterThePanelIsPopped() throws Exception {
        new Game(dir);
        String[] id = Game.icon("pluh").split(":");
        var view = class_310.method_1551().method_1531().method_4619(class_2960.method_60655(id[0], id[1])).method_71659();
        int c = ColorUtil.rgba(10, 20, 30, 40);
        var size = new SizeState(30, 10);
        var radii = new QuadRadiusState(4, 4, 4, 4);
        var colors = new QuadColorState(c, c, c, c);
        String out = draw(ctx -> {
            // On top of the 10, 20 shift this adds 100, 0 and then scales by 2. The point 5, 5
            // lands at 10+100+2·5 = 120 and 20+0+2·5 = 30, and 30 by 10 becomes 60 by 20 with its
            // far corner at 180, 50.
            ctx.method_51448().pushMatrix().translate(100, 0).scale(2);
            new RectangleRenderer(size, radii, colors, 1).render(5, 5, ctx);
            new BorderRenderer(size, radii, colors, 1, 1, 1).render(5, 5, ctx);
            new BlurRenderer(size, radii, colors, 1, 8).render(5, 5, ctx);
            new TextureRenderer(size, radii, colors, 1, view).render(5, 5, ctx);
            ctx.method_51448().popMatrix();
        });
        // Each of the four renderers must give one element with those bounds and one vertex at
        // each of the two corners. All 16 vertices must carry the colour, even though the matrix
        // was popped before the GUI was rendered. A split with limit -1 keeps trailing empty
        // pieces, so the piece count minus one is the number of matches.
        assertEquals(List.of(4, 4, 4, 16), Stream.of("bounds=120,30,60x20 ", "Position=120.0,30.0,0.0 ", "Position=180.0,50.0,0.0 ",
                "Color=10,20,30,40 ").map(s -> out.split(Pattern.quote(s), -1).length - 1).toList());
    }
}
