// Stand-in for Minecraft's player entity: name, offline-mode UUID, position, yaw, pitch and world.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1657 extends class_1297 {
    public final String name;
    private final UUID uuid;
    private final class_1937 world;
    public double x, y, z;
    public float yaw, pitch;

    public class_1657(class_1937 world, String name) {
        this.world = world;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID method_5667() { return uuid; }
    public class_243 method_43390() { return new class_243(x, y, z); }
    /** Players move only between ticks here, so the position between ticks is the current one. */
    public class_243 method_30950(float tickProgress) { return method_43390(); }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    /**
     * Fixed at standing height; in Minecraft it shrinks with pose, such as sneaking.
     */
    public float method_17682() { return 1.8f; }
    public double method_5858(class_1657 other) { return method_43390().method_1025(other.method_43390()); }
    public class_1937 method_51469() { return world; }
}
