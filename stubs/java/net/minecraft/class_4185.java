// Stand-in for Minecraft's button: a press runs its action.
package net.minecraft;

public class class_4185 extends class_339 {
    public interface PressAction { void onPress(class_4185 button); }

    public static final class Builder {
        private final class_2561 message;
        private final PressAction action;
        /**
         * These stay zero until method_46434 sets them. Minecraft's builder defaults to 150 by 20.
         */
        private int x, y, width, height;

        private Builder(class_2561 message, PressAction action) { this.message = message; this.action = action; }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(this); }
    }

    private final class_2561 message;
    private final PressAction action;

    private class_4185(Builder b) {
        super(b.x, b.y, b.width, b.height);
        message = b.message;
        action = b.action;
    }

    public static Builder method_46430(class_2561 message, PressAction action) { return new Builder(message, action); }

    @Override
    public class_2561 getMessage() { return message; }

    @Override
    public void onPress() { action.onPress(this); }
}
