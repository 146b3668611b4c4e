/*
 * Test helpers that act as the user. tap sends a press and then a release to a view at the same
 * point. goOffline clears the active network in Robolectric's shadow ConnectivityManager.
 */
package com.belvotia.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

/** What a user does in the tests: taps a view, or takes the device offline. */
public class Taps {

    /** A press and its release on the view, as a finger gives them. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The release comes 50 ms after the press, at the same point (1, 1), so it reads as a tap
        // rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    public static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, getActiveNetworkInfo returns null, which code under test
        // reads as having no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }
}
