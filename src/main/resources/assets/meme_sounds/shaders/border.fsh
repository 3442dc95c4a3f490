#version 150

in vec2 uv;
in vec4 color;
in vec2 size;
in vec4 radius;
in vec2 params;
in vec2 params2;

out vec4 fragColor;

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
    // params: thickness, inner smoothness; params2: outer smoothness, unused
    float d = roundedBox((uv - 0.5) * size, size * 0.5, radius);
    float ring = inside(d, params2.x) * inside(-(d + params.x), params.y);
    fragColor = vec4(color.rgb, color.a * ring);
}
