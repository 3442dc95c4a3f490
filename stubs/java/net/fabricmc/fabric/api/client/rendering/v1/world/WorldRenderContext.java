// Stand-in for Fabric API's world render context: the world's matrix stack.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_4587;

public interface WorldRenderContext {
    class_4587 matrices();
}
