/*
 * Holds one sound's id, its sound and image paths, a display name with underscores turned into
 * spaces, and the visual and target looked up from SoundBehavior when the entry is built.
 */
package sigma.yogi.memesounds;

import java.nio.file.Path;

public class SoundEntry {
	public final String id;
	public final String displayName;
	public final Path soundFile;
	public final Path imageFile;
	public final boolean isGif;
	public final SoundBehavior.Visual visual;
	public final SoundBehavior.Target target;

	public SoundEntry(String id, Path soundFile, Path imageFile) {
		this.id = id;
		this.displayName = id.replace("_", " ");
		this.soundFile = soundFile;
		this.imageFile = imageFile;
		// False when there is no image; the extension check ignores case.
		this.isGif = imageFile != null && imageFile.toString().toLowerCase().endsWith(".gif");
		this.visual = SoundBehavior.getVisual(id);
		this.target = SoundBehavior.getTarget(id);
	}
}
