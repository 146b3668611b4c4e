/*
 * Shows the wallpaper's settings by putting a new SettingsFragment into the activity's root
 * content view in onCreate, replacing any fragment already in that container, so the screen holds
 * nothing else.
 */
package com.belvotia.livewallpaper.NeonCube;

import android.app.Activity;
import android.os.Bundle;

/**
 * Settings screen of the neon cube wallpaper, opened from HomeActivity's menu and named as the
 * wallpaper's settingsActivity. It only hosts SettingsFragment.
 */
public class NeonCubePreferences extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }
}
