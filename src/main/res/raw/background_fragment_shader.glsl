// The image scrolls sideways by u_Offset and wraps around.
precision mediump float;

uniform sampler2D u_Texture;
uniform float u_Offset;

varying vec2 v_TexCoord;

void main() {
    gl_FragColor = texture2D(u_Texture, vec2(fract(v_TexCoord.x + u_Offset), v_TexCoord.y));
}
