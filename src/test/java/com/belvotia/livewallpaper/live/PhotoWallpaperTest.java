/*
 * Robolectric tests that build the cube wallpaper's engine the way the system does, then pull its
 * CubeRenderer out by reflection. They check that stored settings, changed settings, visibility
 * changes and touches reach the renderer's fields and its handler's queue. Each test starts from
 * the @Before state: a GLES 2 device with no photo picked. Every assertion comes right after a
 * commit or call with no looper run, so the renderer is expected to update at once.
 */
package com.belvotia.livewallpaper.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belvotia.livewallpaper.Engines;
import com.belvotia.livewallpaper.PhotoLiveWallPaper.CubeRenderer;
import com.belvotia.livewallpaper.PhotoLiveWallPaper.SelectedWallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The photo cube wallpaper's engine, as the system drives it, and its renderer's frames. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the settings screen writes to. */
    private final SharedPreferences settings = app.getSharedPreferences("alexapp1", 0);

    @Before
    public void aGles2DeviceWithNoPhotoPicked() {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower,
        // so 0x20000 reads as 2.0; the no-GLES2 test replaces this before it builds its engine.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        // These fields are static, so a photo or index left by an earlier test would carry over;
        // the visibility test relies on the index starting at 0.
        SelectedWallpaper.selectedBitmap = null;
        SelectedWallpaper.selectedIndex = 0;
    }

    /** The engine as the system creates and attaches it, previewing or not. */
    private LiveWallpaperService.LiveEngine engine(boolean preview) throws Exception {
        CubeWallpaperService service = Robolectric.setupService(CubeWallpaperService.class);
        // WallpaperService.onCreateEngine is declared to return the framework Engine, hence the
        // cast.
        LiveWallpaperService.LiveEngine engine = (LiveWallpaperService.LiveEngine) service.onCreateEngine();
        Engines.attach(engine, preview);
        // onCreate runs after attach, the order the system uses; the tests read glView and its
        // renderer only after this returns.
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    private static CubeRenderer renderer(LiveWallpaperService.LiveEngine engine) {
        // glView does not expose its renderer, so it is read by field name; renaming that field
        // breaks these tests at run time, not compile time.
        return ReflectionHelpers.getField(engine.glView, "renderer");
    }

    private static boolean transitPending(CubeRenderer renderer) {
        // Handler.hasCallbacks needs API 29 or later.
        return renderer.handler.hasCallbacks(renderer.transitRunnable);
    }

    @Test
    public void settingsStoredBeforeTheStartReachTheRenderer() throws Exception {
        // The values are stored before the engine exists, so the renderer must read them at start.
        // The test expects cubesize 12 to give 6.1, cubespeed 20 to give 2.0, axis "z" to give 2,
        // and the string "30" to give the interval 30.
        settings.edit().putInt("cubesize", 12).putInt("cubespeed", 20).putString("rotation_axis", "z")
                .putString("livewallpaper_testpattern", "30").putBoolean("showback", false).commit();
        CubeRenderer renderer = renderer(engine(false));
        assertEquals(6.1f, renderer.cubeSize, 0.001f);
        assertEquals(2.0f, renderer.cubeSpeed, 0.001f);
        assertEquals(2, renderer.rotationAxis);
        assertEquals(30, renderer.transitInterval);
        assertFalse(renderer.showBackground);
        // autorotation is never written, so true is its default.
        assertTrue(renderer.autoRotation);
    }

    @Test
    public void eachSettingChangedReachesTheRunningRenderer() throws Exception {
        CubeRenderer renderer = renderer(engine(false));
        assertEquals(4.1f, renderer.cubeSize, 0.001f);
        settings.edit().putInt("cubesize", 50).commit();
        // The cube size falls 0.1 per step of the setting: 12 gave 6.1 and 50 gives 2.3, so the
        // default 4.1 is the value with nothing stored.
        assertEquals(2.3f, renderer.cubeSize, 0.001f);
        settings.edit().putInt("cubespeed", 7).putInt("backgroundspeed", 45).putInt("lightdistance", 33).commit();
        assertEquals(0.7f, renderer.cubeSpeed, 0.001f);
        assertEquals(4.5f, renderer.backgroundSpeed, 0.001f);
        assertEquals(3.3f, renderer.lightDistance, 0.001f);
        // The earlier test used a lower-case "z" and this one upper case, so both cases are
        // expected to map: X to 0, Y to 1, z to 2.
        settings.edit().putString("rotation_axis", "Y").commit();
        assertEquals(1, renderer.rotationAxis);
        settings.edit().putString("rotation_axis", "X").commit();
        assertEquals(0, renderer.rotationAxis);
        settings.edit().putString("livewallpaper_testpattern", "60").commit();
        assertEquals(60, renderer.transitInterval);
        settings.edit().putBoolean("autorotation", false).putBoolean("touchrotation", false)
                .putBoolean("blending", true).putBoolean("showback", false).commit();
        assertFalse(renderer.autoRotation);
        // Turning autorotation off is expected to stop the spin already under way as well.
        assertFalse(renderer.rotating);
        assertFalse(renderer.touchRotation);
        assertTrue(renderer.blending);
        assertFalse(renderer.showBackground);

        settings.edit().putBoolean("transitimage", true).commit();
        assertTrue(transitPending(renderer));
        // imageChanged is cleared by hand so the next assertion shows that the imageid commit set
        // it.
        renderer.imageChanged = false;
        settings.edit().putInt("imageid", 4).commit();
        assertTrue(renderer.imageChanged);
        assertFalse(transitPending(renderer));
        settings.edit().putBoolean("transitimage", false).commit();
        assertFalse(transitPending(renderer));
    }

    @Test
    public void visibilityPostsTheTransitAndHidingRemovesItButNotInPreview() throws Exception {
        LiveWallpaperService.LiveEngine engine = engine(false);
        CubeRenderer renderer = renderer(engine);
        engine.onVisibilityChanged(true);
        assertTrue(transitPending(renderer));
        // Advancing the main looper by transitInterval × 100 ms runs the posted transit, which
        // moves the index from 0 to 1.
        ShadowLooper.idleMainLooper(renderer.transitInterval * 100, TimeUnit.MILLISECONDS);
        assertEquals(1, SelectedWallpaper.selectedIndex);
        engine.onVisibilityChanged(false);
        assertFalse(transitPending(renderer));

        settings.edit().putBoolean("transitimage", false).commit();
        engine.onVisibilityChanged(true);
        assertFalse(transitPending(renderer));

        settings.edit().putBoolean("transitimage", true).commit();
        // This is a second engine, attached as a preview; unlike the first, hiding it leaves its
        // transit queued.
        LiveWallpaperService.LiveEngine preview = engine(true);
        preview.onVisibilityChanged(true);
        preview.onVisibilityChanged(false);
        assertTrue(transitPending(renderer(preview)));
    }

    @Test
    public void withoutGles2TheWallpaperSaysSoAndIgnoresVisibility() throws Exception {
        // An empty ConfigurationInfo has reqGlEsVersion 0, below 2.0, so the engine toasts during
        // creation and later posts no transit.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(new ConfigurationInfo());
        LiveWallpaperService.LiveEngine engine = engine(false);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your phone doesnot support OpenGLES2.0"));
        engine.onVisibilityChanged(true);
        assertFalse(transitPending(renderer(engine)));
    }

    private static void touch(LiveWallpaperService.LiveEngine engine, int action, float x, float y) {
        // The down time is 0 for every event; the assertions depend only on the action and the
        // position.
        engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void aDragTurnsTheCubeAndPausesAutoRotationUntilReleased() throws Exception {
        LiveWallpaperService.LiveEngine engine = engine(false);
        CubeRenderer renderer = renderer(engine);
        touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
        assertFalse(renderer.autoRotation);
        touch(engine, MotionEvent.ACTION_MOVE, 120, 110);
        touch(engine, MotionEvent.ACTION_MOVE, 130, 110);
        assertTrue(renderer.touching);
        // From the press, the moves are (20, 10) and then (10, 0), which total (30, 10); the
        // expected 15 and 5 are half of that.
        assertEquals(15f, renderer.deltaX, 0.001f);
        assertEquals(5f, renderer.deltaY, 0.001f);
        touch(engine, MotionEvent.ACTION_UP, 130, 110);
        assertTrue(renderer.autoRotation);
        assertFalse(renderer.touching);

        // With touch rotation off, a press and a move leave autoRotation on and deltaX at its last
        // value of 15.
        settings.edit().putBoolean("touchrotation", false).commit();
        touch(engine, MotionEvent.ACTION_DOWN, 0, 0);
        touch(engine, MotionEvent.ACTION_MOVE, 50, 50);
        assertTrue(renderer.autoRotation);
        assertEquals(15f, renderer.deltaX, 0.001f);
    }
}
