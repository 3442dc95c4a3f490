/*
 * Maps sound ids to a visual effect kind and a targeting mode through fixed tables, looked up by
 * lowercased id. Ids missing from the tables get NONE and SELF.
 */
package sigma.yogi.memesounds;

import java.util.Map;
import java.util.Set;

public class SoundBehavior {

	public enum Visual {
		NONE,
		HEAD_GIF,
		FACE_OVERLAY,
		BONE_CRACK,
		FULLSCREEN,
		GOOD_BOY,
		STATIC_SELF,
		FART_SCREEN
	}

	public enum Target {
		SELF,
		RAYCAST,
		OTHERS_ONLY
	}

	/**
	 * Keys are all lowercase, and getVisual lowercases its input, so a bundled "Wow" still matches
	 * "wow". The explicit NONE entries give the same result as the default.
	 */
	private static final Map<String, Visual> visuals = Map.ofEntries(

		Map.entry("frog_laugh", Visual.NONE),
		Map.entry("get_out", Visual.NONE),
		Map.entry("gunshot", Visual.NONE),
		Map.entry("pluh", Visual.NONE),
		Map.entry("airhorn", Visual.NONE),

		Map.entry("ben_no", Visual.HEAD_GIF),
		Map.entry("ben_yes", Visual.HEAD_GIF),
		Map.entry("gegagedigedagedago", Visual.HEAD_GIF),
		Map.entry("oi_oi_oe", Visual.HEAD_GIF),
		Map.entry("rizz", Visual.HEAD_GIF),
		Map.entry("ur_goddamn_right", Visual.HEAD_GIF),
		Map.entry("i_am_steve", Visual.HEAD_GIF),
		Map.entry("oh_hell_nah_bro_wtf", Visual.HEAD_GIF),

		Map.entry("cooked_dog", Visual.FACE_OVERLAY),
		Map.entry("faaah", Visual.FACE_OVERLAY),

		Map.entry("bone_crack", Visual.BONE_CRACK),
		Map.entry("wow", Visual.BONE_CRACK),

		Map.entry("flashback", Visual.FULLSCREEN),

		Map.entry("good_boy", Visual.GOOD_BOY),

		Map.entry("rock_meme", Visual.STATIC_SELF),

		Map.entry("fartmeme", Visual.FART_SCREEN)
	);

	private static final Set<String> raycastSounds = Set.of(
		"i_am_steve", "oh_hell_nah_bro_wtf", "oi_oi_oe", "rizz",
		"ur_goddamn_right", "bone_crack", "wow", "flashback",
		"fartmeme"
	);

	private static final Set<String> othersOnly = Set.of(
		"good_boy"
	);

	public static Visual getVisual(String id) {
		return visuals.getOrDefault(id.toLowerCase(), Visual.NONE);
	}

	/**
	 * othersOnly is checked before raycastSounds, so an id in both sets would get OTHERS_ONLY. A
	 * null id throws on toLowerCase.
	 */
	public static Target getTarget(String id) {
		String lower = id.toLowerCase();
		if (othersOnly.contains(lower)) return Target.OTHERS_ONLY;
		if (raycastSounds.contains(lower)) return Target.RAYCAST;
		return Target.SELF;
	}
}
