precision mediump float;

uniform sampler2D u_Texture;

varying vec2 v_TexCoord;
varying float v_Light;

void main() {
    gl_FragColor = vec4(texture2D(u_Texture, v_TexCoord).rgb * v_Light, 1.0);
}
