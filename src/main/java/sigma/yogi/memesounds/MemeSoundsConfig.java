/*
 * Holds the mod's user settings as public fields and persists them as pretty-printed JSON in
 * config/soundeffects.json under the game directory. Defaults come from field initializers and the
 * constructor, load() overlays whatever keys the file holds, and save() writes every field back. A
 * missing file is created from the defaults on the first load.
 */
package sigma.yogi.memesounds;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

public class MemeSoundsConfig {

    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final Path configFile;

    public String  showEffectsOn  = "both";
    /** Show effects triggered by this player themselves */
    public boolean showOwnMeme     = true;
    public boolean useDistanceAudio = true;
    public boolean animateGifs      = false;
    public int     overlayX         = 10;
    public int     overlayY         = 10;
    /**
     * Three wheels of six sound ids each; the constructor fills every slot with a default.
     */
    public String[][] wheelSlots = new String[3][6];

    public MemeSoundsConfig() {
        Path gameDir = class_310.method_1551().field_1697.toPath();
        configFile = gameDir.resolve("config").resolve("soundeffects.json");
        wheelSlots[0] = new String[] {"ben_no","ben_yes","gegagedigedagedago","oi_oi_oe","rizz","ur_goddamn_right"}; // fx1
        wheelSlots[1] = new String[] {"fartmeme","frog_laugh","get_out","gunshot","pluh","airhorn"};                // fx2
        wheelSlots[2] = new String[] {"bone_crack","wow","cooked_dog","faaah","flashback","good_boy"};               // fx3
    }

    public void load() {
        // On first run this writes the defaults out so the file exists afterwards, and reads
        // nothing.
        if (!Files.exists(configFile)) { save(); return; }
        // Any parse or type error is swallowed; fields assigned before the failing key keep their
        // new values and the rest stay as they were.
        try (Reader reader = Files.newBufferedReader(configFile)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Each key is optional; an absent key keeps the current value.
            if (json.has("showEffectsOn"))   showEffectsOn   = json.get("showEffectsOn").getAsString();
            if (json.has("showOwnMeme"))      showOwnMeme      = json.get("showOwnMeme").getAsBoolean();
            if (json.has("useDistanceAudio")) useDistanceAudio = json.get("useDistanceAudio").getAsBoolean();
            if (json.has("animateGifs"))      animateGifs      = json.get("animateGifs").getAsBoolean();
            if (json.has("overlayX"))         overlayX         = json.get("overlayX").getAsInt();
            if (json.has("overlayY"))         overlayY         = json.get("overlayY").getAsInt();
            if (json.has("wheelSlots")) {
                JsonArray wheels = json.getAsJsonArray("wheelSlots");
                // Wheels or slots beyond 3x6 are ignored and shorter arrays keep the remaining
                // defaults, e.g. "wheelSlots":[["a"]] changes only wheelSlots[0][0] to "a".
                for (int w = 0; w < Math.min(wheels.size(), 3); w++) {
                    JsonArray slots = wheels.get(w).getAsJsonArray();
                    for (int s = 0; s < Math.min(slots.size(), 6); s++)
                        wheelSlots[w][s] = slots.get(s).getAsString();
                }
            }
        } catch (Exception ignored) {}
    }

    public void save() {
        try {
            Files.createDirectories(configFile.getParent());
            JsonObject json = new JsonObject();
            json.addProperty("showEffectsOn",   showEffectsOn);
            json.addProperty("showOwnMeme",      showOwnMeme);
            json.addProperty("useDistanceAudio", useDistanceAudio);
            json.addProperty("animateGifs",      animateGifs);
            json.addProperty("overlayX",         overlayX);
            json.addProperty("overlayY",         overlayY);
            JsonArray wheels = new JsonArray();
            for (String[] wheel : wheelSlots) {
                JsonArray slots = new JsonArray();
                // Null slots are written as empty strings, and load reads those back as "" rather
                // than null.
                for (String slot : wheel) slots.add(slot != null ? slot : "");
                wheels.add(slots);
            }
            json.add("wheelSlots", wheels);
            // Replaces the whole file; IO failures are ignored, so a failed save leaves the
            // settings only in memory.
            Files.writeString(configFile, gson.toJson(json));
        } catch (IOException ignored) {}
    }
}
