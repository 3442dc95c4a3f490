/*
 * Draws full-screen colour washes on the HUD for active sound effects whose visual is FULLSCREEN
 * or FART_SCREEN. Each HUD frame, with a player present, it scans SoundManager's active effects,
 * decides by UUID whether this client should see each one, and maps the effect's progress to the
 * alpha of a rectangle covering the whole window.
 */
package sigma.yogi.memesounds;

import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class OverlayRenderer {

    private final MemeSounds mod;

    public OverlayRenderer(MemeSounds mod) { this.mod = mod; }

    public void onHudRender(class_332 ctx, class_9779 tc) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        // Handle FULLSCREEN flashback effects
        renderFlashback(ctx, mc);
        renderFart(ctx, mc);
    }

    /**
     * Target but not sender: shown. Target and sender, or sender only: shown only when showOwnMeme
     * is on. Neither: hidden.
     */
    private boolean shouldShow(class_310 mc, SoundManager.ActiveEffect fx) {
        UUID me = mc.field_1724.method_5667();
        boolean imTgt = fx.targetUuid != null && me.equals(fx.targetUuid);
        boolean imSnd = fx.senderUuid != null && me.equals(fx.senderUuid);
        if (imTgt) return !imSnd || mod.getConfig().showOwnMeme;
        return imSnd && mod.getConfig().showOwnMeme;
    }

    private void renderFlashback(class_332 ctx, class_310 mc) {
        for (var fx : mod.getSoundManager().getActiveEffects()) {
            if (fx.entry.visual != SoundBehavior.Visual.FULLSCREEN) continue;
            if (!shouldShow(mc, fx)) continue;
            float p = fx.getProgress();
            // flash to white, linger, then fade out
            // p=0-0.06: fade in, 0.06-0.55: hold, 0.55-1.0: fade out
            float alpha;
            // Example: p=0.03 gives alpha 0.5; p=0.775 gives t=0.5 and alpha 0.75, about 191 after
            // scaling.
            if (p < 0.06f) {
                alpha = p / 0.06f;                          // snap to white
            } else if (p < 0.55f) {
                alpha = 1f;                                 // hold full white
            } else {
                float t = (p - 0.55f) / 0.45f;
                alpha = 1f - (t * t);                       // ease out
            }
            // Clamping keeps the byte valid if progress falls outside 0..1, where the fade-out
            // formula goes negative.
            int a = Math.max(0, Math.min(255, (int)(alpha * 255)));
            int w = mc.method_22683().method_4486();
            int h = mc.method_22683().method_4502();
            // Alpha goes into the top byte over white; several active flashes each draw another
            // layer on top.
            ctx.method_25294(0, 0, w, h, (a << 24) | 0xffffff);
        }
    }

    private void renderFart(class_332 ctx, class_310 mc) {
        UUID me = mc.field_1724.method_5667();
        for (var fx : mod.getSoundManager().getActiveEffects()) {
            if (fx.entry.visual != SoundBehavior.Visual.FART_SCREEN) continue;
            // Only hurt the target, not the sender
            boolean imTgt = fx.targetUuid != null && me.equals(fx.targetUuid);
            boolean imSnd = fx.senderUuid != null && me.equals(fx.senderUuid);
            // Unlike renderFlashback this ignores showOwnMeme, so the sender never sees the wash,
            // even when it is also the target.
            if (!imTgt || imSnd) continue;
            float p = fx.getProgress();
            float alpha;
            if (p < 0.08f) {
                alpha = p / 0.08f;
            } else if (p < 0.6f) {
                alpha = 1f;
            } else {
                float t = (p - 0.6f) / 0.4f;
                alpha = 1f - (t * t);
            }
            // Scaled by 200 instead of 255, so the tint peaks at about 78% opacity instead of
            // fully opaque.
            int a = Math.max(0, Math.min(255, (int)(alpha * 200)));
            int w = mc.method_22683().method_4486();
            int h = mc.method_22683().method_4502();
            ctx.method_25294(0, 0, w, h, (a << 24) | 0x3b2005);
        }
    }
}
