/*
 * Holds store and site link constants and stores or reads one "is_rated" flag in the default
 * SharedPreferences.
 */
package com.belvotia.livewallpaper.Other;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppLinks {
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String appStoreUrl = "https://play.google.com/store/apps/details?id=com.example.livewallpaper&hl=en";
    public static String siteUrl = "https://sites.google.com/view/example-developer/home";

    public static String RATED_KEY = "is_rated";

    /**
     * Returns false until setRated has run against the same default preferences.
     */
    public static boolean isRated(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(RATED_KEY, false);
    }
    /**
     * Only ever stores true; nothing in this class clears the flag.
     */
    public static void setRated(Context context) {
        SharedPreferences.Editor editor;
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(RATED_KEY, true);
        editor.apply();
        editor.commit();
    }
}
