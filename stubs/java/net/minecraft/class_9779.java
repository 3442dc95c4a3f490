// Stand-in for Minecraft's render tick counter; frames are drawn at the end of a tick here.
package net.minecraft;

public class class_9779 {
    /**
     * This always returns 1 and ignores the flag. Minecraft returns the partial progress between
     * ticks.
     */
    public float method_60637(boolean ignoreFreeze) { return 1f; }
}
