// Stand-in for Minecraft's texture manager: registered textures by id; an id never registered is loaded
// from assets/<namespace>/<path> on the classpath, and a missing one is reported.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();
    private final class_310 client;

    public class_1060(class_310 client) { this.client = client; }

    public void method_4616(class_2960 id, class_1044 texture) {
        // Replaces an earlier texture without closing it; Minecraft closes it.
        textures.put(id, texture);
        client.out.println("texture + " + id);
    }

    public void method_4615(class_2960 id) {
        if (textures.remove(id) != null) client.out.println("texture - " + id);
    }

    public class_1044 method_4619(class_2960 id) {
        return textures.computeIfAbsent(id, this::load);
    }

    private class_1044 load(class_2960 id) {
        try (InputStream in = class_1060.class.getResourceAsStream("/assets/" + id.namespace() + "/" + id.path())) {
            if (in != null) return new class_1043(id::toString, class_1011.method_4309(in));
        } catch (IOException e) {
            // reported as missing below
        }
        client.out.println("missing texture " + id);
        // Blank image; Minecraft substitutes its checkered missing texture.
        return new class_1043(() -> "missing", new class_1011(16, 16, false));
    }
}
