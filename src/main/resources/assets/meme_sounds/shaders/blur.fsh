#version 150

in vec2 uv;
in vec4 color;
in vec2 size;
in vec4 radius;
in vec2 params;
in vec2 params2;

out vec4 fragColor;

uniform sampler2D Sampler0;

// Signed distance from p (relative to the centre) to a box of half size h whose corners are rounded
// by r: top-left, bottom-left, bottom-right, top-right.
float roundedBox(vec2 p, vec2 h, vec4 r) {
    float k = p.x < 0.0 ? (p.y < 0.0 ? r.x : r.y) : (p.y < 0.0 ? r.w : r.z);
    vec2 q = abs(p) - h + k;
    return min(max(q.x, q.y), 0.0) + length(max(q, 0.0)) - k;
}

// Coverage of the inside of an edge at distance d, softened over s pixels.
float inside(float d, float s) {
    return clamp(0.5 - d / max(s, 0.0001), 0.0, 1.0);
}

void main() {
    // params: smoothness, blur radius in pixels. Sampler0 holds a copy of the screen.
    float d = roundedBox((uv - 0.5) * size, size * 0.5, radius);
    vec2 texel = 1.0 / vec2(textureSize(Sampler0, 0));
    vec2 centre = gl_FragCoord.xy * texel;
    vec3 sum = vec3(0.0);
    for (int x = -4; x <= 4; x++) {
        for (int y = -4; y <= 4; y++) {
            sum += texture(Sampler0, centre + vec2(x, y) * (params.y / 4.0) * texel).rgb;
        }
    }
    fragColor = vec4(sum / 81.0 * color.rgb, color.a * inside(d, params.x));
}
