/*
 * Draws a six-slot radial picker over a blurred, darkened backdrop, with two arrow buttons near
 * the center that cycle through three wheels. Each draw pass recomputes the center and arrow
 * positions, picks the hovered slot, eases the slot scales, and then draws the slots and arrows.
 * The click handler reads the hovered slot and arrow positions that the last draw left behind, so
 * clicks depend on at least one prior draw. Slot contents come from the config's per-wheel ids,
 * falling back to the loader's sorted list. Choosing a filled slot plays its sound and closes the
 * screen.
 */
package sigma.yogi.memesounds;

import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import sigma.yogi.render.font.FontRenderer;
import sigma.yogi.utils.color.ColorUtil;
import sigma.yogi.utils.render.Render2D;

public class RadialScreen extends class_437 {
	private static final class_2960 ARROW_LEFT = class_2960.method_60655("meme_sounds", "textures/gui/arrow_left.png");
	private static final class_2960 ARROW_RIGHT = class_2960.method_60655("meme_sounds", "textures/gui/arrow_right.png");

	private static final float SLOT_BASE = 58f;
	private static final float SLOT_ROUND = 12f;

	private static final float ARROW_BOX = 44f;
	private static final float ARROW_ROUND = 14f;

	/**
	 * Static, so the chosen wheel survives closing and reopening the screen; every change goes
	 * through a modulo 3 step, which keeps it in 0..2.
	 */
	private static int currentWheel = 0;
	/**
	 * -1 means no slot is under the cursor; rewritten on every draw pass by updateHoveredSlot.
	 */
	private int hoveredSlot = -1;
	/**
	 * Per-slot scale: 1 at rest, easing toward 1.08 while hovered.
	 */
	private final float[] slotScales = new float[6];
	/**
	 * Arrow centers cached by the draw pass so the input hit tests match where the arrows were
	 * drawn; they stay zero until the first draw.
	 */
	private int wheelLeftX;
	private int wheelRightX;
	private int wheelY;

	public RadialScreen() {
		super(class_2561.method_43470("Meme Sounds"));
		for (int i = 0; i < 6; i++) slotScales[i] = 1f;
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	@Override
	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// Full-screen blur first, then a translucent black layer on top; swapping the order would
		// leave the blur undarkened.
		Render2D.drawBlurRoundRect(context, 0, 0, field_22789, field_22790, 0f, 1f, 72f, ColorUtil.rgba(255, 255, 255, 210));

		Render2D.drawRoundRect(context, 0, 0, field_22789, field_22790, 0f, ColorUtil.rgba(0, 0, 0, 118));

		int cx = field_22789 / 2;
		int cy = field_22790 / 2;

		wheelY = cy;
		wheelLeftX = cx - 40;
		wheelRightX = cx + 40;

		// Distance in pixels from the screen center to each slot center.
		int orbit = 94;

		// Hover is resolved before the animation step because each slot's scale target depends on
		// it; the hit box uses the previous frame's scales.
		updateHoveredSlot(mouseX, mouseY, cx, cy, orbit);
		updateSlotAnimations(delta);

		List<SoundEntry> sounds = MemeSounds.get().getSoundLoader().getEntries();
		TextureCache texCache = MemeSounds.get().getTextureCache();
		FontRenderer fr = MemeSounds.get().getFontRenderer();
		// The custom font renderer is optional: labels are batched between begin and end, and when
		// it is null each label falls back to the built-in text drawing.
		if (fr != null) fr.begin(11);

		for (int i = 0; i < 6; i++) {
			renderSlot(context, i, cx, cy, orbit, sounds, texCache, fr);
		}

		if (fr != null) fr.end(context);

		// Arrows are drawn after the slots so they sit on top.
		renderWheelArrows(context, mouseX, mouseY);
	}

	/**
	 * Slot i sits at i*60+30 degrees clockwise from straight up, so slot 0 lands about 47 px right
	 * of and 81 px above the center. When scaled boxes overlap, the slot whose center is nearest
	 * the mouse wins.
	 */
	private void updateHoveredSlot(int mouseX, int mouseY, int cx, int cy, int orbit) {
		hoveredSlot = -1;
		double best = 1e9;

		for (int i = 0; i < 6; i++) {
			double ang = Math.toRadians(i * 60 + 30);
			int sx = (int)(cx + orbit * Math.sin(ang));
			int sy = (int)(cy - orbit * Math.cos(ang));

			float s = slotScales[i];
			if (hitSlot(mouseX, mouseY, sx, sy, s)) {
				double dist = Math.hypot(mouseX - sx, mouseY - sy);
				if (dist < best) {
					best = dist;
					hoveredSlot = i;
				}
			}
		}
	}

	/**
	 * Square hit box of side SLOT_BASE*scale centered on the slot, edges inclusive; at the hover
	 * scale of 1.08 the side is 62.64 px.
	 */
	private static boolean hitSlot(int mx, int my, int sx, int sy, float scale) {
		float w = SLOT_BASE * scale;
		float h = SLOT_BASE * scale;
		float x1 = sx - w / 2f;
		float y1 = sy - h / 2f;
		return mx >= x1 && mx <= x1 + w && my >= y1 && my <= y1 + h;
	}

	/**
	 * Each frame closes a fraction min(delta*0.45, 0.35) of the gap to the target; with delta 1
	 * that is 0.35, so a newly hovered slot goes from 1 to 1.028 on the first frame. The cap keeps
	 * large deltas from overshooting.
	 */
	private void updateSlotAnimations(float delta) {
		for (int i = 0; i < 6; i++) {
			float target = i == hoveredSlot ? 1.08f : 1f;
			slotScales[i] += (target - slotScales[i]) * Math.min(delta * 0.45f, 0.35f);
		}
	}

	private void renderSlot(class_332 context, int i, int cx, int cy, int orbit,
							List<SoundEntry> sounds, TextureCache texCache, FontRenderer fr) {
		// Same angle and position formula as updateHoveredSlot; the two must stay in step or the
		// hit boxes drift off the drawn slots.
		double ang = Math.toRadians(i * 60 + 30);
		int sx = (int)(cx + orbit * Math.sin(ang));
		int sy = (int)(cy - orbit * Math.cos(ang));

		float scale = slotScales[i];
		float w = SLOT_BASE * scale;
		float h = SLOT_BASE * scale;
		float x = sx - w / 2f;
		float y = sy - h / 2f;

		boolean hovered = i == hoveredSlot;

		int tintFill = hovered ? ColorUtil.rgba(56, 58, 74, 230) : ColorUtil.rgba(32, 34, 44, 235);
		int tintBorder = hovered ? ColorUtil.rgba(122, 154, 255, 255) : ColorUtil.rgba(106, 106, 128, 255);
		int blurTint = ColorUtil.rgba(255, 255, 255, 55);

		// Layers blur, then fill, then outline, all sharing the slot's corner radius.
		Render2D.drawBlurRoundRect(context, x, y, w, h, SLOT_ROUND, 1f, 26f, blurTint);
		Render2D.drawRoundRect(context, x, y, w, h, SLOT_ROUND, tintFill);
		Render2D.drawRoundOutline(context, x, y, w, h, SLOT_ROUND, 0.06f, tintBorder);

		SoundEntry entry = getSlotEntry(i, sounds);
		if (entry != null) {
			class_2960 tex = texCache.getOrLoad(entry);
			if (tex != null) {
				int iconPad = 8;
				// The icon fills the slot minus 8 px of padding on each side, and is at least 16
				// px; at scale 1 it is 42 px. It is nudged up 2 px.
				float iconSize = Math.max(16f, w - (iconPad * 2));
				float ix = x + (w - iconSize) / 2f;
				float iy = y + (h - iconSize) / 2f - 2f;
				float iconRound = Math.max(2f, SLOT_ROUND - 4f);
				Render2D.drawRoundTexture(context, tex, ix, iy, iconSize, iconSize, iconRound);
			}

			String name = entry.displayName;
			// Names longer than 10 characters are cut to 9 plus "..", so "gegagedigedagedago"
			// becomes "gegagedig..".
			if (name.length() > 10) name = name.substring(0, 9) + "..";

			if (fr != null) {
				// The label is centered on the slot, 10 px below the bottom edge of the scaled
				// box.
				fr.drawCentered(name, sx, y + h + 10f, 0xFFE8E8F0);
			} else {
				int nw = field_22793.method_1727(name);
				context.method_51433(field_22793, name, sx - nw / 2, (int)(y + h + 10f), 0xFFE8E8F0, true);
			}
		} else {
			// An unresolved slot shows a grey "empty" placeholder inside the box instead of a
			// label under it.
			if (fr != null) {
				fr.drawCentered("empty", sx, sy - 4, 0xFF888898);
			} else {
				int nw = field_22793.method_1727("empty");
				context.method_51433(field_22793, "empty", sx - nw / 2, sy - 4, 0xFF888898, false);
			}
		}
	}

	private void renderWheelArrows(class_332 context, int mouseX, int mouseY) {
		int lx = wheelLeftX;
		int rx = wheelRightX;
		int cy = wheelY;

		boolean hl = hitArrowLeft(mouseX, mouseY);
		boolean hr = hitArrowRight(mouseX, mouseY);

		drawArrowButton(context, lx - ARROW_BOX / 2f, cy - ARROW_BOX / 2f, ARROW_BOX, hl);
		drawArrowButton(context, rx - ARROW_BOX / 2f, cy - ARROW_BOX / 2f, ARROW_BOX, hr);

		// Arrow icons are 14 px squares centered in their 44 px buttons.
		int iconSize = 14;
		context.method_25290(class_10799.field_56883, ARROW_LEFT,
				lx - iconSize / 2, cy - iconSize / 2,
				0f, 0f, iconSize, iconSize, iconSize, iconSize);

		context.method_25290(class_10799.field_56883, ARROW_RIGHT,
				rx - iconSize / 2, cy - iconSize / 2,
				0f, 0f, iconSize, iconSize, iconSize, iconSize);
	}

	private void drawArrowButton(class_332 context, float x, float y, float size, boolean hovered) {

		int blurTint = hovered ? ColorUtil.rgba(255, 255, 255, 70) : ColorUtil.rgba(255, 255, 255, 45);
		int fill = hovered ? ColorUtil.rgba(36, 38, 50, 245) : ColorUtil.rgba(24, 24, 32, 240);
		int outline = ColorUtil.rgba(120, 120, 145, 200);

		Render2D.drawBlurRoundRect(context, x, y, size, size, ARROW_ROUND, 1f, 22f, blurTint);
		Render2D.drawRoundRect(context, x, y, size, size, ARROW_ROUND, fill);
		Render2D.drawRoundOutline(context, x, y, size, size, ARROW_ROUND, 0.07f, outline);
	}

	private boolean hitArrowLeft(int mx, int my) {
		float x = wheelLeftX - ARROW_BOX / 2f;
		float y = wheelY - ARROW_BOX / 2f;
		return mx >= x && mx <= x + ARROW_BOX && my >= y && my <= y + ARROW_BOX;
	}

	private boolean hitArrowRight(int mx, int my) {
		float x = wheelRightX - ARROW_BOX / 2f;
		float y = wheelY - ARROW_BOX / 2f;
		return mx >= x && mx <= x + ARROW_BOX && my >= y && my <= y + ARROW_BOX;
	}

	/**
	 * A non-empty config id that the loader knows takes priority. Otherwise the slot falls back to
	 * list index currentWheel*6+slot; wheel 2, slot 3 gives index 15. The result is null past the
	 * end of the list. Config rows are consulted only when the wheel and slot fall within the
	 * array bounds.
	 */
	private SoundEntry getSlotEntry(int slot, List<SoundEntry> sounds) {
		MemeSoundsConfig config = MemeSounds.get().getConfig();
		String[][] wheels = config.wheelSlots;
		if (currentWheel < wheels.length && slot < wheels[currentWheel].length) {
			String id = wheels[currentWheel][slot];
			if (id != null && !id.isEmpty()) {
				SoundEntry e = MemeSounds.get().getSoundLoader().getEntry(id);
				if (e != null) return e;
			}
		}
		int idx = currentWheel * 6 + slot;
		if (idx < sounds.size()) return sounds.get(idx);
		return null;
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		// Only left clicks are handled here; other buttons go to the superclass.
		if (click.method_74245() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.method_25402(click, doubled);

		double mx = click.comp_4798();
		double my = click.comp_4799();

		// Arrows are tested before slots. Left steps back with wraparound: from 0, (0-1+3)%3 gives
		// 2.
		if (hitArrowLeft((int) mx, (int) my)) {
			currentWheel = (currentWheel - 1 + 3) % 3;
			return true;
		}
		if (hitArrowRight((int) mx, (int) my)) {
			currentWheel = (currentWheel + 1) % 3;
			return true;
		}
		// Relies on hoveredSlot from the last draw. A click on an empty slot is still consumed but
		// does not close the screen.
		if (hoveredSlot >= 0) {
			List<SoundEntry> sounds = MemeSounds.get().getSoundLoader().getEntries();
			SoundEntry entry = getSlotEntry(hoveredSlot, sounds);
			if (entry != null) {
				MemeSounds.get().getSoundManager().playSound(entry);
				this.method_25419();
			}
			return true;
		}
		return super.method_25402(click, doubled);
	}

	@Override
	public boolean method_25404(class_11908 input) {
		// The left and right arrow keys cycle wheels the same way the arrow buttons do; B and
		// Escape close the screen.
		if (input.comp_4795() == GLFW.GLFW_KEY_LEFT) {
			currentWheel = (currentWheel - 1 + 3) % 3;
			return true;
		}
		if (input.comp_4795() == GLFW.GLFW_KEY_RIGHT) {
			currentWheel = (currentWheel + 1) % 3;
			return true;
		}
		if (input.comp_4795() == GLFW.GLFW_KEY_B || input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
			this.method_25419();
			return true;
		}
		return super.method_25404(input);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		// Scrolling up goes to the previous wheel and scrolling down to the next; a zero vertical
		// amount changes nothing, and the event is consumed either way.
		if (verticalAmount > 0) {
			currentWheel = (currentWheel - 1 + 3) % 3;
		} else if (verticalAmount < 0) {
			currentWheel = (currentWheel + 1) % 3;
		}
		return true;
	}

	@Override
	public boolean method_25422() {
		return true;
	}
}
