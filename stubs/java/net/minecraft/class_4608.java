// Stand-in for Minecraft's overlay texture: the packed coordinates of "no overlay".
package net.minecraft;

public class class_4608 {
    /**
     * Minecraft's value packs a nonzero v coordinate.
     */
    public static final int field_21444 = 0;
}
