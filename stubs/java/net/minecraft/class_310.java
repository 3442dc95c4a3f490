// Stand-in for the Minecraft client singleton: game dir, world, players, screen, crosshair, options,
// camera, window, textures, entity buffers, main render target and tick counter. Like the game's sound
// system it opens the OpenAL device and context, and each frame moves the listener to the camera.
package net.minecraft;

import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final PrintStream out;
    public class_1657 field_1724;
    public class_1937 field_1687;
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757();
    public final class_327 textRenderer = new class_327();
    public final List<class_304> keyBindings = new ArrayList<>();
    private final class_1041 window = new class_1041(1280, 720, 2);
    private final class_1060 textureManager = new class_1060(this);
    private final class_4599 bufferBuilders = new class_4599();
    private final class_276 mainTarget = new class_276("main", 1280, 720);
    private final class_9779 tickCounter = new class_9779();
    private long audioDevice, audioContext;

    public class_310(File gameDir, PrintStream out) {
        if (instance != null) instance.closeAudio();
        instance = this;
        this.field_1697 = gameDir;
        this.out = out;
        openAudio();
    }

    public static class_310 method_1551() { return instance; }

    public void method_1507(class_437 screen) {
        // A null screen stays null and the old screen gets no removal call; Minecraft calls
        // removed() on it and shows the title screen when null is set outside a world.
        field_1755 = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }

    public class_1041 method_22683() { return window; }
    public class_1060 method_1531() { return textureManager; }
    public class_4599 method_22940() { return bufferBuilders; }
    public class_276 method_1522() { return mainTarget; }
    public class_9779 method_61966() { return tickCounter; }

    /**
     * Runs at once on the calling thread; Minecraft queues the task for its main thread when
     * called from elsewhere.
     */
    public void execute(Runnable task) { task.run(); }

    private void openAudio() {
        audioDevice = ALC10.alcOpenDevice((ByteBuffer) null);
        if (audioDevice == 0) { out.println("openal: no device"); return; }
        audioContext = ALC10.alcCreateContext(audioDevice, (IntBuffer) null);
        ALC10.alcMakeContextCurrent(audioContext);
        AL.createCapabilities(ALC.createCapabilities(audioDevice));
    }

    public void closeAudio() {
        if (audioDevice == 0) return;
        ALC10.alcMakeContextCurrent(0);
        ALC10.alcDestroyContext(audioContext);
        ALC10.alcCloseDevice(audioDevice);
        audioDevice = 0;
    }

    /** Puts the camera at the local player's eyes and the OpenAL listener at the camera. */
    public void moveCamera() {
        if (field_1724 == null) return;
        class_4184 camera = field_1773.method_19418();
        camera.follow(field_1724);
        if (audioDevice == 0) return;
        class_243 p = camera.method_19326();
        Vector3f look = camera.method_23767().transform(new Vector3f(0, 0, -1));
        Vector3f up = camera.method_23767().transform(new Vector3f(0, 1, 0));
        AL10.alListener3f(AL10.AL_POSITION, (float) p.field_1352, (float) p.field_1351, (float) p.field_1350);
        AL10.alListenerfv(AL10.AL_ORIENTATION, new float[] {look.x, look.y, look.z, up.x, up.y, up.z});
    }
}
