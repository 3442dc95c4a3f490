// Stand-in for Minecraft's crosshair hit result and its type.
package net.minecraft;

public class class_239 {
    /** field_1333 is a miss, field_1331 an entity. */
    public enum class_240 { field_1333, field_1331 }

    private final class_240 type;

    public class_239(class_240 type) { this.type = type; }

    public class_240 method_17783() { return type; }
}
