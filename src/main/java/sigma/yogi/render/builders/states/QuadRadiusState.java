package sigma.yogi.render.builders.states;

/**
 * One corner radius per corner, in pixels.
 */
public record QuadRadiusState(float radius1, float radius2, float radius3, float radius4) {
}
