/*
 * Exercises the photo wallpaper's screens through Robolectric: the launcher, which picks a photo
 * and starts the wallpaper chooser, the backgrounds grid and the settings screen. It also covers
 * the Uri-to-path helper that the picking relies on. Photo picking is simulated by tapping the
 * photo button, checking the outgoing pick intent and handing a result Uri back to the launcher.
 * The Uri points either at a real temporary PNG or at one no provider can serve. Every test starts
 * with storage access granted and SelectedWallpaper cleared, because the launcher, the grid and
 * the renderer all share those static fields.
 */
package com.belvotia.livewallpaper.PhotoLiveWallPaper;

import static com.belvotia.livewallpaper.Taps.goOffline;
import static com.belvotia.livewallpaper.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.DocumentsContract;
import android.widget.GridView;
import android.widget.SeekBar;

import com.belvotia.livewallpaper.MediaStoreStandIn;
import com.belvotia.livewallpaper.Other.UriPathUtils;
import com.belvotia.livewallpaper.R;
import com.belvotia.livewallpaper.util.SeekBarPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The photo screen, the backgrounds grid and the photo wallpaper's settings. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {
    /**
     * The Robolectric application that all screens, permissions, preferences and broadcasts in
     * these tests go through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The splash got storage access; no photo is picked yet; unreadable images decode to null. */
    @Before
    public void afterTheSplash() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectedWallpaper.selectedBitmap = null;
        SelectedWallpaper.selectedIndex = 0;
        // Robolectric normally turns unreadable image data into a placeholder bitmap; turning that
        // off makes a failed decode return null, as on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    private PhotoLiveWallpaperLauncher photoScreen() {
        // setup() takes the activity through create, start and resume, so its buttons are laid out
        // and clickable.
        return Robolectric.buildActivity(PhotoLiveWallpaperLauncher.class).setup().get();
    }

    private static String startedClass(Activity activity) {
        // Each call takes the next queued start, so consecutive calls see the activities in the
        // order they were started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The picker answers with the picked image's Uri. */
    private static void pick(PhotoLiveWallpaperLauncher screen, Uri picked) {
        tap(screen.findViewById(R.id.btnphoto));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // Delivers the picked Uri to the launcher's result handling, as the system picker would on
        // success.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static Uri photoFile(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real PNG on disk lets the launcher decode it through its file path rather than a
            // stubbed bitmap.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void startWithoutAPhotoAsksForOneThenAPickedPhotoOpensTheChooser() throws Exception {
        PhotoLiveWallpaperLauncher screen = photoScreen();
        tap(screen.findViewById(R.id.btnStart));
        assertEquals("Select the image first !!!", ShadowToast.getTextOfLatestToast());
        // Without a picked photo the start button only shows the toast and launches nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        pick(screen, photoFile(400, 200));
        assertEquals("Image selected !!!", ShadowToast.getTextOfLatestToast());
        // The 400 by 200 photo comes back as 100 by 50, a quarter of each side.
        assertEquals(100, SelectedWallpaper.selectedBitmap.getWidth());
        assertEquals(50, SelectedWallpaper.selectedBitmap.getHeight());

        tap(screen.findViewById(R.id.btnStart));
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void aPickedImageThatCannotBeReadIsReported() {
        PhotoLiveWallpaperLauncher screen = photoScreen();
        // Nothing is registered for this authority, so the Uri cannot be turned into a readable
        // image.
        pick(screen, Uri.parse("content://com.example.nothing/images/7"));
        assertEquals("Error retriving image", ShadowToast.getTextOfLatestToast());
        assertNull(SelectedWallpaper.selectedBitmap);
    }

    /** A device short of memory: every photo is too large to decode. */
    @Implements(BitmapFactory.class)
    public static class OutOfMemoryDecode extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
            throw new OutOfMemoryError();
        }
    }

    @Test
    @Config(shadows = OutOfMemoryDecode.class)
    public void aPickedPhotoTooLargeToDecodeIsReportedInPlaceOfTheEarlierOne() throws Exception {
        PhotoLiveWallpaperLauncher screen = photoScreen();
        // An earlier photo is set first, so the test shows a failed pick clears it rather than
        // keeping it.
        SelectedWallpaper.selectedBitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        pick(screen, photoFile(400, 200));
        assertEquals("Error retriving image", ShadowToast.getTextOfLatestToast());
        assertNull(SelectedWallpaper.selectedBitmap);
    }

    @Test
    public void backgroundsAndSettingsButtonsOpenTheirScreens() {
        PhotoLiveWallpaperLauncher screen = photoScreen();
        tap(screen.findViewById(R.id.btnbg));
        assertEquals(BackgroundActivity.class.getName(), startedClass(screen));
        tap(screen.findViewById(R.id.btnsetting));
        assertEquals(SettingActivity.class.getName(), startedClass(screen));
    }

    @Test
    public void tappingABackgroundStoresItsIndexAndReturns() {
        BackgroundActivity backgrounds = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        GridView grid = backgrounds.findViewById(R.id.gridview);
        // The grid holds 10 backgrounds, and its cells are laid out 120 pixels high.
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals(120, grid.getChildAt(0).getHeight());
        // Clicks position 3 with id 3, the same as a user tap on the fourth cell.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        assertEquals(3, SelectedWallpaper.selectedIndex);
        assertEquals("Background selected !!!", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(backgrounds).getNextStartedActivity();
        assertEquals(PhotoLiveWallpaperLauncher.class.getName(), back.getComponent().getClassName());
        // The returning intent carries only CLEAR_TOP, so the existing launcher is brought back
        // instead of a second one being stacked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void backFromBackgroundsReopensTheLauncherOnlineAndBroadcastsCloseOffline() {
        BackgroundActivity online = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        online.onBackPressed();
        assertEquals(PhotoLiveWallpaperLauncher.class.getName(), startedClass(online));
        // Online, back reopens the launcher and finishes the grid.
        assertTrue(online.isFinishing());

        goOffline();
        BackgroundActivity offline = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        offline.onBackPressed();
        assertNull(shadowOf(offline).getNextStartedActivity());
        // Offline, back starts nothing and sends only the close broadcast.
        assertEquals("ACTION_CLOSE", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void settingsShowEverySettingAndStoreThemInAlexapp1() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Runs the pending fragment transaction so the settings fragment exists before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_container);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        String[] keys = {"autorotation", "touchrotation", "rotation_axis", "cubespeed", "cubesize", "lightdistance",
                "blending", "showback", "backgroundspeed", "transitimage", "livewallpaper_testpattern", "imageid"};
        for (String key : keys) {
            assertNotNull(key, screen.findPreference(key));
        }
        // The settings are stored in the private "alexapp1" file, not in the default shared
        // preferences.
        SharedPreferences stored = app.getSharedPreferences("alexapp1", 0);

        ((CheckBoxPreference) screen.findPreference("autorotation")).setChecked(false);
        // Changing a preference writes through at once, so the stored value can be read straight
        // back.
        assertEquals(false, stored.getBoolean("autorotation", true));
        ((ListPreference) screen.findPreference("rotation_axis")).setValue("Z");
        assertEquals("Z", stored.getString("rotation_axis", null));

        // An int setting: its dialog's bar stores each move.
        SeekBarPreference cubeSize = (SeekBarPreference) screen.findPreference("cubesize");
        // Opens the preference's dialog, whose view holds the bar.
        cubeSize.performClick(screen);
        SeekBar bar = findSeekBar(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The bar starts at the stored default of 32 and goes up to 50; moving it to 12 stores 12
        // immediately.
        assertEquals(32, bar.getProgress());
        assertEquals(50, bar.getMax());
        bar.setProgress(12);
        assertEquals(12, stored.getInt("cubesize", -1));
    }

    /**
     * Depth-first search returning the first SeekBar found under the view, or null if the tree has
     * none.
     */
    private static SeekBar findSeekBar(android.view.View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SeekBar found = findSeekBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The device's documents providers, which tell document Uris apart. */
    private void documentsProviders(String... authorities) {
        for (String authority : authorities) {
            ResolveInfo info = new ResolveInfo();
            info.providerInfo = new ProviderInfo();
            info.providerInfo.authority = authority;
            // Each authority is answered by its own resolve entry for the documents-provider
            // intent, so document Uris with these authorities are recognized as document Uris.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
        }
    }

    @Test
    public void pathsOfEachKindOfPickedUri() throws Exception {
        documentsProviders("com.android.externalstorage.documents", "com.android.providers.media.documents",
                "com.android.providers.downloads.documents");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "downloads");

        Uri external = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:DCIM/a.jpg");
        // A primary external-storage document resolves to the external storage directory plus the
        // part after "primary:".
        assertEquals(Environment.getExternalStorageDirectory() + "/DCIM/a.jpg", UriPathUtils.getPathFromUri(app, external));
        Uri media = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:42");
        // The "image:42" id resolves through the media provider to row 42, and the downloads id 17
        // likewise resolves to row 17.
        assertEquals("/storage/media/42", UriPathUtils.getPathFromUri(app, media));
        Uri download = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "17");
        assertEquals("/storage/media/17", UriPathUtils.getPathFromUri(app, download));
        assertEquals("/storage/media/5", UriPathUtils.getPathFromUri(app, Uri.parse("content://media/external/images/media/5")));
        // A file Uri yields its own path, while an http Uri has no local path and gives null.
        assertEquals("/sdcard/b.png", UriPathUtils.getPathFromUri(app, Uri.parse("file:///sdcard/b.png")));
        assertNull(UriPathUtils.getPathFromUri(app, Uri.parse("http://example.com/c.png")));
    }

    @Test(expected = NumberFormatException.class)
    public void aDownloadsDocumentWithoutANumericIdThrows() throws Exception {
        documentsProviders("com.android.providers.downloads.documents");
        // The downloads id "raw:/x" is not a number, so parsing it throws, and the exception
        // reaches the caller.
        UriPathUtils.getPathFromUri(app, DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "raw:/x"));
    }
}
