/*
 * Holds a width and height, passed to each renderer by Render2D.
 */
package sigma.yogi.render.builders.states;

public record SizeState(float width, float height) {
}
