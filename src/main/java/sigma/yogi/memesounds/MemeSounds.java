/*
 * Client entry point that builds each subsystem once, connects them to Fabric events and exposes
 * them through a static singleton. onInitializeClient creates and loads the config first and hands
 * it to the sound loader, then passes itself into the manager, renderers and networking so they
 * can reach one another through the getters. It then registers the wheel keybinding, scans sounds,
 * registers networking and hooks world render, client tick and HUD render. Each client tick drives
 * the player, loader, manager and effect renderer in that order and then handles wheel-key
 * presses.
 */
package sigma.yogi.memesounds;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sigma.yogi.render.font.FontManager;
import sigma.yogi.render.font.FontRenderer;
import sigma.yogi.render.renderers.pipeline.PipelineInitializer;

public class MemeSounds implements ClientModInitializer {
    private static final Logger     log      = LoggerFactory.getLogger("meme_sounds");
    /**
     * Set at the start of onInitializeClient; get() returns null before that runs.
     */
    private static MemeSounds       instance;

    private class_304               wheelKey;
    private SoundLoader             loader;
    private SoundManager            mgr;
    private SoundPlayer             player;
    private TextureCache            texCache;
    private EffectRenderer          fxRenderer;
    private OverlayRenderer         overlay;
    private MemeSoundsConfig        cfg;
    private Networking              networking;
    private FontRenderer            fr;

    public static MemeSounds get()  { return instance; }

    @Override
    public void onInitializeClient() {
        // Assigned before any subsystem is constructed, so code reaching MemeSounds.get() during
        // construction finds this instance.
        instance = this;

        PipelineInitializer.init();

        initFonts();
        // Loaded before SoundLoader is built, because the loader receives this config object.
        cfg        = new MemeSoundsConfig(); cfg.load();
        texCache   = new TextureCache();
        player     = new SoundPlayer();
        loader     = new SoundLoader(cfg);
        mgr        = new SoundManager(this);
        fxRenderer = new EffectRenderer(this);
        overlay    = new OverlayRenderer(this);
        networking = new Networking(this);

        wheelKey = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.meme_sounds.open_wheel",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_B,
                class_304.class_11900.field_62556
            )
        );

        // The initial scan runs before watching starts, so the watcher only has to pick up later
        // changes.
        loader.scan();
        loader.startWatching();

        networking.register();

        // Registered last, after every field is assigned, so no callback can run against a null
        // subsystem.
        WorldRenderEvents.AFTER_ENTITIES.register(fxRenderer::onWorldRender);
        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
        HudRenderCallback.EVENT.register(overlay::onHudRender);
    }

    private void onTick(class_310 mc) {
        // With no client player, nothing ticks at all, including the wheel key check.
        if (mc.field_1724 == null) return;
        player.tick();
        loader.checkForChanges();
        mgr.tick();
        fxRenderer.tick();

        // Looping drains every press queued since the last tick rather than handling only one.
        while (wheelKey.method_1436()) {
            // If already in the radial screen, close it (toggle)
            if (mc.field_1755 instanceof RadialScreen) {
                mc.method_1507(null);
            } else if (mc.field_1755 == null) {
                // Open only when no other screen is open
                mc.method_1507(new RadialScreen());
            }
        }
    }

    /**
     * Loads two font families and builds a 12-size shadowed renderer on the inter family; any
     * exception leaves fr null, so getFontRenderer callers must handle null.
     */
    private void initFonts() {
        try {
            FontManager fm = FontManager.getInstance();
            fm.loadFontFromResources("inter", "example:fonts/inter.ttf").withDefaultSize(16);
            fm.loadFontFromResources("MNST", "example:fonts/MontserratS.ttf").withDefaultSize(16);
            fr = FontRenderer.builder().family("inter").size(12).shadow(true).build();
        } catch (Exception e) { fr = null; }
    }

    public FontRenderer         getFontRenderer()    { return fr; }
    public SoundLoader          getSoundLoader()      { return loader; }
    public SoundManager         getSoundManager()     { return mgr; }
    public SoundPlayer          getSoundPlayer()      { return player; }
    public TextureCache         getTextureCache()     { return texCache; }
    public EffectRenderer       getEffectRenderer()   { return fxRenderer; }
    public OverlayRenderer      getOverlayRenderer()  { return overlay; }
    public MemeSoundsConfig     getConfig()           { return cfg; }
    public Networking           getNetworking()       { return networking; }
}
