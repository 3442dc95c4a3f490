/*
 * Loads TrueType fonts from the mod's resources and keeps one FontFamily per name in a single
 * shared instance, where FontRenderer.Builder looks them up. A family holds the base font and a
 * default size, and derives a sized font on each request.
 */
package sigma.yogi.render.font;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps TrueType fonts by family name. A font id "ns:path" is the resource assets/ns/path of the
 * mod, the same place the bundled sounds are read from.
 */
public final class FontManager {
    private static final FontManager instance = new FontManager();
    private final Map<String, FontFamily> families = new HashMap<>();

    private FontManager() {}

    public static FontManager getInstance() { return instance; }

    /**
     * Throws when the resource is missing or is not a TrueType font; the family is then left as it
     * was.
     */
    public FontFamily loadFontFromResources(String family, String id) throws IOException, FontFormatException {
        int colon = id.indexOf(':');
        // Example: "example:fonts/inter.ttf" becomes "/assets/example/fonts/inter.ttf"; an id
        // without a colon makes substring throw.
        String resource = "/assets/" + id.substring(0, colon) + "/" + id.substring(colon + 1);
        try (InputStream in = FontManager.class.getResourceAsStream(resource)) {
            if (in == null) throw new FileNotFoundException(resource);
            FontFamily loaded = new FontFamily(Font.createFont(Font.TRUETYPE_FONT, in));
            families.put(family, loaded);
            return loaded;
        }
    }

    /**
     * Returns null when no font was loaded under that name.
     */
    public FontFamily getFamily(String family) { return families.get(family); }

    public static final class FontFamily {
        private final Font font;
        /**
         * Used by FontRenderer.Builder when no positive size is given.
         */
        private int defaultSize = 12;

        private FontFamily(Font font) { this.font = font; }

        public FontFamily withDefaultSize(int size) {
            // Changes the shared family in place, so every later lookup sees the new default.
            defaultSize = size;
            return this;
        }

        public int getDefaultSize() { return defaultSize; }

        /**
         * deriveFont takes a float size, hence the cast; the base font itself is left unchanged.
         */
        public Font atSize(int size) { return font.deriveFont((float) size); }
    }
}
