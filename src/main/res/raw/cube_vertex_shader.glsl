// Textured cube face lit by one point light; the light fades with its distance.
uniform mat4 u_MVPMatrix;
uniform mat4 u_MVMatrix;
uniform vec3 u_LightPos;

attribute vec4 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TexCoord;

varying vec2 v_TexCoord;
varying float v_Light;

void main() {
    vec3 position = vec3(u_MVMatrix * a_Position);
    vec3 normal = normalize(vec3(u_MVMatrix * vec4(a_Normal, 0.0)));
    vec3 toLight = u_LightPos - position;
    float distance = length(toLight);
    float diffuse = max(dot(normal, toLight / distance), 0.0) / (1.0 + 0.1 * distance * distance);
    v_Light = 0.3 + diffuse;
    v_TexCoord = a_TexCoord;
    gl_Position = u_MVPMatrix * a_Position;
}
