// Stand-in for Minecraft's key binding: counts presses of its key until they are consumed.
package net.minecraft;

public class class_304 {
    /** field_62556 is the miscellaneous category. */
    public enum class_11900 { field_62556 }

    public final String translationKey;
    public final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        // type and category are dropped, where Minecraft keeps both.
        this.translationKey = translationKey;
        this.code = code;
    }

    public void press() { timesPressed++; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
