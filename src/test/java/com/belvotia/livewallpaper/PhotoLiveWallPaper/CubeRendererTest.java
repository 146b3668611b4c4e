/*
 * Drives the photo cube renderer by hand, the way its GL thread would, and checks the state it
 * keeps between frames. Each test builds a renderer through drawnRenderer, which calls surface
 * creation and then the size change before any frame is drawn. The tests then set its
 * package-visible fields, call onDrawFrame or the transit runnable, and read back the angles,
 * textures, offsets and the shared SelectedWallpaper statics.
 */
package com.belvotia.livewallpaper.PhotoLiveWallPaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The photo cube renderer's frames, called directly since no GL runs here. */
@RunWith(RobolectricTestRunner.class)
public class CubeRendererTest {

    @Before
    public void noPhotoPicked() {
        // SelectedWallpaper's fields are static, so a photo or index left by an earlier test would
        // otherwise change which textures the first frame loads.
        SelectedWallpaper.selectedBitmap = null;
        SelectedWallpaper.selectedIndex = 0;
    }

    private static boolean transitPending(CubeRenderer renderer) {
        // True while the renderer's handler still holds the transit runnable, meaning the next
        // image step is scheduled.
        return renderer.handler.hasCallbacks(renderer.transitRunnable);
    }

    /** The renderer called as its GL thread would; ShadowGLES20 hands out texture names. */
    private static CubeRenderer drawnRenderer() {
        CubeRenderer renderer = new CubeRenderer(new GLSurfaceView(RuntimeEnvironment.getApplication()));
        // Null GL arguments are enough here because the GLES20 calls are static and shadowed; 480
        // by 800 makes width the narrower side.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        return renderer;
    }

    @Test
    public void eachFrameTurnsTheCubeOnItsAxisAndAppliesTheDrag() {
        CubeRenderer renderer = drawnRenderer();
        renderer.rotationAxis = 2;
        renderer.cubeSpeed = 1.5f;
        // Two frames at 1.5 each add up to the expected 3 on axis 2, and axis 0 is left untouched.
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        assertEquals(3f, renderer.angles[2], 0.001f);
        assertEquals(0f, renderer.angles[0], 0.001f);
        // Seen from 4.1 away, the corners sqrt(3) from the centre stay within the narrower side.
        assertTrue(renderer.projectionMatrix[0] * Math.sqrt(3 / (4.1 * 4.1 - 3)) < 1);
        renderer.rotating = false;
        renderer.onDrawFrame(null);
        assertEquals(3f, renderer.angles[2], 0.001f);

        renderer.deltaX = 10;
        renderer.deltaY = -4;
        // A frame folds the pending drag deltas into the drag angles and then zeroes the deltas,
        // so a delta is applied once, not every frame.
        renderer.onDrawFrame(null);
        assertEquals(10f, renderer.dragAngleX, 0.001f);
        assertEquals(-4f, renderer.dragAngleY, 0.001f);
        assertEquals(0f, renderer.deltaX, 0.001f);
        renderer.touchRotation = false;
        renderer.deltaX = 10;
        // With touch rotation off the new delta is ignored, so the angle stays at 10.
        renderer.onDrawFrame(null);
        assertEquals(10f, renderer.dragAngleX, 0.001f);
    }

    @Test
    public void aRaisedImageChangeReloadsTheTexturesOnceAndIsLowered() {
        CubeRenderer renderer = drawnRenderer();
        assertTrue(renderer.imageChanged);
        renderer.onDrawFrame(null);
        assertFalse(renderer.imageChanged);
        // No picked photo: the faces show the built-in image.
        assertNotEquals(0, renderer.textures[1]);
        // With no picked photo both texture slots get the same name, which shows the faces reuse
        // the built-in image.
        assertEquals(renderer.textures[1], renderer.textures[0]);
        int background = renderer.textures[1];
        renderer.onDrawFrame(null);
        // A frame with the flag lowered keeps the texture name, so textures are not reloaded every
        // frame.
        assertEquals(background, renderer.textures[1]);

        SelectedWallpaper.selectedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        renderer.imageChanged = true;
        renderer.onDrawFrame(null);
        assertFalse(renderer.imageChanged);
        assertNotEquals(background, renderer.textures[1]);
        assertNotEquals(renderer.textures[1], renderer.textures[0]);
    }

    @Test
    public void theTransitStepsThroughTheBuiltInImagesAndWraps() {
        CubeRenderer renderer = drawnRenderer();
        renderer.onDrawFrame(null);
        SelectedWallpaper.selectedIndex = 8;
        // One step moves index 8 to 9, raises the reload flag and reposts itself.
        renderer.transitRunnable.run();
        assertEquals(9, SelectedWallpaper.selectedIndex);
        assertTrue(renderer.imageChanged);
        assertTrue(transitPending(renderer));
        // Advancing the looper lets the posted step run, taking 9 back to 0.
        ShadowLooper.idleMainLooper(renderer.transitInterval * 100, TimeUnit.MILLISECONDS);
        assertEquals(0, SelectedWallpaper.selectedIndex);
        // Stops the self-reposting step so it cannot keep running after the test.
        renderer.handler.removeCallbacks(renderer.transitRunnable);
    }

    @Test
    public void theBackgroundScrollsAtItsSpeedAndWraps() {
        CubeRenderer renderer = drawnRenderer();
        renderer.backgroundSpeed = 300f;
        renderer.onDrawFrame(null);
        // At speed 300 one frame moves the offset by 0.3; after four frames 1.2 has wrapped to
        // 0.2.
        assertEquals(0.3f, renderer.backgroundOffset, 0.001f);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        assertEquals(0.2f, renderer.backgroundOffset, 0.001f);
    }
}
