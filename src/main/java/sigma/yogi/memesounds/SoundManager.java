/*
 * Drives playback of meme sounds and the timed visual effects tied to them. playSound handles a
 * local trigger: it drops every running effect and sound, picks a target player from the current
 * crosshair hit, plays the audio, queues an ActiveEffect and broadcasts the event through the
 * mod's networking. onRemoteSoundPlayed replays such a broadcast from another player. Effects live
 * in one shared list that grows only through spawn and shrinks only through cancelAll and tick, so
 * tick must be called regularly for effects to expire.
 */
package sigma.yogi.memesounds;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3966;

public class SoundManager {
    private final MemeSounds mod;
    /**
     * Ordered oldest first because spawn appends, which the trimming in tick relies on.
     */
    private final List<ActiveEffect> effects = new ArrayList<>();
    /**
     * Updated only by local plays, never by remote ones.
     */
    private SoundEntry lastPlayed;
    private long lastPlayTime;

    public SoundManager(MemeSounds m) { mod = m; }

    public void playSound(SoundEntry e) {
        var mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        // A new local sound replaces whatever is running, so all effects and all playing sources
        // are dropped first.
        cancelAll();
        mod.getSoundPlayer().stopAll();
        class_243 pos = mc.field_1724.method_43390();
        UUID tgtId = null;
        class_243 fxPos = pos;
        var tgt = getTarget();
        // For RAYCAST with a player under the crosshair, both the sound and the effect move to
        // that player; with no hit they stay on the local player.
        if (tgt != null && e.target == SoundBehavior.Target.RAYCAST) {
            tgtId = tgt.method_5667();
            fxPos = tgt.method_43390();
        }
        // OTHERS_ONLY with nothing aimed at plays a non-positional sound only: no effect is queued
        // and nothing is broadcast.
        if (e.target == SoundBehavior.Target.OTHERS_ONLY && tgt == null) {
            mod.getSoundPlayer().playLocal(e.soundFile, 1f);
            lastPlayed = e; lastPlayTime = System.currentTimeMillis();
            return;
        }
        mod.getSoundPlayer().play(e.soundFile, (float)fxPos.field_1352, (float)fxPos.field_1351, (float)fxPos.field_1350, 1f);
        if (e.visual != SoundBehavior.Visual.NONE) {
            UUID fxTgt = tgtId != null ? tgtId : mc.field_1724.method_5667();
            // Reaching here with OTHERS_ONLY means tgt is non-null, so the effect goes on the
            // aimed-at player and never on the local one.
            if (e.target == SoundBehavior.Target.OTHERS_ONLY) fxTgt = tgt != null ? tgt.method_5667() : null;
            if (fxTgt != null) spawn(e, fxTgt, mc.field_1724.method_5667());
        }
        // The broadcast carries the local player's own position, not fxPos, and the effect's target:
        // the aimed-at player for RAYCAST and OTHERS_ONLY, none otherwise.
        mod.getNetworking().sendSoundPlayed(e.id, mc.field_1724.method_5667(), pos,
                e.target == SoundBehavior.Target.OTHERS_ONLY ? tgt.method_5667() : tgtId);
        lastPlayed = e; lastPlayTime = System.currentTimeMillis();
    }

    public void onRemoteSoundPlayed(String id, UUID sender, class_243 pos, UUID tgtId) {
        var mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        // Skips the echo of this client's own broadcast, which playSound already handled.
        if (mc.field_1724.method_5667().equals(sender)) return;
        SoundEntry e = mod.getSoundLoader().getEntry(id);
        if (e == null) return;
        // With showEffectsOn set to "self", remote events are dropped entirely, sound included.
        if (mod.getConfig().showEffectsOn.equals("self")) return;
        mod.getSoundPlayer().play(e.soundFile, (float)pos.field_1352, (float)pos.field_1351, (float)pos.field_1350, 1f);
        // With no target in the message, the effect lands on the sender.
        UUID fxTgt = tgtId != null ? tgtId : sender;
        if (e.visual != SoundBehavior.Visual.NONE) spawn(e, fxTgt, sender);
    }

    private void spawn(SoundEntry e, UUID tgtId, UUID sender) {
        ActiveEffect fx = new ActiveEffect();
        fx.entry = e; fx.targetUuid = tgtId; fx.senderUuid = sender;
        fx.startTime = System.currentTimeMillis(); fx.duration = getDur(e);
        effects.add(fx);
    }

    // Effect lasts for the sound's length plus a short tail, or a fixed time per visual if the length is unknown
    private long getDur(SoundEntry e) {
        long len = mod.getSoundPlayer().getSoundLengthMs(e.soundFile);
        // A 2000 ms sound gives a 2500 ms effect, while a length of -1 from getSoundLengthMs
        // selects the fixed times below.
        if (len > 0) return len + 500;
        return switch (e.visual) {
            case FULLSCREEN -> 8500; case BONE_CRACK -> 4000;
            case GOOD_BOY -> 6000; case FART_SCREEN -> 5000; default -> 3000;
        };
    }

    private class_1657 getTarget() {
        var mc = class_310.method_1551();
        // Only an entity hit counts, which makes the cast below valid, and the local player itself
        // is never returned.
        if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1331) {
            var ent = ((class_3966)mc.field_1765).method_17782();
            if (ent instanceof class_1657 p && p != mc.field_1724) return p;
        }
        return null;
    }

    public void cancelAll() { effects.clear(); }

    public void tick() {
        long now = System.currentTimeMillis();
        effects.removeIf(fx -> now - fx.startTime > fx.duration);
        // Caps the list at ten by dropping the oldest entries, so with 13 effects indices 0 to 2
        // are removed.
        if (effects.size() > 10) effects.subList(0, effects.size() - 10).clear();
    }

    public List<ActiveEffect> getActiveEffects() { return effects; }
    public SoundEntry getLastPlayed() { return lastPlayed; }
    public long getLastPlayTime() { return lastPlayTime; }

    public static class ActiveEffect {
        public SoundEntry entry;
        public UUID targetUuid, senderUuid;
        public long startTime, duration;
        public boolean particlesSpawned;
        /**
         * Fraction of the effect elapsed, clamped at 1, so 1250 ms into a 2500 ms effect gives
         * 0.5.
         */
        public float getProgress() { return Math.min(1f, (float)(System.currentTimeMillis() - startTime) / duration); }
    }
}
