/*
 * Implementations queue their element at x, y through ctx.
 */
package sigma.yogi.render.renderers;

import net.minecraft.class_332;

public interface Renderer {
    void render(double x, double y, class_332 ctx);
}
