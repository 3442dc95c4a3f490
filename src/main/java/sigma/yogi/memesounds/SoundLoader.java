/*
 * Keeps the list of sounds found in mods/meme_sounds/sounds under the game directory. scan creates
 * the folder, copies bundled defaults, then pairs each .ogg with a same-named image, ignoring
 * case, and sorts the entries by id. Once startWatching succeeds, checkForChanges rescans when the
 * folder changes, then clears the texture and player caches. Because scan clears the list before
 * refilling it, a reader can briefly see it empty or partly filled.
 */
package sigma.yogi.memesounds;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_310;

public class SoundLoader {
	private final Path dir;
	private final List<SoundEntry> entries = new CopyOnWriteArrayList<>();
	private final MemeSoundsConfig cfg;
	private WatchService watcher;
	private long lastScan;

	/**
	 * Bundled defaults. "Wow" is capitalized, but scan lowercases base names, so its entry id
	 * becomes "wow".
	 */
	private static final String[] NAMES = {
		"airhorn", "ben_no", "ben_yes", "bone_crack",
		"cooked_dog", "faaah", "fartmeme", "flashback", "frog_laugh",
		"gegagedigedagedago", "get_out", "good_boy", "gunshot",
		"i_am_steve", "oh_hell_nah_bro_wtf", "oi_oi_oe",
		"pluh", "rizz", "rock_meme", "ur_goddamn_right", "Wow"
	};
	private static final String[] EXTS = {".ogg", ".gif", ".png", ".jpg"};
	private static final Set<String> IMG_EXTS = Set.of(".gif", ".png", ".jpg");

	public SoundLoader(MemeSoundsConfig cfg) {
		this.cfg = cfg;
		Path gameDir = class_310.method_1551().field_1697.toPath();
		this.dir = gameDir.resolve("mods").resolve("meme_sounds").resolve("sounds");
	}

	/**
	 * IO failures are swallowed, so the scan goes on with whatever files exist.
	 */
	public void scan() {
		try {
			Files.createDirectories(dir);
			extractDefaults();
		} catch (IOException e) {
		}

		entries.clear();

		Map<String, Path> oggs = new HashMap<>();
		Map<String, Path> imgs = new HashMap<>();

		try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
			for (Path file : files) {
				if (Files.isDirectory(file)) continue;
				String name = file.getFileName().toString();
				int dot = name.lastIndexOf('.');
				if (dot < 0) continue;
				String base = name.substring(0, dot);
				String ext = name.substring(dot + 1).toLowerCase();

				// Choosing the image: a gif always wins, a png replaces anything but a gif, and a
				// jpg or jpeg is kept only if nothing is stored yet. So rock_meme.jpg followed by
				// rock_meme.png ends as the png; a jpg seen after a png or gif is dropped.
				switch (ext) {
					case "ogg" -> oggs.put(base.toLowerCase(), file);
					case "gif", "png", "jpg", "jpeg" -> {
						String key = base.toLowerCase();
						Path existing = imgs.get(key);
						boolean dominated = existing != null && existing.toString().toLowerCase().endsWith(".gif");
						if (existing == null || ext.equals("gif") || (ext.equals("png") && !dominated)) {
							imgs.put(key, file);
						}
					}
				}
			}
		} catch (IOException e) {
		}

		// Only base names with an .ogg become entries; images with no sound are ignored, and
		// imageFile is null when no image matched.
		for (Map.Entry<String, Path> e : oggs.entrySet()) {
			entries.add(new SoundEntry(e.getKey(), e.getValue(), imgs.get(e.getKey())));
		}

		// Sorted because HashMap order is arbitrary, which keeps the slot fallback indices stable
		// between scans.
		entries.sort(Comparator.comparing(e -> e.id));
		lastScan = System.currentTimeMillis();
	}

	/**
	 * Copies every bundled name/extension pair found in the resources. An existing .ogg is kept,
	 * but images are always overwritten. If both a png and a jpg then exist, the jpg is deleted.
	 */
	private void extractDefaults() {
		for (String name : NAMES) {
			for (String ext : EXTS) {
				Path target = dir.resolve(name + ext);
				String resPath = "/assets/meme_sounds/sounds/" + name + ext;
				try (InputStream in = getClass().getResourceAsStream(resPath)) {
					if (in == null) continue;
					if (Files.exists(target) && !IMG_EXTS.contains(ext)) continue;
					Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
				}
			}

			Path png = dir.resolve(name + ".png");
			Path jpg = dir.resolve(name + ".jpg");
			if (Files.exists(png) && Files.exists(jpg)) {
				try {
					Files.delete(jpg);
				} catch (IOException e) {
				}
			}
		}
	}

	public void startWatching() {
		try {
			watcher = FileSystems.getDefault().newWatchService();
			dir.register(watcher, StandardWatchEventKinds.ENTRY_CREATE,
				StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
		} catch (IOException e) {
		}
	}

	public void checkForChanges() {
		if (watcher == null) return;
		// Changes within 2000 ms of the last scan stay queued for a later call. Draining the
		// events and resetting the key lets it report further changes.
		if (System.currentTimeMillis() - lastScan < 2000) return;

		WatchKey key = watcher.poll();
		if (key == null) return;
		key.pollEvents();
		key.reset();
		scan();
		MemeSounds.get().getTextureCache().invalidate();
		MemeSounds.get().getSoundPlayer().clearCache();
	}

	public List<SoundEntry> getEntries() {
		return entries;
	}

	/**
	 * Linear, case-insensitive match on id; returns null when there is no match.
	 */
	public SoundEntry getEntry(String id) {
		for (SoundEntry e : entries) {
			if (e.id.equalsIgnoreCase(id)) return e;
		}
		return null;
	}
}
