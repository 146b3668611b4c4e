/*
 * Runs the entry screens under Robolectric, driving them with menu clicks, taps, permission
 * answers and a virtual clock, and checks the activities they start, the toasts and dialogs they
 * show, and what they store. A permission request shows up as a started activity plus a recorded
 * request the test must answer itself, and providers registered under the media authority decide
 * what sharing can save.
 */
package com.belvotia.livewallpaper;

import static com.belvotia.livewallpaper.Taps.goOffline;
import static com.belvotia.livewallpaper.Taps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvotia.livewallpaper.NeonCube.HomeActivity;
import com.belvotia.livewallpaper.Other.AdsHandler;
import com.belvotia.livewallpaper.Other.AppLinks;
import com.belvotia.livewallpaper.PhotoLiveWallPaper.PhotoLiveWallpaperLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import ui.dialog.pretty.PrettyDialog;

/** The splash, home screen, home menu, rate-or-exit dialog, ads. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric records each permission request as the start of an activity with this action.
     */
    private static final String PERMISSION_DIALOG = PackageManager.ACTION_REQUEST_PERMISSIONS;
    /**
     * Granting both beforehand leaves the splash nothing to ask.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Builds the splash, checks its request (code 201, permission screen started) and answers it
     * with result; on a grant the app shadow is granted too, so later permission checks agree with
     * the answer.
     */
    private SplashActivity splashAnswered(int result) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(201, request.requestCode);
        assertEquals(PERMISSION_DIALOG, shadowOf(splash).getNextStartedActivity().getAction());
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // One result per permission requested, both carrying the same answer.
        splash.onRequestPermissionsResult(201, request.requestedPermissions, new int[]{result, result});
        return splash;
    }

    @Test
    public void splashOpensHomeTwoSecondsAfterStorageIsGranted() {
        SplashActivity splash = splashAnswered(PackageManager.PERMISSION_GRANTED);
        // The hand-off fires at exactly 2 s: nothing at 1900 ms, the home screen at 2000.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The splash finishes as it hands off, so back does not return to it.
        assertEquals(AfterSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithStorageAlreadyGrantedAsksNothing() {
        // Granted before the splash exists, so its onCreate finds nothing to ask.
        shadowOf(app).grantPermissions(STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashDenialToastsAndCloses() {
        SplashActivity splash = splashAnswered(PackageManager.PERMISSION_DENIED);
        // Three seconds pass and still no screen is started after a denial.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private AfterSplashActivity home() {
        return Robolectric.buildActivity(AfterSplashActivity.class).setup().get();
    }

    @Test
    public void homeButtonsOpenThePhotoAndNeonScreens() {
        AfterSplashActivity home = home();
        // getNextStartedActivity consumes one start, so the two taps are checked in order.
        tap(home.findViewById(R.id.btn_my_photo_live_wallpaper));
        assertEquals(PhotoLiveWallpaperLauncher.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home.findViewById(R.id.btn_neon_cube_live_wallpaper));
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A media store with no room: it refuses every row. */
    public static class FullMediaStore extends MediaStoreStandIn {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // null is what a provider returns when it cannot add the row.
            return null;
        }
    }

    @Test
    public void shareAsksForStorageThenSharesTheIconWithTheStoreLink() {
        AfterSplashActivity home = home();
        // Read is already held, so the share asks for write alone, under code 3000.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(home).clickMenuItem(R.id.share);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(3000, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(PERMISSION_DIALOG, shadowOf(home).getNextStartedActivity().getAction());

        // Granted, but the media store refuses the icon: nothing to share, and the screen stays.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under the media authority, where MediaStore inserts go.
        Robolectric.setupContentProvider(FullMediaStore.class, "media");
        shadowOf(home).clickMenuItem(R.id.share);
        assertEquals("Unable to share the app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share travels inside the chooser as its EXTRA_INTENT: an image stream plus text
        // ending in the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppLinks.appStoreUrl));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateOpensTheStorePageOrToastsWithoutAStore() {
        AfterSplashActivity home = home();
        // By default Robolectric lets any intent start, so the store page opens.
        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals(AppLinks.appStoreUrl, shadowOf(home).getNextStartedActivity().getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
        // activity resolves, as on a device without the store app.
        shadowOf(app).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyAndMoreAppsOpenOnline() {
        AfterSplashActivity home = home();
        shadowOf(home).clickMenuItem(R.id.privacy_policy);
        // The privacy policy opens in WebActivity, while more apps goes out to the developer page.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.more);
        assertEquals(AppLinks.developerUrl, shadowOf(home).getNextStartedActivity().getDataString());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The WebView's shadow keeps the last URL loaded and the client the page set.
        ShadowWebView webView = shadowOf((android.webkit.WebView) page.findViewById(R.id.wvPrivacyPolicy));
        assertEquals(AppLinks.siteUrl, webView.getLastLoadedUrl());
        // Links other than http(s) leave the page for the app that handles them.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(null, "mailto:someone@example.com"));
        assertEquals("mailto:someone@example.com", shadowOf(page).getNextStartedActivity().getDataString());
        // An http(s) link returns false, so the WebView loads it in place.
        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(null, "https://example.com/"));
    }

    @Test
    public void offlineThePrivacyPolicyAndMoreAppsToastAndTheBannerHides() {
        // Runs before the screen is built, so the banner is decided offline at creation.
        goOffline();
        AfterSplashActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        // Both items check the network first and start nothing without it.
        for (int item : new int[]{R.id.privacy_policy, R.id.more}) {
            shadowOf(home).clickMenuItem(item);
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void onlineTheBannerSlotShowsAnEmptyBannerAndInterstitialsNeverCrash() {
        AfterSplashActivity home = home();
        LinearLayout banner = home.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // One child in the slot and a 50-pixel height: the banner view is added and laid out even
        // with no ad.
        assertEquals(1, banner.getChildCount());
        assertEquals(50, banner.getHeight());
        // Called twice; neither call may throw, whatever state the first leaves.
        AdsHandler.instance.showInterstitial();
        AdsHandler.instance.showInterstitial();
    }

    /**
     * Finds a button by its text among the direct children of the dialog's first content view; any
     * other layout fails the lookup with an AssertionError.
     */
    private Button dialogButton(String text) {
        PrettyDialog dialog = (PrettyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void backAsksToRateUntilRatedOnce() {
        AfterSplashActivity home = home();
        // The first back press shows the rate dialog instead of closing.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        dialogButton("Rate Us").performClick();
        // Rate Us marks the app rated, opens the store page and dismisses the dialog.
        assertTrue(AppLinks.isRated(app));
        assertEquals(AppLinks.appStoreUrl, shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Once rated, back closes the screen with no dialog.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitInTheRateDialogCloses() {
        AfterSplashActivity home = home();
        home.onBackPressed();
        dialogButton("Exit").performClick();
        assertTrue(home.isFinishing());
        // Exit closes without marking the app rated, so the next back press would ask again.
        assertFalse(AppLinks.isRated(app));
    }
}
