// Stand-in for Minecraft's screen: size, client, text renderer and child widgets. By default it draws its
// background then its children, hands a click to the child under it, and closes on ESC when
// method_25422 allows it; closing opens no screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789, field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 child : children) child.render(context, field_22793);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Minecraft blurs and darkens the world here instead of filling one colour.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 child : children) {
            // Any mouse button presses a widget here. Minecraft's widgets answer only their valid
            // buttons.
            if (child.isMouseOver(click.comp_4798(), click.comp_4799())) { child.onPress(); return true; }
        }
        return false;
    }

    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

    public boolean method_25422() { return true; }

    public boolean method_25421() { return true; }

    public void method_25419() { field_22787.method_1507(null); }
}
