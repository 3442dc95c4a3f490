// Stand-in for the Fabric loader and the game's main loop. It creates the client for a game dir, reads
// fabric.mod.json, runs the "client" entrypoints and keeps the "modmenu" ones, then takes commands one a
// line (from standard input, or run() in the same JVM) and prints what the game shows.
package launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import io.netty.buffer.ByteBufUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_4587;

import org.lwjgl.glfw.GLFW;

public final class Launcher {
    private final class_310 client;
    private final PrintStream out;
    private final String modId;
    private final List<ModMenuApi> modMenu = new ArrayList<>();
    private int mouseX, mouseY;

    public Launcher(Path gameDir, PrintStream out) throws Exception {
        Event.clearAll();
        PayloadTypeRegistry.clearAll();
        ClientPlayNetworking.RECEIVERS.clear();
        ServerPlayNetworking.RECEIVERS.clear();
        this.out = out;
        client = new class_310(gameDir.toFile(), out);
        JsonObject mod;
        try (Reader r = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(r).getAsJsonObject();
        }
        modId = mod.get("id").getAsString();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Fabric's loader also runs every "main" entrypoint before the client ones. Here only the
        // "client" and "modmenu" lists are read, so anything registered from a main entrypoint
        // never runs.
        for (JsonElement e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e)).onInitializeClient();
        for (JsonElement e : entrypoints.getAsJsonArray("modmenu")) modMenu.add((ModMenuApi) create(e));
    }

    private static Object create(JsonElement entrypoint) throws Exception {
        return Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) gameDir = Path.of(args[++i]);
        Launcher launcher = new Launcher(gameDir, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!launcher.run(line)) break;
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        launcher.client.closeAudio();
        System.exit(0);
    }

    /** Runs one command; false once the command is quit. */
    public boolean run(String line) throws Exception {
        String[] a = line.trim().split("\\s+");
        switch (a[0]) {
            case "join" -> join();
            case "player" -> player(a);
            case "aim" -> client.field_1765 = a[1].equals("none")
                    ? new class_239(class_239.class_240.field_1333) : new class_3966(find(a[1]).orElseThrow());
            case "view" -> client.field_1690.perspective = a[1].equals("first")
                    ? class_315.Perspective.FIRST_PERSON : class_315.Perspective.THIRD_PERSON;
            case "key" -> key(keyCode(a[1].toUpperCase()));
            case "mouse" -> { mouseX = Integer.parseInt(a[1]); mouseY = Integer.parseInt(a[2]); }
            case "click" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                int button = a.length > 3 ? Integer.parseInt(a[3]) : 0;
                if (client.field_1755 != null) client.field_1755.method_25402(new class_11909(mouseX, mouseY, button), false);
            }
            case "scroll" -> {
                if (client.field_1755 != null) client.field_1755.method_25401(mouseX, mouseY, 0, Double.parseDouble(a[1]));
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    // In the game this event fires once per 50 ms tick. Here "tick N" fires it N
                    // times back to back with no time passing, so timed behaviour needs a "wait"
                    // between ticks.
                    ClientTickEvents.END_CLIENT_TICK.handlers().forEach(h -> h.onEndTick(client));
                }
            }
            case "wait" -> Thread.sleep(Long.parseLong(a[1]));
            case "frame" -> frame();
            case "modmenu" -> {
                for (ModMenuApi m : modMenu) client.method_1507(m.getModConfigScreenFactory().create(client.field_1755));
            }
            case "recv" -> ClientPlayNetworking.receive(PayloadTypeRegistry.playS2C().ids().stream()
                    .filter(id -> id.namespace().equals(modId)).findFirst().orElseThrow(), ByteBufUtil.decodeHexDump(a[1]));
            case "quit" -> { return false; }
            case "" -> { }
            default -> out.println("unknown command " + a[0]);
        }
        return true;
    }

    private void join() {
        client.field_1687 = new class_1937();
        client.field_1724 = new class_1657(client.field_1687, "me");
        client.field_1724.y = 64;
        client.field_1687.method_18456().add(client.field_1724);
        out.println("joined as me " + client.field_1724.method_5667());
    }

    private void player(String[] a) {
        class_1657 p = find(a[1]).orElse(null);
        if (p == null) {
            p = new class_1657(client.field_1687, a[1]);
            client.field_1687.method_18456().add(p);
            out.println("player " + p.name + " " + p.method_5667());
        }
        p.x = Double.parseDouble(a[2]);
        p.y = Double.parseDouble(a[3]);
        p.z = Double.parseDouble(a[4]);
        if (a.length > 6) { p.yaw = Float.parseFloat(a[5]); p.pitch = Float.parseFloat(a[6]); }
    }

    private Optional<class_1657> find(String name) {
        return client.field_1687.method_18456().stream().filter(p -> p.name.equals(name)).findFirst();
    }

    /**
     * GLFW's code for a key name: a letter or digit, or one of the named keys. The constants are read
     * at compile time, so GLFW's native library is never loaded.
     */
    private static int keyCode(String name) {
        if (name.length() == 1 && Character.isLetterOrDigit(name.charAt(0))) return name.charAt(0);
        return Map.of("ESCAPE", GLFW.GLFW_KEY_ESCAPE, "LEFT", GLFW.GLFW_KEY_LEFT, "RIGHT", GLFW.GLFW_KEY_RIGHT,
                "UP", GLFW.GLFW_KEY_UP, "DOWN", GLFW.GLFW_KEY_DOWN, "ENTER", GLFW.GLFW_KEY_ENTER,
                "SPACE", GLFW.GLFW_KEY_SPACE, "TAB", GLFW.GLFW_KEY_TAB).get(name);
    }

    /** A key goes to the open screen; with none open, it counts as a press of each binding on it. */
    private void key(int code) {
        if (client.field_1755 != null) {
            client.field_1755.method_25404(new class_11908(code));
            return;
        }
        for (class_304 binding : client.keyBindings) if (binding.code == code) binding.press();
    }

    /** One frame as the game draws it: the world, the HUD, then the screen; then the GUI is drawn. */
    private void frame() {
        client.moveCamera();
        out.println("screen " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getName()));
        class_332 context = new class_332(client);
        if (client.field_1687 != null) {
            class_4587 matrices = new class_4587();
            WorldRenderEvents.AFTER_ENTITIES.handlers().forEach(h -> h.afterEntities(() -> matrices));
            HudRenderCallback.EVENT.handlers().forEach(h -> h.onHudRender(context, client.method_61966()));
        }
        if (client.field_1755 != null) client.field_1755.method_25394(context, mouseX, mouseY, 1f);
        context.getState().render(out);
    }
}
