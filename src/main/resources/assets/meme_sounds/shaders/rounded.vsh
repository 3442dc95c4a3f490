#version 150

uniform mat4 ModelViewMat;
uniform mat4 ProjMat;

in vec3 Position;
in vec2 UV0;
in vec4 Color;
in vec2 Size;
in vec2 Radius12;
in vec2 Radius34;
in vec2 Params;
in vec2 Params2;

out vec2 uv;
out vec4 color;
out vec2 size;
out vec4 radius;
out vec2 params;
out vec2 params2;

void main() {
    gl_Position = ProjMat * ModelViewMat * vec4(Position, 1.0);
    uv = UV0;
    color = Color;
    size = Size;
    radius = vec4(Radius12, Radius34);
    params = Params;
    params2 = Params2;
}
