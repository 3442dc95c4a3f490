/*
 * Checks the world and HUD effects drawn when effect packets arrive, using quads parsed from the
 * launcher's frame output. Frame positions are relative to the camera, so expected heights are
 * world heights minus 65.62. Effects come from Game.recv packets or PlayTest.play, and their
 * durations, targets and count are read from PlayTest.effects.
 */
package sigma.yogi.memesounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EffectsTest {
    @TempDir Path dir;

    static List<Game.Quad> of(String frame, String id) {
        // Keeps only the quads whose layer ends in that sound's texture id.
        return Game.quads(frame).stream().filter(q -> q.layer().endsWith(" " + Game.icon(id))).toList();
    }

    static void near(double expected, double actual, double within) {
        assertTrue(Math.abs(expected - actual) <= within, expected + " vs " + actual);
    }

    @Test
    void effectsAreDrawnAtTheFaceAboveTheHeadAndAsABillboard() throws Exception {
        Game game = new Game(dir);
        game.run("join", "player bob 3 64 0", Game.recv("ben_no", "bob", 3, 64, 0, null),
                Game.recv("good_boy", "bob", 3, 64, 0, null), Game.recv("rock_meme", "bob", 3, 64, 0, null));
        String frame = game.run("frame");
        Game.Quad face = of(frame, "ben_no").get(0), dog = of(frame, "good_boy").get(0), rock = of(frame, "rock_meme").get(0);
        // The camera is at me's eyes, 1.62 above 0 64 0.
        near(3, face.x(), 1e-4); near(65.72 - 65.62, face.y(), 1e-4); near(0.38, face.z(), 1e-4);
        // The dog gets a 0.15 margin on x because it moves, which the frame taken 300 ms later
        // confirms.
        near(3, dog.x(), 0.15); near(66.04 - 65.62, dog.y(), 1e-4);
        near(3, rock.x(), 1e-4); near(66.1 - 65.62, rock.y(), 1e-4);
        Thread.sleep(300);
        assertNotEquals(dog.x(), of(game.run("frame"), "good_boy").get(0).x());
    }

    @Test
    void ownEffectsOnlyInThirdPersonNoDogOverMeAndNothingPast50Blocks() throws Exception {
        Game game = new Game(dir);
        game.run("join", "player bob 3 64 0", "player far 60 64 0", Game.recv("ben_no", "bob", 3, 64, 0, "me"),
                Game.recv("good_boy", "bob", 3, 64, 0, "me"), Game.recv("faaah", "far", 60, 64, 0, null));
        // In first person neither own effect is drawn, and far, at 60 blocks, is past the 50 block
        // limit.
        assertTrue(Game.quads(game.run("frame")).isEmpty());
        List<Game.Quad> third = Game.quads(game.run("view third", "frame"));
        // In third person only ben_no shows; the dog is not drawn over me.
        assertEquals(1, third.size());
        assertEquals(1, of(game.run("frame"), "ben_no").size());
    }

    @Test
    void boneCrackSpritesSpawnOnceFallRestAndFadeAndWowIsYellow() throws Exception {
        Game game = new Game(dir);
        game.run("join", "view third", "player bob 3 64 0", Game.recv("bone_crack", "bob", 3, 64, 0, null),
                Game.recv("wow", "bob", 3, 64, 0, "me"), "tick", "tick");
        List<Game.Quad> bones = of(game.run("frame"), "bone_crack"), wows = of(game.run("frame"), "wow");
        // Each burst is expected to hold 10 to 14 sprites.
        assertTrue(bones.size() >= 10 && bones.size() <= 14 && wows.size() >= 10 && wows.size() <= 14);
        // Bone sprites keep white corners and start above camera height; wow sprites are tinted
        // 255,200,50.
        assertTrue(bones.stream().allMatch(q -> q.color().equals("255,255,255,255") && q.y() > 0));
        assertTrue(wows.stream().allMatch(q -> q.color().equals("255,200,50,255")));

        // After 300 ticks and 4.4 s, the same sprites lie at 64.02 with alpha strictly between 0
        // and 200.
        game.run("tick 300", "wait 4400");
        List<Game.Quad> resting = of(game.run("frame"), "bone_crack");
        assertEquals(bones.size(), resting.size());
        for (Game.Quad q : resting) {
            near(64.02 - 65.62, q.y(), 1e-3);
            int alpha = Integer.parseInt(q.color().split(",")[3]);
            assertTrue(alpha > 0 && alpha < 200, q.color());
        }
        assertTrue(Game.quads(game.run("wait 700", "tick", "frame")).isEmpty());
    }

    @Test
    void flashbackAndFartTintTheHudByTheirRules() throws Exception {
        Game game = new Game(dir);
        game.run("join", "player bob 3 64 0", Game.recv("flashback", "bob", 3, 64, 0, "me"),
                Game.recv("fartmeme", "bob", 3, 64, 0, "me"));
        String held = game.run("wait 200", "frame");
        // After 200 ms the flashback's opaque white fill covers the 640x360 screen, and the fart's
        // fill follows it.
        assertTrue(held.contains("fill 0 0 640 360 #ffffffff\nfill 0 0 640 360 #c83b2005"));
        String fading = game.run("wait 400", "frame");
        // Takes the two alpha digits of the white fill; at 600 ms it is fading, so the value lies
        // strictly between 0 and 255.
        int white = Integer.parseUnsignedInt(fading.replaceAll("(?s).*fill 0 0 640 360 #(\\w\\w)ffffff.*", "$1"), 16);
        assertTrue(white > 0 && white < 255, fading);

        Game.mod().getSoundManager().cancelAll();
        game.run("aim bob");
        PlayTest.play("flashback");
        assertTrue(game.run("frame").contains("ffffff\n"));
        Game.mod().getConfig().showOwnMeme = false;
        assertFalse(game.run("frame").contains("ffffff\n"));
        PlayTest.play("fartmeme");
        game.run("aim none");
        Game.mod().getConfig().showOwnMeme = true;
        PlayTest.play("fartmeme");
        // Played with nothing aimed at, the fart targets me, and no fill appears.
        assertEquals(Game.uuid("me"), PlayTest.effects().get(0).targetUuid);
        assertFalse(game.run("frame").contains("fill"));
    }

    @Test
    void anEffectLastsItsSoundPlusHalfASecondOrAFixedTimeAndAtMostTenStay() throws Exception {
        Files.createDirectories(dir.resolve("mods/meme_sounds/sounds"));
        Files.writeString(dir.resolve("mods/meme_sounds/sounds/flashback.ogg"), "not vorbis");
        Game game = new Game(dir);
        game.run("join", "player bob 3 64 0", Game.recv("flashback", "bob", 3, 64, 0, null), Game.recv("ben_no", "bob", 3, 64, 0, null));
        // flashback's file here is not Vorbis and gets the fixed 8500 ms; ben_no gets 800 ms.
        assertEquals(List.of(8500L, 800L), PlayTest.effects().stream().map(fx -> fx.duration).toList());
        game.run("wait 850", "tick");
        // At 850 ms ben_no's 800 ms have run out, and only flashback is left.
        assertEquals(List.of("flashback"), PlayTest.effects().stream().map(fx -> fx.entry.id).toList());

        // Eleven more effects join the old flashback. Only ten stay and the oldest go, so rizz
        // ends up first.
        for (String id : List.of("ben_yes", "rizz", "wow", "faaah", "rock_meme", "oi_oi_oe", "cooked_dog", "i_am_steve", "bone_crack", "good_boy", "flashback")) {
            game.run(Game.recv(id, "bob", 3, 64, 0, null));
        }
        game.run("tick");
        assertEquals(10, PlayTest.effects().size());
        assertEquals("rizz", PlayTest.effects().get(0).entry.id);
    }
}
