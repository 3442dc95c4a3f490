/*
 * Static helpers that draw filled shapes (circles, rings, rounded rectangles and bordered rounded
 * rectangles) on a GUI draw context, using one one-pixel-high fill per row. Each shape works out
 * the row's horizontal extent from the circle equation. The fill's right and bottom edges are
 * exclusive, which is why inclusive spans add 1.
 */
package sigma.yogi.memesounds;

import net.minecraft.class_332;

public final class MemeGuiHelper {

    private MemeGuiHelper() {}

    public static void fillCircle(class_332 ctx, int cx, int cy, int r, int argb) {
        // A zero or negative radius draws nothing.
        if (r <= 0) return;
        for (int dy = -r; dy <= r; dy++) {
            // Floored half-width of the row: for r = 3 the middle row spans cx-3 to cx+3 (7 px),
            // and the top and bottom rows are a single pixel.
            int w = (int) Math.sqrt(Math.max(0, r * r - dy * dy));
            ctx.method_25294(cx - w, cy + dy, cx + w + 1, cy + dy + 1, argb);
        }
    }

    public static void fillRing(class_332 ctx, int cx, int cy, int rOut, int rIn, int argb) {
        // A ring with no thickness, or with an inner radius larger than the outer, draws nothing.
        if (rIn >= rOut) return;
        for (int dy = -rOut; dy <= rOut; dy++) {
            int y2 = dy * dy;
            if (y2 > rOut * rOut) continue;
            int wo = (int) Math.sqrt(rOut * rOut - y2);
            // Rows that cross the hole are drawn as two segments, one on each side of the inner
            // circle, which covers cx-wi through cx+wi inclusive.
            if (y2 <= rIn * rIn) {
                // For example, with rOut = 5, rIn = 3 and dy = 0, the two segments cover cx-5 to
                // cx-4 and cx+4 to cx+5.
                int wi = (int) Math.sqrt(rIn * rIn - y2);
                ctx.method_25294(cx - wo, cy + dy, cx - wi, cy + dy + 1, argb);
                ctx.method_25294(cx + wi + 1, cy + dy, cx + wo + 1, cy + dy + 1, argb);
            } else {
                ctx.method_25294(cx - wo, cy + dy, cx + wo + 1, cy + dy + 1, argb);
            }
        }
    }

    public static void drawDimOverlay(class_332 ctx, int width, int height, int argb) {
        ctx.method_25294(0, 0, width, height, argb);
    }

    public static void fillRoundRect(class_332 ctx, int x, int y,
                                     int w, int h, int r, int argb) {
        if (w <= 0 || h <= 0) return;
        // The radius is clamped to half the shorter side, so a 20x10 rectangle asked for r = 8
        // gets r = 5.
        r = Math.min(r, Math.min(w, h) / 2);
        if (r <= 0) {
            ctx.method_25294(x, y, x + w, y + h, argb);
            return;
        }
        for (int py = 0; py < h; py++) {
            int left = 0, right = w;
            if (py < r) {
                // Each row measures from the corner circle's centre to the pixel centre (the 0.5),
                // and ceil keeps pixels the circle partly covers. With w = 20 and r = 4, row 0 has
                // dy = 3.5, sqrt(16 - 12.25) ≈ 1.94 rounds up to 2, and the row spans 2 to 18.
                double dy = r - py - 0.5;
                // The long cast keeps r * r from overflowing int for very large radii.
                if (dy * dy <= (long) r * r) {
                    int dx = (int) Math.ceil(Math.sqrt((long) r * r - dy * dy));
                    left = Math.max(left, r - dx);
                }
            }
            // Bottom rows mirror the top ones: the last row, py = h - 1, gets dy = r - 0.5, the
            // same inset as row 0.
            if (py >= h - r) {
                double dy = py - (h - r) + 0.5;
                if (dy * dy <= (long) r * r) {
                    int dx = (int) Math.ceil(Math.sqrt((long) r * r - dy * dy));
                    left = Math.max(left, r - dx);
                }
            }
            if (py < r) {
                double dy = r - py - 0.5;
                if (dy * dy <= (long) r * r) {
                    int dx = (int) Math.ceil(Math.sqrt((long) r * r - dy * dy));
                    right = Math.min(right, w - r + dx);
                }
            }
            if (py >= h - r) {
                double dy = py - (h - r) + 0.5;
                if (dy * dy <= (long) r * r) {
                    int dx = (int) Math.ceil(Math.sqrt((long) r * r - dy * dy));
                    right = Math.min(right, w - r + dx);
                }
            }
            // Skips rows where the left and right insets meet or cross.
            if (left < right) ctx.method_25294(x + left, y + py, x + right, y + py + 1, argb);
        }
    }

    public static void fillRoundRectBorder(class_332 ctx, int x, int y,
                                           int w, int h, int r, int fill, int border) {
        // The border is drawn as a full shape in the border colour, and the fill is then painted
        // over it 2 px in on every side.
        fillRoundRect(ctx, x, y, w, h, r, border);
        int inset = 2;
        // Rectangles 4 px or smaller in either dimension get no inner fill and show only the
        // border colour.
        if (w <= inset * 2 || h <= inset * 2) return;
        // The inner radius shrinks by the inset so the corners stay concentric, then is clamped to
        // half the inner size.
        int rr = Math.max(0, r - inset);
        rr = Math.min(rr, Math.min(w - inset * 2, h - inset * 2) / 2);
        fillRoundRect(ctx, x + inset, y + inset, w - inset * 2, h - inset * 2, rr, fill);
    }
}
