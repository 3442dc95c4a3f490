/*
 * Draws meme effects in the world around players and simulates the short-lived falling sprites
 * that some effects throw off. Each frame, onWorldRender walks the sound manager's active effects
 * and finds each target player in the client world. It then draws a textured quad on the face,
 * above the head or swaying above the head, depending on the effect's visual kind, and finally
 * draws every live sprite. tick() must run once per game tick: it advances sprite physics,
 * discards sprites older than five seconds, and spawns one burst of sprites for a BONE_CRACK
 * effect early in its life. Every quad is a unit square placed relative to the camera and drawn
 * full-bright.
 */
package sigma.yogi.memesounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import org.joml.Quaternionf;

public class EffectRenderer {

    private final MemeSounds mod;
    /**
     * Live sprites: added by spawnSprites from tick, moved and pruned in tick, and only read in
     * renderSprites.
     */
    private final List<FallingSprite> sprites = new ArrayList<> ();
    private final Random rng = new Random();

    public EffectRenderer(MemeSounds mod) { this.mod = mod; }

    public void onWorldRender(WorldRenderContext ctx) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        class_4184 cam = mc.field_1773.method_19418();
        class_243 cp = cam.method_19326();
        // Partial-tick progress, used to interpolate player positions between ticks.
        float td = mc.method_61966().method_60637(false);
        class_4587 mat = ctx.matrices();

        for (SoundManager.ActiveEffect fx : mod.getSoundManager().getActiveEffects()) {
            if (fx.entry.visual == SoundBehavior.Visual.FULLSCREEN
                    || fx.entry.visual == SoundBehavior.Visual.FART_SCREEN) continue;
            if (fx.entry.visual == SoundBehavior.Visual.NONE) continue;
            class_1657 tgt = findPlayer(mc, fx.targetUuid);
            if (tgt == null) continue;

            // Skip our own effects (matched by reference or UUID) while in first person
            boolean self = (tgt == mc.field_1724) || tgt.method_5667().equals(mc.field_1724.method_5667());
            // A self effect is still drawn in third-person views and is hidden only while the
            // camera is in first person.
            if (self && mc.field_1690.method_31044().method_31034()) continue;

            class_243 pos = tgt.method_30950(td);
            // Squared distance test: 2500 = 50², so effects on players more than 50 blocks from
            // the camera are not drawn.
            if (cp.method_1025(pos) > 2500.0) continue;

            switch (fx.entry.visual) {
                // Face visuals use scale 0.5, giving a half-block quad, since drawQuad spans -0.5
                // to 0.5.
                case HEAD_GIF, FACE_OVERLAY -> renderFace(mat, cp, pos, tgt, 0.5f, fx);
                case GOOD_BOY               -> renderGoodBoy(mc, mat, cam, cp, pos, tgt, fx);
                // Camera-facing quad 0.3 blocks above the top of the player's height.
                case STATIC_SELF            -> renderBillboard(mat, cam, cp, pos, tgt.method_17682() + 0.3f, 0, 0.5f, fx);
                default -> {}
            }
        }
        // Sprites are drawn independently of the effect list, so they stay visible for their full
        // lifetime whatever happens to the effect that spawned them.
        renderSprites(mat, cam, cp);
    }

    public void tick() {
        class_310 mc = class_310.method_1551();
        long now = System.currentTimeMillis();
        // Sprites live 5000 ms; removal happens here on the tick, while renderSprites fades them
        // out over their last 1000 ms.
        sprites.removeIf(s -> now - s.t0 > 5000);

        for (FallingSprite s : sprites) {
            // Gravity of 0.025 per tick and 2% horizontal drag per tick; for example, a sprite
            // launched at vy 0.15 peaks after 6 ticks (0.15 / 0.025).
            s.vy -= 0.025f;
            s.vx *= 0.98f;
            s.vz *= 0.98f;
            s.x += s.vx; s.y += s.vy; s.z += s.vz;
            s.rot += s.rotSpd;
            if (s.y < s.gnd) {
                s.y = s.gnd;
                // A bounce keeps 30% of the vertical speed with its direction flipped, so vy -0.2
                // becomes 0.06; horizontal speed loses 40% and spin loses 50%.
                s.vy *= -0.3f;
                s.vx *= 0.6f; s.vz *= 0.6f;
                s.rotSpd *= 0.5f;
                // Once a bounce leaves less than 0.01 of upward speed (an impact slower than about
                // 0.033), the sprite is frozen on the ground until it expires.
                if (Math.abs(s.vy) < 0.01f) { s.vy = s.vx = s.vz = s.rotSpd = 0; }
            }
        }

        for (SoundManager.ActiveEffect fx : mod.getSoundManager().getActiveEffects()) {
            // A burst is spawned at most once per effect (particlesSpawned) and only while
            // progress is below 0.08; if the target player is not found during that window, no
            // sprites appear for that effect.
            if (fx.entry.visual == SoundBehavior.Visual.BONE_CRACK
                    && !fx.particlesSpawned && fx.getProgress() < 0.08f) {
                class_1657 tgt = findPlayer(mc, fx.targetUuid);
                if (tgt != null) { spawnSprites(tgt.method_43390(), fx.entry); fx.particlesSpawned = true; }
            }
        }
    }

    private void spawnSprites(class_243 pos, SoundEntry entry) {
        // A burst holds 10 to 14 sprites. Each starts 1.6 to 2.1 blocks above the given position
        // and within ±0.25 blocks horizontally. It is thrown outward at 0.04–0.10 blocks per tick
        // in a random direction (6.28 ≈ 2π), with an upward speed of 0.10–0.22.
        int n = 10 + rng.nextInt(5);
        for (int i = 0; i < n; i++) {
            FallingSprite s = new FallingSprite();
            s.x = (float) pos.field_1352 + (rng.nextFloat() - 0.5f) * 0.5f;
            s.y = (float) pos.field_1351 + 1.6f + rng.nextFloat() * 0.5f;
            s.z = (float) pos.field_1350 + (rng.nextFloat() - 0.5f) * 0.5f;
            // The bounce floor is just above the y of the given position; terrain is not
            // consulted.
            s.gnd = (float) pos.field_1351 + 0.02f;
            float a = rng.nextFloat() * 6.28f, spd = 0.04f + rng.nextFloat() * 0.06f;
            s.vx = (float) Math.cos(a) * spd;
            s.vy = 0.10f + rng.nextFloat() * 0.12f;
            s.vz = (float) Math.sin(a) * spd;
            s.rot     = rng.nextFloat() * 360f;
            // Spin is up to ±6 degrees per tick and scale is 0.3–0.5 of a block.
            s.rotSpd  = (rng.nextFloat() - 0.5f) * 12f;
            s.scale   = 0.3f + rng.nextFloat() * 0.2f;
            s.t0 = System.currentTimeMillis();
            s.entry = entry;
            // Sprites from an entry whose id is "wow" in any letter case get a tint in
            // renderSprites.
            s.isWow = entry.id.equalsIgnoreCase("wow");
            sprites.add(s);
        }
    }

    /**
     * Finds a point in front of the player's face. It starts 0.30 below the top of the player's
     * height, rotates a 0.38-forward, 0.22-up offset by the pitch, and pushes the result
     * horizontally along the yaw direction. At pitch 0 the anchor is 0.08 below the top and 0.38
     * forward. Looking straight down (pitch 90) gives rf = 0.22 and ru = -0.38, so the anchor is
     * 0.68 below the top and 0.22 forward.
     */
    private class_243 getFaceAnchor(class_243 feet, class_1657 tgt) {
        float yr = (float) Math.toRadians(tgt.method_36454());
        float pr = (float) Math.toRadians(tgt.method_36455());
        double neckY  = tgt.method_17682() - 0.30;
        double fwd    = 0.38;
        double faceUp = 0.22;
        double cosPitch = Math.cos(pr), sinPitch = Math.sin(pr);
        double rf  = fwd * cosPitch + faceUp * sinPitch;
        double ru  = -fwd * sinPitch + faceUp * cosPitch;
        // Forward reach is capped at 0.38; the rotated offset alone would reach about 0.44 blocks
        // near 30° of downward pitch.
        if (rf > fwd) rf = fwd;
        // Horizontal facing vector for the yaw: yaw 0 points along +Z and yaw 90 along -X.
        var h = new class_243(-Math.sin(yr), 0, Math.cos(yr));
        return feet.method_1031(0, neckY + ru, 0).method_1019(h.method_1021(rf));
    }

    private void renderFace(class_4587 mat, class_243 cp, class_243 feet, class_1657 tgt,
                            float sc, SoundManager.ActiveEffect fx) {
        class_2960 tex = getEffectTex(fx);
        if (tex == null) return;
        class_243 anchor = getFaceAnchor(feet, tgt);
        mat.method_22903();
        // Positions are translated relative to the camera because the world matrix stack here is
        // camera-relative.
        mat.method_22904(anchor.field_1352 - cp.field_1352, anchor.field_1351 - cp.field_1351, anchor.field_1350 - cp.field_1350);
        // Rotating by the negated yaw and then the pitch makes the quad turn and tilt with the
        // player's head instead of facing the viewer.
        Quaternionf rot = new Quaternionf()
                .rotateY((float) Math.toRadians(-tgt.method_36454()))
                .rotateX((float) Math.toRadians(tgt.method_36455()));
        mat.method_22907(rot);
        mat.method_22905(sc, sc, sc);
        drawQuad(mat, tex);
        // Every push is paired with a pop so this quad's transform does not carry over into later
        // draws.
        mat.method_22909();
    }

    private void renderBillboard(class_4587 mat, class_4184 cam, class_243 cp, class_243 pos,
                                 float yOff, float xOff, float sc, SoundManager.ActiveEffect fx) {
        class_2960 tex = getEffectTex(fx); if (tex == null) return;
        mat.method_22903();
        mat.method_22904(pos.field_1352 - cp.field_1352 + xOff, pos.field_1351 - cp.field_1351 + yOff, pos.field_1350 - cp.field_1350);
        // Applying the camera rotation keeps the quad facing the viewer.
        mat.method_22907(cam.method_23767());
        mat.method_22905(sc, sc, sc);
        drawQuad(mat, tex);
        mat.method_22909();
    }

    private void renderGoodBoy(class_310 mc, class_4587 mat, class_4184 cam, class_243 cp, class_243 pos,
                               class_1657 tgt, SoundManager.ActiveEffect fx) {
        // This is a reference check against the local player, so GOOD_BOY is never drawn on the
        // local player, even in third person.
        if (tgt == mc.field_1724) return;
        class_2960 tex = getEffectTex(fx); if (tex == null) return;
        // Side-to-side sway of ±0.15 blocks along world X, with a period of about 2.1 s (2π /
        // 0.003 per ms).
        float sway = (float) Math.sin((System.currentTimeMillis() - fx.startTime) * 0.003) * 0.15f;
        mat.method_22903();
        // The quad sits 0.24 above the player's height and is drawn at 0.58 scale.
        mat.method_22904(pos.field_1352 - cp.field_1352 + sway, pos.field_1351 - cp.field_1351 + tgt.method_17682() + 0.24f, pos.field_1350 - cp.field_1350);
        mat.method_22907(cam.method_23767());
        mat.method_22905(0.58f, 0.58f, 0.58f);
        drawQuad(mat, tex);
        mat.method_22909();
    }

    private void renderSprites(class_4587 mat, class_4184 cam, class_243 cp) {
        for (FallingSprite s : sprites) {
            long age = System.currentTimeMillis() - s.t0;
            // Fade out over the last second of the sprite's life
            float alpha = age > 4000 ? 1f - (age - 4000) / 1000f : 1f;
            if (alpha <= 0) continue;

            class_2960 tex = s.entry != null
                    ? mod.getTextureCache().getOrLoad(s.entry) : null;
            if (tex == null) continue;

            mat.method_22903();
            mat.method_22904(s.x - cp.field_1352, s.y - cp.field_1351, s.z - cp.field_1350);
            mat.method_22907(cam.method_23767());
            mat.method_22905(s.scale, s.scale, s.scale);
            int r = 255;
            // Sprites marked isWow get a warm tint of (255, 200, 50); the rest are drawn in white,
            // which leaves the texture's colours unchanged.
            int g = s.isWow ? 200 : 255;
            int b = s.isWow ? 50  : 255;
            drawQuadColored(mat, tex, r, g, b, (int)(alpha * 255));
            mat.method_22909();
        }
    }

    /**
     * Emits one unit quad from -0.5 to 0.5 in the current matrix space, with V flipped (bottom
     * corners at v = 1) so the image is upright. It uses the default overlay and full-bright light
     * 0xF000F0, then flushes that render layer at once.
     */
    private void drawQuad(class_4587 mat, class_2960 tex) {
        class_310 mc = class_310.method_1551();
        class_4597.class_4598 imm =
                mc.method_22940().method_23000();
        class_1921 rl = class_1921.method_23576(tex);
        class_4588 vc = imm.method_73477(rl);
        class_4587.class_4665 e = mat.method_23760();
        // Fully opaque, full-bright quad
        vc.method_56824(e, -0.5f, -0.5f, 0).method_1336(255,255,255,255).method_22913(0,1)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0,0,1);
        vc.method_56824(e,  0.5f, -0.5f, 0).method_1336(255,255,255,255).method_22913(1,1)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0,0,1);
        vc.method_56824(e,  0.5f,  0.5f, 0).method_1336(255,255,255,255).method_22913(1,0)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0,0,1);
        vc.method_56824(e, -0.5f,  0.5f, 0).method_1336(255,255,255,255).method_22913(0,0)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0,0,1);
        imm.method_22994(rl);
    }

    /**
     * Same quad as drawQuad, but with a per-vertex colour and alpha and a different render layer;
     * this is the path used for the fading, tinted sprites.
     */
    private void drawQuadColored(class_4587 mat, class_2960 tex, int r, int g, int b, int a) {
        class_310 mc = class_310.method_1551();
        class_4597.class_4598 imm =
                mc.method_22940().method_23000();
        class_1921 rl = class_1921.method_23580(tex);
        class_4588 vc = imm.method_73477(rl);
        class_4587.class_4665 e = mat.method_23760();
        vc.method_56824(e, -0.5f, -0.5f, 0).method_1336(r,g,b,a).method_22913(0,1)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0,0,1);
        vc.method_56824(e,  0.5f, -0.5f, 0).method_1336(r,g,b,a).method_22913(1,1)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0,0,1);
        vc.method_56824(e,  0.5f,  0.5f, 0).method_1336(r,g,b,a).method_22913(1,0)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0,0,1);
        vc.method_56824(e, -0.5f,  0.5f, 0).method_1336(r,g,b,a).method_22913(0,0)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(e, 0,0,1);
        imm.method_22994(rl);
    }

    /**
     * Picks the current frame when the entry is a GIF and animation is on. Frames advance every 80
     * ms from the effect's start: 500 ms into a 6-frame GIF gives 500 / 80 = 6, and 6 % 6 selects
     * frame 0. Otherwise, or when no frames are available, the single cached texture is returned;
     * callers skip a null result.
     */
    private class_2960 getEffectTex(SoundManager.ActiveEffect fx) {
        TextureCache tc = mod.getTextureCache();
        MemeSoundsConfig cfg = mod.getConfig();
        if (fx.entry.isGif && cfg.animateGifs) {
            List<class_2960> frames = tc.getGifFrames(fx.entry);
            if (!frames.isEmpty()) {
                long elapsed = System.currentTimeMillis() - fx.startTime;
                return frames.get((int)(elapsed / 80 % frames.size()));
            }
        }
        return tc.getOrLoad(fx.entry);
    }

    /**
     * Linear scan of the client world's players by UUID; returns null when there is no world or no
     * player matches.
     */
    private class_1657 findPlayer(class_310 mc, UUID id) {
        if (mc.field_1687 == null) return null;
        for (class_1657 p : mc.field_1687.method_18456()) {
            if (p.method_5667().equals(id)) return p;
        }
        return null;
    }

    /**
     * Mutable sprite state in world coordinates. Velocities are in blocks per tick, gnd is the
     * bounce height, rot and rotSpd are in degrees, and t0 is the spawn time in ms.
     */
    static class FallingSprite {
        float x, y, z, vx, vy, vz, gnd, rot, rotSpd, scale;
        long  t0;
        SoundEntry entry;
        boolean isWow;
    }
}
