/*
 * Preference screen built from the photo_live_setting XML. Its values are stored in a named
 * preferences file instead of the default one, and the fragment registers itself as a change
 * listener.
 */
package com.belvotia.livewallpaper.PhotoLiveWallPaper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.belvotia.livewallpaper.R;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file name must be set before addPreferencesFromResource so that the preferences bind
        // to that file.
        getPreferenceManager().setSharedPreferencesName("alexapp1");
        addPreferencesFromResource(R.xml.photo_live_setting);
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
