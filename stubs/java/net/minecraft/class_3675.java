// Stand-in for Minecraft's input utilities: the key type of a key binding.
package net.minecraft;

/**
 * Minecraft's key type enum also has scancode and mouse values.
 */
public class class_3675 {
    /** field_1668 is a keyboard key. */
    public enum class_307 { field_1668 }
}
