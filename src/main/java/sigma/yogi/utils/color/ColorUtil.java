/*
 * Packs separate channels into one ARGB int; each argument keeps only its low eight bits, so 256
 * becomes 0.
 */
package sigma.yogi.utils.color;

public final class ColorUtil {

    private ColorUtil() {}

    /**
     * Packs 0..255 channels into one ARGB int, the layout the renderers' colorToFloat unpacks.
     */
    public static int rgba(int r, int g, int b, int a) {
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }
}
