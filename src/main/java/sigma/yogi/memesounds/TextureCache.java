/*
 * Turns the image files of sound entries into registered textures and caches their identifiers by
 * absolute path. getOrLoad yields one texture per entry and uses only the first frame of a GIF,
 * while getGifFrames registers every frame as its own texture. Both draw names from one counter,
 * so no two registrations share an id. invalidate releases everything registered and empties both
 * caches.
 */
package sigma.yogi.memesounds;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class TextureCache {
    private final Map<String, class_2960> cache = new HashMap<>();
    private final Map<String, List<class_2960>> gifs = new HashMap<>();
    /**
     * Shared by both loaders and never reset, so ids stay unique even after invalidate.
     */
    private int cnt;

    public class_2960 getOrLoad(SoundEntry e) {
        if (e == null || e.imageFile == null) return null;
        String key = e.imageFile.toAbsolutePath().toString();
        // Failures return null without being cached, so a bad file is read again on each call.
        class_2960 cached = cache.get(key); if (cached != null) return cached;
        try {
            class_1011 img;
            if (e.isGif) {
                BufferedImage f = GifDecoder.firstFrame(e.imageFile);
                if (f == null) return null; img = toNative(f);
            } else {
                try (InputStream in = Files.newInputStream(e.imageFile)) { img = class_1011.method_4309(in); }
            }
            // The first registration yields dyn/tex_0 in the meme_sounds namespace, and the next
            // yields tex_1 or gif_1 depending on which method registers it.
            class_2960 id = class_2960.method_60655("meme_sounds", "dyn/tex_" + (cnt++));
            class_310.method_1551().method_1531().method_4616(id, new class_1043(() -> id.toString(), img));
            cache.put(key, id); return id;
        } catch (Exception ex) { return null; }
    }

    public List<class_2960> getGifFrames(SoundEntry e) {
        // Non-GIF entries get an empty list rather than null.
        if (!e.isGif || e.imageFile == null) return List.of();
        String key = e.imageFile.toAbsolutePath().toString();
        List<class_2960> cached = gifs.get(key); if (cached != null) return cached;
        try {
            List<BufferedImage> frames = GifDecoder.decode(e.imageFile);
            List<class_2960> ids = new ArrayList<>();
            for (BufferedImage f : frames) {
                class_1011 img = toNative(f);
                class_2960 id = class_2960.method_60655("meme_sounds", "dyn/gif_" + (cnt++));
                class_310.method_1551().method_1531().method_4616(id, new class_1043(() -> id.toString(), img));
                ids.add(id);
            }
            gifs.put(key, ids); return ids;
        } catch (Exception ex) { return List.of(); }
    }

    public void invalidate() {
        var mc = class_310.method_1551();
        // Each cached id is released through method_4615 before the maps are cleared.
        cache.values().forEach(id -> mc.method_1531().method_4615(id));
        gifs.values().forEach(list -> list.forEach(id -> mc.method_1531().method_4615(id)));
        cache.clear(); gifs.clear();
    }

    private class_1011 toNative(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        class_1011 ni = new class_1011(w, h, false);
        // Copies the image pixel by pixel, writing each getRGB value at the same coordinates.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) ni.method_61941(x, y, img.getRGB(x, y));
        return ni;
    }
}
