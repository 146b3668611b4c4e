/*
 * Drives a launch end to end: the launcher intent is turned into an activity and run through its
 * lifecycle, a pending permission request is answered with grants, the paused main looper is
 * advanced so delayed posts fire, and whatever activity that first screen started is launched the
 * same way. Each launch prints its screen's visible view tree.
 */
package com.belvotia.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The app's start, not a test: Robolectric plays Android and launches the manifest's
 * MAIN/LAUNCHER activity as a launcher would, with the manifest's application class. Storage
 * access is granted as a user would, the splash's 2 s pass, and each screen reached is printed
 * with its visible views. README: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so the run follows whatever activity is declared as the
        // launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(intent);

        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null) {
            System.out.println("asks for " + Arrays.toString(request.requestedPermissions) + ": granted");
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            // Robolectric records the request but never answers it; the result goes straight to
            // the activity, all granted.
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // Moves the paused clock 2 s so delayed posts, like the splash's hand-off, run.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            launch(next);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component; asSubclass throws ClassCastException for a class that is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== " + type.getName());
        print(screen.findViewById(android.R.id.content), "  ");
        return screen;
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so its children are never reached.
        if (!view.isShown()) {
            return;
        }
        // Ids of 0 or below, such as NO_ID, print blank instead of a resource name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
