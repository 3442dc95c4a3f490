package sigma.yogi.render.builders.states;

/**
 * One ARGB colour per corner, in the renderers' vertex order.
 */
public record QuadColorState(int color1, int color2, int color3, int color4) {
}
