/*
 * Settings screen that edits the shared MemeSoundsConfig in place. Each cycling button writes its
 * new value straight into the config object as it is clicked. The config is persisted by
 * config.save() when the player presses Done or closes the screen, and then the parent screen is
 * reopened. The background is a full-screen blur dimmed by a translucent black layer, and the
 * title is drawn over the widgets.
 */
package sigma.yogi.memesounds;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

import sigma.yogi.render.renderers.pipeline.PipelineInitializer;
import sigma.yogi.utils.color.ColorUtil;
import sigma.yogi.utils.render.Render2D;

public class ConfigScreen extends class_437 {

    /**
     * Screen reopened when this one is left by Done or by closing.
     */
    private final class_437 parent;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Meme Sounds Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Widgets form a 200-px column centred horizontally (cx - 100), starting one sixth of the
        // way down; each row advances 24 px, a 20-px button plus a 4-px gap.
        MemeSoundsConfig config = MemeSounds.get().getConfig();
        int cx = this.field_22789 / 2;
        int y = this.field_22790 / 6;

        // Show effects on own entity
        this.method_37063(class_5676.<Boolean>method_32606(val -> class_2561.method_43470(val ? "ON" : "OFF"))
                .method_32624(true, false)
                .method_32619(config.showOwnMeme)
                .method_32617(cx - 100, y, 200, 20,
                        class_2561.method_43470("Show own meme / self flashback"),
                        (btn, val) -> config.showOwnMeme = val));
        y += 24;

        // Distance audio
        this.method_37063(class_5676.<Boolean>method_32606(val -> class_2561.method_43470(val ? "ON" : "OFF"))
                .method_32624(true, false)
                .method_32619(config.useDistanceAudio)
                .method_32617(cx - 100, y, 200, 20,
                        class_2561.method_43470("3D / distance audio"),
                        (btn, val) -> config.useDistanceAudio = val));
        y += 24;

        // GIF animation
        this.method_37063(class_5676.<Boolean>method_32606(val -> class_2561.method_43470(val ? "ON" : "OFF"))
                .method_32624(true, false)
                .method_32619(config.animateGifs)
                .method_32617(cx - 100, y, 200, 20,
                        class_2561.method_43470("Animate GIFs"),
                        (btn, val) -> config.animateGifs = val));
        // The next row cycles through self, others and both and back again, starting from the
        // stored value.
        y += 24;

        // Whose effects are shown
        this.method_37063(class_5676.<String>method_32606(v -> class_2561.method_43470(v))
                .method_32624("self", "others", "both")
                .method_32619(config.showEffectsOn)
                .method_32617(cx - 100, y, 200, 20,
                        class_2561.method_43470("Show effects from"),
                        (btn, val) -> config.showEffectsOn = val));
        // An extra 8 px (32 instead of 24) separates the Done button from the toggles above it.
        y += 32;

        // Done
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), btn -> {
            // Save before switching screens so the stored config matches the values edited here.
            config.save();
            this.field_22787.method_1507(this.parent);
        }).method_46434(cx - 100, y, 200, 20).method_46431());
    }

    @Override
    public void method_25420(class_332 ctx, int mx, int my, float delta) {
        PipelineInitializer.init();
        // Blur over the whole screen with corner radius 0; a black layer at alpha 105 of 255
        // (about 41%) is then drawn over it.
        Render2D.drawBlurRoundRect(ctx, 0, 0, field_22789, field_22790, 0, 1F, 72,
                ColorUtil.rgba(255, 255, 255, 200));
        Render2D.drawRoundRect(ctx, 0, 0, field_22789, field_22790, 0,
                ColorUtil.rgba(0, 0, 0, 105));
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        super.method_25394(ctx, mx, my, delta);
        // The title is drawn after super.render, so it is painted over anything beneath it,
        // centred at x = width / 2, y = 32, in white.
        ctx.method_27534(field_22793, field_22785, field_22789 / 2, 32, 0xFFFFFF);
    }

    @Override
    public void method_25419() {
        // Closing by any path other than Done also saves and returns to the parent, so both exits
        // keep the edits.
        MemeSounds.get().getConfig().save();
        this.field_22787.method_1507(parent);
    }
}
