// Stand-in for Minecraft's camera: at the local player's eyes, turned by the player's yaw and pitch.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();

    public void follow(class_1657 player) {
        // The eye height is fixed here. Minecraft's follows the pose, such as sneaking.
        pos = player.method_43390().method_1031(0, 1.62, 0);
        rotation.rotationYXZ((float) Math.toRadians(180 - player.yaw), (float) Math.toRadians(-player.pitch), 0);
    }

    public class_243 method_19326() { return pos; }
    public Quaternionf method_23767() { return rotation; }
}
