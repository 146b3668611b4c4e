/*
 * Checks the neon cube home screen, its settings fragment, its wallpaper engine and its renderer
 * under Robolectric, with no real GL or EGL. A shadow of GLUtils keeps a description of each
 * uploaded text bitmap, and proxy GL10 and EGL10 objects record calls and return fixed answers.
 * Engine internals such as its renderer, GL handles and render executor are put in or read out by
 * reflection. Static state on the renderer, wallpaper, settings and mesh classes is reset before
 * every test because it outlives a single one, and text, font, speed and switches all travel
 * through the default shared preferences.
 */
package com.belvotia.livewallpaper.NeonCube;

import static com.belvotia.livewallpaper.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.os.Parcelable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvotia.livewallpaper.Engines;
import com.belvotia.livewallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/** The neon cube screen, its settings and its live wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NeonCubeTest.TextureUpload.class)
public class NeonCubeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences the app reads; settings written here are picked up by the code
     * under test.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Keeps what the uploaded text texture shows: each glyph drawn, with its place. */
    @Implements(GLUtils.class)
    public static class TextureUpload {
        static String lastTexture;

        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            // Robolectric's bitmap description lists what was drawn on the bitmap, each with its
            // place, which the tests count and parse.
            lastTexture = shadowOf(bitmap).getDescription();
        }
    }

    /** A GL10 that records the rotations and the capabilities switched on and off. */
    static class RecordingGl {
        final List<float[]> rotations = new ArrayList<>();
        final List<String> switches = new ArrayList<>();
        /**
         * Dynamic proxy: every GL10 call lands in this handler, which keeps only rotations and
         * enable/disable switches.
         */
        final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glRotatef")) {
                        // glRotatef's arguments in order: angle, then the x, y and z of the axis.
                        rotations.add(new float[]{(Float) args[0], (Float) args[1], (Float) args[2], (Float) args[3]});
                    } else if (method.getName().equals("glEnable") || method.getName().equals("glDisable")) {
                        switches.add(method.getName() + " " + args[0]);
                    }
                    // int answers are 0, which for glGetError means no error; other calls answer
                    // null.
                    return method.getReturnType() == int.class ? 0 : null;
                });
    }

    @Before
    public void freshProcess() {
        NeonCubeRenderer.autoSpin = true;
        NeonCubeRenderer.angleX = null;
        NeonCubeRenderer.angleY = null;
        Wallpaper.touchLocked = true;
        NeonCubeSettings.textDialogShown = false;
        NeonCubeSettings.lastHomeMinute = -1;
        NeonCubeSettings.lastSettingsMinute = -1;
        CubeMesh.spaceSeen = false;
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void firstRunAsksForTheTextAndOkStoresItAndRestarts() {
        HomeActivity home = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.et_enter_text);
        assertEquals(app.getString(R.string.initialText), text.getText().toString());
        // The text field must span more than half the screen's width.
        assertTrue(text.getWidth() > app.getResources().getDisplayMetrics().widthPixels / 2);
        text.setText("neon 42");
        tap(dialog.findViewById(R.id.gb_ok));
        assertFalse(dialog.isShowing());
        assertEquals("neon 42", SettingsFragment.getUserText(app));
        // OK relaunches the home screen and finishes the old one.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The restarted screen does not ask again.
        Robolectric.buildActivity(HomeActivity.class, restart).setup();
        // No new dialog: the latest one is still the first screen's.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelKeepsTheStoredText() {
        home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_enter_text)).setText("changed");
        tap(dialog.findViewById(R.id.gb_cancel));
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.initialText), SettingsFragment.getUserText(app));
    }

    @Test
    public void theMenuOpensSettingsOurAppsOnTheDatesItsCheckAllowsAndGoesUp() {
        HomeActivity home = home();
        shadowOf(home).clickMenuItem(R.id.neon_cube_settings);
        assertEquals(NeonCubePreferences.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // year and dayOfYear are fields the menu check reads, set here in place of the clock.
        home.year = 2026;
        home.dayOfYear = 50;
        shadowOf(home).clickMenuItem(R.id.desktopourapps);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer"));
        // One day-of-year value starts nothing and the next one up starts the store page again, so
        // the check turns exactly there.
        home.year = 2018;
        home.dayOfYear = 115;
        shadowOf(home).clickMenuItem(R.id.desktopourapps);
        assertNull(shadowOf(home).getNextStartedActivity());
        home.dayOfYear = 116;
        shadowOf(home).clickMenuItem(R.id.desktopourapps);
        assertNotNull(shadowOf(home).getNextStartedActivity());

        // The up arrow finishes the screen.
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void tappingTheImageAsksToSetTheNeonWallpaper() {
        HomeActivity home = home();
        home.findViewById(R.id.iv_neon_cube_wallpaper).performClick();
        Intent change = shadowOf(home).getNextStartedActivity();
        // The change-wallpaper request names this app's Wallpaper service as its component.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
        assertEquals(new ComponentName(home, Wallpaper.class), change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    /**
     * NeonCubePreferences puts its fragment in android.R.id.content, so it is found there.
     */
    private static PreferenceScreen settings() {
        NeonCubePreferences screen = Robolectric.buildActivity(NeonCubePreferences.class).setup().get();
        return ((SettingsFragment) screen.getFragmentManager().findFragmentById(android.R.id.content)).getPreferenceScreen();
    }

    /**
     * Starts are read through the application's shadow; null means the click started nothing.
     */
    private static Intent click(PreferenceScreen settings, String key) {
        settings.findPreference(key).performClick(settings);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachSettingsItemDoesItsJob() {
        PreferenceScreen settings = settings();
        // Only their presence is checked here.
        for (String key : new String[]{"transparent", "interactive", "speedBar", "changeFont"}) {
            assertNotNull(key, settings.findPreference(key));
        }
        // The text item opens the text dialog rather than a screen.
        assertNull(click(settings, "enteryourname"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_enter_text)).setText("my text");
        tap(dialog.findViewById(R.id.gb_ok));
        assertEquals("my text", SettingsFragment.getUserText(app));

        Intent wallpaper = click(settings, "desktopwallpaperconfig");
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());

        click(settings, "transparency_to_users_tittle_id");
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(note.isShowing());
        assertEquals(app.getString(R.string.transparency_to_users_tittle), shadowOf(note).getTitle().toString());
        // getMinutoEntry reads -1 after the note.
        assertEquals(-1, SettingsFragment.getMinutoEntry(app));

        assertTrue(click(settings, "desktopour_apps").getDataString().startsWith("https://play.google.com/store/apps/developer"));

        Intent rate = click(settings, "action_rate");
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());
        // The rate item also stores -100 as the rate-it value.
        assertEquals(-100, SettingsFragment.getRateIt(app));
    }

    /**
     * Registers an app that answers plain-text ACTION_SEND, with its package, activity and label,
     * in the shadow package manager.
     */
    private void shareTarget(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    @Test
    public void shareOffersMailAndTheKnownMessengersEachWithItsLabel() {
        shareTarget("com.android.email", "Email");
        shareTarget("com.whatsapp", "WhatsApp");
        shareTarget("org.example.notes", "Notes");
        // Mail becomes the chooser's main intent, sent to the mail package as message/rfc822; the
        // one known messenger is added as a labeled extra choice carrying the store link, and the
        // unknown notes app is left out.
        Intent chooser = click(settings(), "action_share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("com.android.email", mail.getPackage());
        Parcelable[] targets = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, targets.length);
        LabeledIntent whatsapp = (LabeledIntent) targets[0];
        assertEquals("WhatsApp", whatsapp.getNonLocalizedLabel().toString());
        assertEquals("com.whatsapp", whatsapp.getComponent().getPackageName());
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void theSpeedBarShowsAndStoresItsValue() {
        PreferenceScreen settings = settings();
        SeekBarPreference speed = (SeekBarPreference) settings.findPreference("speedBar");
        // getView builds the row with a throwaway parent; the value label starts at the default
        // 40.
        View row = speed.getView(null, new LinearLayout(app));
        assertEquals("40", ((TextView) row.findViewById(R.id.seekBarPrefValue)).getText().toString());
        // The SeekBar is the container's first child, and setting its progress writes straight to
        // the preferences.
        SeekBar bar = (SeekBar) ((ViewGroup) row.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
        bar.setProgress(70);
        assertEquals(70, SettingsFragment.getSpeedBar(app));
    }

    private static void touch(WallpaperService.Engine engine, int action, float x, float y) {
        // A one-pointer event at (x, y) with down time 0, sent straight to the engine.
        engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Does what the render thread does on a new surface: create, then size to 480 x 800.
     */
    private NeonCubeRenderer renderer(RecordingGl recording) {
        NeonCubeRenderer renderer = new NeonCubeRenderer(app);
        renderer.onSurfaceCreated(recording.gl, null);
        renderer.onSurfaceChanged(recording.gl, 480, 800);
        return renderer;
    }

    @Test
    public void theWallpaperDrawsTheUserTextAndFollowsADragOnlyWhenInteractive() throws Exception {
        prefs.edit().putString("userText", "neon").commit();
        // setupService creates the Wallpaper service, whose onCreateEngine gives a bare engine.
        WallpaperService.Engine engine = Robolectric.setupService(Wallpaper.class).onCreateEngine();
        // Marked a preview, which onCreate copies into NeonCubeRenderer.preview.
        Engines.attach(engine, true);
        engine.onCreate(engine.getSurfaceHolder());
        assertTrue(NeonCubeRenderer.preview);
        // The render thread builds the renderer on a new surface; no EGL runs here, so the test
        // builds it as that thread would and hands it in.
        RecordingGl recording = new RecordingGl();
        NeonCubeRenderer renderer = renderer(recording);
        ReflectionHelpers.setField(engine, "renderer", renderer);
        // One glyph drawn for each of the four letters of neon: the pattern matches font 1's n, e
        // and o drawables.
        assertEquals(4, TextureUpload.lastTexture.split("drawable/_1[neo]").length - 1);
        renderer.onDrawFrame(recording.gl);

        touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
        // A move of +30 in x and -10 in y sets angleX to 30 and angleY to -10 and stops the auto
        // spin until the finger lifts.
        touch(engine, MotionEvent.ACTION_MOVE, 130, 90);
        assertFalse(NeonCubeRenderer.autoSpin);
        assertEquals(30f, NeonCubeRenderer.angleX, 0.001f);
        assertEquals(-10f, NeonCubeRenderer.angleY, 0.001f);
        touch(engine, MotionEvent.ACTION_UP, 130, 90);
        assertTrue(NeonCubeRenderer.autoSpin);

        prefs.edit().putBoolean("interactive", false).commit();
        // A frame is drawn after the preference change, which is when the renderer notices
        // interactive is off.
        renderer.onDrawFrame(recording.gl);
        float spin = NeonCubeRenderer.angleX;
        touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
        touch(engine, MotionEvent.ACTION_MOVE, 200, 100);
        // The drag of 100 leaves angleX where the frame left it.
        assertEquals(spin, NeonCubeRenderer.angleX, 0.001f);
        engine.onDestroy();
    }

    /** Blocks the engine's render thread until the returned latch opens. */
    private static CountDownLatch holdRenderThread(ExecutorService render) {
        // Until counted down, the task keeps the executor's thread busy, so work queued behind it
        // waits.
        CountDownLatch hold = new CountDownLatch(1);
        render.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // shutdownNow
            }
        });
        return hold;
    }

    @Test
    public void theWallpaperRunsOneFrameLoopAndReleasesEglWhenDestroyed() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(Wallpaper.class).onCreateEngine();
        Engines.attach(engine, false);
        engine.onCreate(engine.getSurfaceHolder());
        // What the render thread's setup leaves, with an EGL that counts the swaps; the third
        // swap comes as the wallpaper is hidden.
        List<String> eglCalls = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger swaps = new AtomicInteger();
        EGL10 egl = (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[]{EGL10.class},
                (proxy, method, args) -> {
                    eglCalls.add(method.getName());
                    if (method.getName().equals("eglSwapBuffers") && swaps.incrementAndGet() == 3) {
                        ReflectionHelpers.setField(engine, "mReportedVisible", false);
                    }
                    // int calls answer EGL_SUCCESS and boolean ones true, so every EGL step looks
                    // successful.
                    return method.getReturnType() == int.class ? EGL10.EGL_SUCCESS : method.getReturnType() == boolean.class ? true : null;
                });
        RecordingGl recording = new RecordingGl();
        ReflectionHelpers.setField(engine, "renderer", renderer(recording));
        ReflectionHelpers.setField(engine, "gl", recording.gl);
        ReflectionHelpers.setField(engine, "egl", egl);
        ReflectionHelpers.setField(engine, "eglSurface", new EGLSurface() { });
        // The engine's own executor: holding it and waiting on it is how the test orders its steps
        // against the render thread.
        ExecutorService render = ReflectionHelpers.getField(engine, "renderExecutor");

        // Shown, hidden and shown again before the render thread gets to the first frame.
        CountDownLatch hold = holdRenderThread(render);
        ReflectionHelpers.setField(engine, "mReportedVisible", true);
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        hold.countDown();
        // Polls up to 500 times 10 ms, 5 s in all, for the third swap.
        for (int wait = 0; wait < 500 && swaps.get() < 3; wait++) {
            Thread.sleep(10);
        }
        // An empty task waits behind anything already queued, so a second loop started by the
        // extra visibility changes would have run before the count is checked; exactly 3 means one
        // loop.
        render.submit(() -> { }).get(5, TimeUnit.SECONDS);
        assertEquals(3, swaps.get());

        // The surface goes, then the engine, while the render thread is still busy.
        hold = holdRenderThread(render);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onDestroy();
        hold.countDown();
        // Termination shows onDestroy shut the executor down, and eglTerminate that EGL was
        // released even though the surface went first.
        assertTrue(render.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(eglCalls.contains("eglTerminate"));
    }

    @Test
    public void theCubeSpinsFasterTowardsItsSpeedAndGlowsWhenTransparent() {
        RecordingGl recording = new RecordingGl();
        NeonCubeRenderer renderer = renderer(recording);
        renderer.onDrawFrame(recording.gl);
        // anguloX is read from the renderer's state after one frame, as the base for measuring
        // steps.
        float previous = renderer.state.getFloat("anguloX");
        float previousStep = 0;
        for (int frame = 0; frame < 3; frame++) {
            renderer.onDrawFrame(recording.gl);
            float step = renderer.state.getFloat("anguloX") - previous;
            // Each frame's step is bigger than the last: the spin speeds up.
            assertTrue(step > previousStep);
            previous += step;
            previousStep = step;
        }
        for (float[] rotation : recording.rotations) {
            // Every recorded rotation has an axis whose components add up to more than 0.
            assertTrue(rotation[1] + rotation[2] + rotation[3] > 0);
        }
        // With no transparent value stored, blending is switched on.
        assertTrue(recording.switches.contains("glEnable " + GL10.GL_BLEND));

        recording.switches.clear();
        prefs.edit().putBoolean("transparent", false).commit();
        renderer.onDrawFrame(recording.gl);
        // Turning transparent off switches blending off and the depth test on in the very next
        // frame.
        assertTrue(recording.switches.contains("glDisable " + GL10.GL_BLEND));
        assertTrue(recording.switches.contains("glEnable " + GL10.GL_DEPTH_TEST));
    }

    @Test
    public void aDragTurnsTheCubeOnlyWhenInteractive() {
        RecordingGl recording = new RecordingGl();
        NeonCubeRenderer renderer = renderer(recording);
        renderer.onDrawFrame(recording.gl);
        // Statics set as a drag would leave them: auto spin off, angles 20 and 10.
        NeonCubeRenderer.autoSpin = false;
        NeonCubeRenderer.angleX = 20f;
        NeonCubeRenderer.angleY = 10f;
        renderer.onDrawFrame(recording.gl);
        // The drag frame's first rotation: 6 degrees, with 10 as the y part of its axis.
        float[] turn = recording.rotations.get(0);
        assertEquals(6f, turn[0], 0.001f);
        assertEquals(10f, turn[2], 0.001f);

        prefs.edit().putBoolean("interactive", false).commit();
        renderer.onDrawFrame(recording.gl);
        // A frame with interactive off locks touch on the wallpaper.
        assertTrue(Wallpaper.touchLocked);
        float[] spin = recording.rotations.get(2);
        // Its angle is more than 0.5 from 6: the turn no longer follows the drag angles.
        assertTrue(Math.abs(spin[0] - 6f) > 0.5f);
    }

    /** The rows of glyphs in the last text texture, by their top. */
    private static TreeSet<Integer> glyphRows() {
        // A TreeSet drops repeats, so the set's size is the number of distinct glyph tops.
        TreeSet<Integer> rows = new TreeSet<>();
        // Takes the second number of each at (x,y) in the description, the glyph's top.
        Matcher place = Pattern.compile("at \\((\\d+),(\\d+)\\)").matcher(TextureUpload.lastTexture);
        while (place.find()) {
            rows.add(Integer.parseInt(place.group(2)));
        }
        return rows;
    }

    private void drawText(String text) {
        prefs.edit().putString("userText", text).commit();
        // Uploads through a throwaway GL, so only the bitmap description is kept.
        CubeMesh.loadTextTexture(new RecordingGl().gl, app, "");
    }

    @Test
    public void theTextTextureHoldsOneTwoOrThreeLinesOfGlyphs() {
        drawText("ab cd");
        assertEquals(1, glyphRows().size());
        // Four glyphs for ab cd: the space draws nothing.
        assertEquals(4, TextureUpload.lastTexture.split("drawable/_1").length - 1);
        drawText("hello world");
        assertEquals(2, glyphRows().size());
        prefs.edit().putString("changeFont", "3").commit();
        drawText("hello big world");
        assertEquals(3, glyphRows().size());
        // With font 3, hello big world needs 13 glyphs, 5 + 3 + 5 letters.
        assertEquals(13, TextureUpload.lastTexture.split("drawable/_3").length - 1);
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Two down-up pairs 100 ms apart at (50, 50), sharing one down time, which the preview
        // reads as a double tap.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, actions[i], 50, 50, 0));
        }
    }

    @Test
    public void aDoubleTapOnThePreviewMovesToTheNextFontAndPastSevenBackToOne() {
        HomeActivity home = home();
        doubleTap(home.neonCubeView);
        // One double tap on the home preview moves font 1 to 2.
        assertEquals("2", SettingsFragment.getChangeFont(app));
        prefs.edit().putString("changeFont", "7").commit();
        doubleTap(home.neonCubeView);
        // The tap stores 8 past 7 without wrapping; the renderer does the wrap.
        assertEquals("8", SettingsFragment.getChangeFont(app));
        RecordingGl recording = new RecordingGl();
        // A bare renderer's frame, with no surface set up, turns font 8 back to 1 and draws with
        // font 1 glyphs.
        new NeonCubeRenderer(app).onDrawFrame(recording.gl);
        assertEquals("1", SettingsFragment.getChangeFont(app));
        assertTrue(TextureUpload.lastTexture.contains("drawable/_1"));
    }
}
