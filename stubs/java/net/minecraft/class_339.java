// Stand-in for Minecraft's clickable widget: a box with a label that reacts to a press.
package net.minecraft;

public abstract class class_339 {
    protected final int x, y, width, height;

    protected class_339(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; }

    /**
     * Minecraft also requires the widget to be active and visible. This stub has no such state.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract class_2561 getMessage();

    public abstract void onPress();

    public void render(class_332 context, class_327 textRenderer) {
        context.method_25294(x, y, x + width, y + height, 0xFF3C3C3C);
        context.method_27534(textRenderer, getMessage(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
