/*
 * Draws the photo cube frame by frame on the GL thread: onDrawFrame reloads both textures when
 * imageChanged is up, advances the spin, the drag turn and the background scroll from the public
 * fields, then draws the full-screen background, if shown, and the lit, textured cube over it.
 * onSurfaceCreated must run before the first frame, since it builds both programs and sets
 * blending for the new context. onSurfaceChanged fills the projection that drawCube multiplies in.
 * transitRunnable runs on the main looper and reaches the GL thread only through selectedIndex and
 * imageChanged.
 */
package com.belvotia.livewallpaper.PhotoLiveWallPaper;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.belvotia.livewallpaper.R;
import com.belvotia.livewallpaper.util.RawResourceReader;
import com.belvotia.livewallpaper.util.TextureLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLES 2.0 renderer of the photo cube wallpaper: the picked photo on the six faces of a cube,
 * over the chosen built-in background. The wallpaper engine writes the public fields from the
 * settings and from touch; each frame reads them on the GL thread.
 */
public class CubeRenderer implements GLSurfaceView.Renderer {
    /** Number of built-in images, w1 to w10, that the transit steps through. */
    private static final int IMAGE_COUNT = 10;
    /** Floats a cube vertex: position (3), normal (3), texture coordinate (2). */
    private static final int CUBE_STRIDE = 8;
    /** Floats a background vertex: position (2), texture coordinate (2). */
    private static final int BACKGROUND_STRIDE = 4;

    /**
     * Spin advances only while autoRotation and rotating are both true; drags count only while
     * touchRotation is true.
     */
    public boolean touchRotation = true;
    public boolean autoRotation = true;
    public boolean rotating = true;
    public boolean touching;
    /** Drag distance since the last frame, in degrees; the next frame turns the cube by it. */
    public float deltaX;
    public float deltaY;
    /** Degrees a frame. */
    public float cubeSpeed = 0.5f;
    /** Distance of the cube's centre from the eye: a bigger value, a smaller cube. */
    public float cubeSize = 4.1f;
    /** 0 turns about X, 1 about Y, 2 about Z. */
    public int rotationAxis;
    public boolean blending;
    public boolean showBackground = true;
    /** Thousandths of the background's width a frame. */
    public float backgroundSpeed = 3.0f;
    /** Distance of the light in front of the cube's centre. */
    public float lightDistance = 2.5f;
    /**
     * Resource of the built-in image; every texture load reads it, for the background always and
     * for the faces when no photo is picked.
     */
    public int imageId = R.drawable.w1;
    /** Raised when the images must be loaded again; the next frame loads them and lowers it. */
    public volatile boolean imageChanged = true;
    /** Delay between two built-in images, in tenths of a second. */
    public int transitInterval = 15;
    /**
     * Bound to the main looper, so transitRunnable runs on the main thread while frames run on the
     * GL thread; imageChanged is volatile so the raise is seen across them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Moves to the next built-in image and posts itself again. */
    public final Runnable transitRunnable = new Runnable() {
        @Override
        public void run() {
            SelectedWallpaper.selectedIndex = (SelectedWallpaper.selectedIndex + 1) % IMAGE_COUNT;
            imageChanged = true;
            // Reposts itself on every run until it is removed from handler; with transitInterval
            // 15 the delay is 1500 ms.
            handler.postDelayed(this, transitInterval * 100);
        }
    };

    /** Auto-rotation angle about X, Y and Z, in degrees. */
    final float[] angles = new float[3];
    /** Rotation that drags have added, about Y (from deltaX) and about X (from deltaY). */
    float dragAngleX;
    float dragAngleY;
    /** Sideways scroll of the background, as a fraction of its width. */
    float backgroundOffset;
    /** Texture names: the faces' and the background's. They are the same without a photo. */
    final int[] textures = new int[2];

    private final GLSurfaceView view;
    /**
     * Built once in the constructor and kept in native memory, not in a GL buffer object, so it
     * stays valid when a context and its textures are lost.
     */
    private final FloatBuffer cubeVertices = floatBuffer(cubeVertexData());
    /**
     * A quad filling clip space from -1 to 1, in triangle-strip order; texture v is 1 at the
     * bottom edge and 0 at the top.
     */
    private final FloatBuffer backgroundVertices = floatBuffer(new float[]{
            -1, -1, 0, 1,
            1, -1, 1, 1,
            -1, 1, 0, 0,
            1, 1, 1, 0});
    final float[] projectionMatrix = new float[16];
    private final float[] modelViewMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];
    private int cubeProgram;
    private int backgroundProgram;

    public CubeRenderer(GLSurfaceView view) {
        this.view = view;
    }

    /** Sets GL blending from blending: the faces add up and show through each other. */
    public void updateBlending() {
        // Additive blending with no depth test: every face is drawn, hidden or not, and its colour
        // adds to what is behind it, so the order the faces are drawn in does not matter.
        if (blending) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        // Program ids belong to the context, so both programs are built again for each new
        // surface; ids from a lost context no longer work.
        cubeProgram = buildProgram(R.raw.cube_vertex_shader, R.raw.cube_fragment_shader);
        backgroundProgram = buildProgram(R.raw.background_vertex_shader, R.raw.background_fragment_shader);
        updateBlending();
        // A new surface has a new context, whose textures the next frame loads.
        imageChanged = true;
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // 60 degrees across the narrower side: the turning cube at distance 4.1, whose corners
        // stand sqrt(3) from its centre, takes at most 81% of it.
        float ratio = (float) width / height;
        // For 480 x 800, ratio 0.6: top is 0.0577 / 0.6 = 0.0962 and the right edge 0.0577, so the
        // narrower width spans 30 degrees each side of centre; in landscape min gives 1 and the
        // height gets the 60 degrees.
        float top = 0.1f * (float) Math.tan(Math.toRadians(30)) / Math.min(ratio, 1f);
        Matrix.frustumM(projectionMatrix, 0, -top * ratio, top * ratio, -top, top, 0.1f, 20f);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (imageChanged) {
            // Lowered before loading, so a raise while loading is kept for the next frame.
            imageChanged = false;
            loadTextures();
        }
        if (autoRotation && rotating) {
            // Kept below 360 so the float keeps its precision: at speed 0.5, 359.8 becomes 0.3.
            angles[rotationAxis] = (angles[rotationAxis] + cubeSpeed) % 360f;
        }
        if (touchRotation) {
            dragAngleX += deltaX;
            dragAngleY += deltaY;
        }
        // Zeroed even when touchRotation is false, so a drag made then is dropped instead of
        // jumping the cube later.
        deltaX = 0;
        deltaY = 0;
        // At speed 3 the background moves 0.003 of its width a frame and is back at 0 after about
        // 334 frames.
        backgroundOffset = (backgroundOffset + backgroundSpeed / 1000f) % 1f;

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (showBackground) {
            drawBackground();
        }
        drawCube();
    }

    private void loadTextures() {
        // When both slots share one name the second delete is ignored, and so are the zeros before
        // the first load.
        GLES20.glDeleteTextures(2, textures, 0);
        textures[1] = TextureLoader.loadTexture(view, imageId);
        clampTexture();
        // Without a picked photo, as in a fresh process, the faces show the built-in image.
        if (SelectedWallpaper.selectedBitmap == null) {
            textures[0] = textures[1];
        } else {
            textures[0] = TextureLoader.loadDefaultTexture(view, imageId);
            clampTexture();
        }
    }

    /** A photo's size is rarely a power of two, which GLES 2.0 draws only when clamped. */
    private static void clampTexture() {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private void drawBackground() {
        GLES20.glUseProgram(backgroundProgram);
        bindTexture(backgroundProgram, textures[1]);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(backgroundProgram, "u_Offset"), backgroundOffset);
        pointAttribute(backgroundProgram, "a_Position", backgroundVertices, 0, 2, BACKGROUND_STRIDE);
        pointAttribute(backgroundProgram, "a_TexCoord", backgroundVertices, 2, 2, BACKGROUND_STRIDE);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void drawCube() {
        // Rotations are post-multiplied, so a vertex gets the auto-rotations first (Z, then Y,
        // then X), then the drag about X and Y, then the move to depth -cubeSize: a drag turns the
        // cube about the screen's axes whatever its spin.
        Matrix.setIdentityM(modelViewMatrix, 0);
        Matrix.translateM(modelViewMatrix, 0, 0f, 0f, -cubeSize);
        Matrix.rotateM(modelViewMatrix, 0, dragAngleX, 0f, 1f, 0f);
        Matrix.rotateM(modelViewMatrix, 0, dragAngleY, 1f, 0f, 0f);
        Matrix.rotateM(modelViewMatrix, 0, angles[0], 1f, 0f, 0f);
        Matrix.rotateM(modelViewMatrix, 0, angles[1], 0f, 1f, 0f);
        Matrix.rotateM(modelViewMatrix, 0, angles[2], 0f, 0f, 1f);
        // The combined matrix places vertices on screen; u_MVMatrix goes in apart for lighting in
        // eye space, where u_LightPos is given.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);

        GLES20.glUseProgram(cubeProgram);
        bindTexture(cubeProgram, textures[0]);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(cubeProgram, "u_MVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(cubeProgram, "u_MVMatrix"), 1, false, modelViewMatrix, 0);
        // The light stands lightDistance in front of the cube's centre, in eye space.
        GLES20.glUniform3f(GLES20.glGetUniformLocation(cubeProgram, "u_LightPos"), 0f, 0f, lightDistance - cubeSize);
        pointAttribute(cubeProgram, "a_Position", cubeVertices, 0, 3, CUBE_STRIDE);
        pointAttribute(cubeProgram, "a_Normal", cubeVertices, 3, 3, CUBE_STRIDE);
        pointAttribute(cubeProgram, "a_TexCoord", cubeVertices, 6, 2, CUBE_STRIDE);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 36);
    }

    private static void bindTexture(int program, int texture) {
        // Both programs sample unit 0; binding here replaces whatever texture the other draw left
        // there.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Texture"), 0);
    }

    private static void pointAttribute(int program, String name, FloatBuffer data, int offset, int size, int stride) {
        // offset counts floats and the stride bytes: a_TexCoord starts at float 6 of each 8-float,
        // 32-byte vertex; the buffer's position marks where GL starts reading.
        int location = GLES20.glGetAttribLocation(program, name);
        data.position(offset);
        GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, stride * 4, data);
        GLES20.glEnableVertexAttribArray(location);
    }

    private int buildProgram(int vertexShaderId, int fragmentShaderId) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderId));
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderId));
        GLES20.glLinkProgram(program);
        return program;
    }

    private int compileShader(int type, int sourceId) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, RawResourceReader.readRawResource(view, sourceId));
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Two triangles a face. Each face is given by its normal and the directions of its texture's
     * right and up, so the photo stands upright on the four side faces.
     */
    private static float[] cubeVertexData() {
        // Each row: normal (0-2), texture right (3-5), texture up (6-8); the top and bottom faces
        // have up along -Z and +Z.
        float[][] faces = {
                {0, 0, 1, 1, 0, 0, 0, 1, 0}, {0, 0, -1, -1, 0, 0, 0, 1, 0},
                {1, 0, 0, 0, 0, -1, 0, 1, 0}, {-1, 0, 0, 0, 0, 1, 0, 1, 0},
                {0, 1, 0, 1, 0, 0, 0, 0, -1}, {0, -1, 0, 1, 0, 0, 0, 0, 1}};
        // Two triangles covering the square from -1 to 1 in the face's right and up directions.
        float[][] corners = {{-1, -1}, {1, -1}, {-1, 1}, {-1, 1}, {1, -1}, {1, 1}};
        float[] data = new float[faces.length * corners.length * CUBE_STRIDE];
        int i = 0;
        for (float[] f : faces) {
            for (float[] c : corners) {
                for (int axis = 0; axis < 3; axis++) {
                    // Corner = normal + c0 * right + c1 * up: on the front face, (-1, -1) gives
                    // (-1, -1, 1), and all six vertices share the face's normal.
                    data[i + axis] = f[axis] + c[0] * f[3 + axis] + c[1] * f[6 + axis];
                    data[i + 3 + axis] = f[axis];
                }
                // Corner (-1, -1) gets texture (0, 1) and (1, 1) gets (1, 0), the same v-down
                // layout as the background.
                data[i + 6] = (c[0] + 1) / 2;
                data[i + 7] = (1 - c[1]) / 2;
                i += CUBE_STRIDE;
            }
        }
        return data;
    }

    private static FloatBuffer floatBuffer(float[] data) {
        // Direct and in native byte order, 4 bytes a float, so GL can read it in place; the put
        // leaves the position at the end, hence the reset.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }
}
