/*
 * Wraps the launcher: each Game starts a game in its own directory and captures everything the
 * launcher prints. Tests send text commands with run and parse the printed frame with all and
 * quads. recv builds packet commands with the mod's own codec, so a test can fake effect packets
 * from any player.
 */
package sigma.yogi.memesounds;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import launch.Launcher;
import net.minecraft.class_243;
import net.minecraft.class_9129;

/** A fresh game started by the launcher in its own game dir, and what it prints. */
final class Game {
    final Path dir;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Launcher launcher;

    Game(Path dir) throws Exception {
        this.dir = dir;
        launcher = new Launcher(dir, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /** Runs the commands and returns what they printed. */
    String run(String... commands) throws Exception {
        // Output is cleared before and after, so run returns only what these commands printed, and
        // printed shows only output written after it.
        printed.reset();
        for (String c : commands) launcher.run(c);
        String out = printed();
        printed.reset();
        return out;
    }

    /** What was printed since the last run. */
    String printed() { return printed.toString(StandardCharsets.UTF_8); }

    Path sounds() { return dir.resolve("mods/meme_sounds/sounds"); }

    static MemeSounds mod() { return MemeSounds.get(); }

    static UUID uuid(String player) {
        // The same name always gives the same UUID, so tests can compare senders and targets by
        // name.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(StandardCharsets.UTF_8));
    }

    /** The launcher's recv command for a packet from the server. */
    static String recv(String id, String sender, double x, double y, double z, String target) {
        var buf = Unpooled.buffer();
        // A null target stays null rather than becoming a UUID.
        Networking.SoundPayload.codec.encode(new class_9129(buf), new Networking.SoundPayload(
                id, uuid(sender), new class_243(x, y, z), target == null ? null : uuid(target)));
        // The payload travels as a hex dump of the encoded bytes, which the launcher's recv
        // command takes.
        return "recv " + ByteBufUtil.hexDump(buf);
    }

    /** The texture id the cache gives the sound. */
    static String icon(String id) {
        // Asks the texture cache for the sound entry's id, the same id that effect quads carry in
        // their layer.
        return mod().getTextureCache().getOrLoad(mod().getSoundLoader().getEntry(id)).toString();
    }

    /** The textures of the frame's round-texture elements, in drawing order. */
    static List<String> icons(String frame) {
        return all(Pattern.compile("pipeline/texture texture=(\\S+)").matcher(frame));
    }

    static List<String> all(Matcher m) {
        List<String> found = new ArrayList<>();
        while (m.find()) found.add(m.group(1));
        return found;
    }

    /** Each world quad of the frame: its layer and texture, and the centre and colour of its corners. */
    record Quad(String layer, double x, double y, double z, String color) {}

    static List<Quad> quads(String frame) {
        List<Quad> quads = new ArrayList<>();
        // Matches a quad line followed by exactly four vertex lines, each indented two spaces and
        // starting with v.
        Matcher m = Pattern.compile("quad (.+)\\n((?:  v .+\\n){4})").matcher(frame);
        while (m.find()) {
            double[] c = new double[3];
            String color = null;
            for (String v : m.group(2).split("\\n")) {
                String[] p = v.replaceAll(".*Position=(\\S+) Color=(\\S+).*", "$1 $2").split(" ");
                String[] xyz = p[0].split(",");
                // The centre is the mean of the four corners: x values of 2.5, 3.5, 3.5 and 2.5
                // give 3.
                for (int i = 0; i < 3; i++) c[i] += Double.parseDouble(xyz[i]) / 4;
                // Only the last vertex's colour is kept, so it stands for the quad when all
                // corners match.
                color = p[1];
            }
            quads.add(new Quad(m.group(1), c[0], c[1], c[2], color));
        }
        return quads;
    }
}
