/*
 * Turns strings into textures and draws them with the caller's context. Text queued by
 * drawCentered stays in a list until end, which rasterises each string through a cache keyed by
 * size and text, registers each new texture under a yogi:font id, and draws the shadow before the
 * text. begin sets one size for the whole batch, so it must come before the drawCentered calls it
 * should affect.
 */
package sigma.yogi.render.font;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Draws text in a loaded font family. Text queued between begin and end is drawn by end. Each string
 * is rasterised once per size into a white texture, one pixel per GUI unit, and drawn tinted with
 * its colour.
 */
public final class FontRenderer {
    private final FontManager.FontFamily family;
    private final boolean shadow;
    /**
     * Keyed "size:text", e.g. "11:ben no". Entries are never removed, so each distinct string and
     * size keeps its texture.
     */
    private final Map<String, Glyphs> rendered = new HashMap<>();
    private final List<Queued> batch = new ArrayList<>();
    /**
     * Starts at the builder's size and is replaced by each begin call.
     */
    private int batchSize;

    private record Queued(String text, float x, float y, int color) {}

    private record Glyphs(class_2960 id, int width, int height) {}

    private FontRenderer(FontManager.FontFamily family, int size, boolean shadow) {
        this.family = family;
        this.batchSize = size;
        this.shadow = shadow;
    }

    public static Builder builder() { return new Builder(); }

    public void begin(int size) {
        batchSize = size;
        batch.clear();
    }

    /**
     * Queues the text centred on x with its top at y.
     */
    public void drawCentered(String text, float x, float y, int color) {
        batch.add(new Queued(text, x, y, color));
    }

    /**
     * Draws the batch in order and empties it. With shadow, a darker copy goes one pixel down and
     * right first.
     */
    public void end(class_332 ctx) {
        for (Queued q : batch) {
            Glyphs g = rasterise(q.text, batchSize);
            // Centres by rounding x minus half the width: text 40 px wide at x 367 starts at 347.
            int x = Math.round(q.x - g.width / 2f);
            int y = Math.round(q.y);
            // Each RGB channel is masked with 0xFC and shifted right by 2, giving a quarter of its
            // value without bits spilling into the next channel, while alpha is kept: 0xFFE8E8F0
            // gives 0xFF3A3A3C.
            if (shadow) draw(ctx, g, x + 1, y + 1, (q.color & 0xFF000000) | ((q.color & 0xFCFCFC) >> 2));
            draw(ctx, g, x, y, q.color);
        }
        // Cleared so the next end does not redraw this batch.
        batch.clear();
    }

    private static void draw(class_332 ctx, Glyphs g, int x, int y, int color) {
        ctx.method_25290(class_10799.field_56883, g.id, x, y, 0f, 0f, g.width, g.height, g.width, g.height, color);
    }

    private Glyphs rasterise(String text, int size) {
        return rendered.computeIfAbsent(size + ":" + text, key -> {
            // A throwaway 1x1 image supplies a graphics object only to measure the string.
            Graphics2D scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
            FontMetrics metrics = scratch.getFontMetrics(family.atSize(size));
            scratch.dispose();
            // At least 1 px each way, so an empty string still makes a valid image.
            int w = Math.max(1, metrics.stringWidth(text));
            int h = Math.max(1, metrics.getHeight());
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(metrics.getFont());
            // Drawing at the ascent puts the top of the text at row 0, which end treats as y.
            g.drawString(text, 0, metrics.getAscent());
            g.dispose();
            class_1011 pixels = new class_1011(w, h, false);
            for (int py = 0; py < h; py++) for (int px = 0; px < w; px++) pixels.method_61941(px, py, img.getRGB(px, py));
            // The number is the count of cached entries before this one is added, so ids run
            // text_0, text_1 and never repeat.
            class_2960 id = class_2960.method_60655("yogi", "font/text_" + rendered.size());
            class_310.method_1551().method_1531().method_4616(id, new class_1043(id::toString, pixels));
            return new Glyphs(id, w, h);
        });
    }

    public static final class Builder {
        private String family;
        /**
         * -1 marks no size set; build treats any value of 0 or below the same way.
         */
        private int size = -1;
        private boolean shadow;

        public Builder family(String family) { this.family = family; return this; }
        public Builder size(int size) { this.size = size; return this; }
        public Builder shadow(boolean shadow) { this.shadow = shadow; return this; }

        /**
         * Throws when the family has not been loaded. Without a size the family's default is used.
         */
        public FontRenderer build() {
            FontManager.FontFamily f = FontManager.getInstance().getFamily(family);
            if (f == null) throw new IllegalStateException("font family not loaded: " + family);
            return new FontRenderer(f, size > 0 ? size : f.getDefaultSize(), shadow);
        }
    }
}
