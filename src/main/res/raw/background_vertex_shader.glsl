// Full-screen quad at the far plane, so the cube always draws in front of it.
attribute vec4 a_Position;
attribute vec2 a_TexCoord;

varying vec2 v_TexCoord;

void main() {
    v_TexCoord = a_TexCoord;
    gl_Position = vec4(a_Position.xy, 0.999, 1.0);
}
