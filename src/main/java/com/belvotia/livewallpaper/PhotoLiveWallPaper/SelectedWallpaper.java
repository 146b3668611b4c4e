/*
 * Static state shared between screens: decoded photo and chosen background index.
 */
package com.belvotia.livewallpaper.PhotoLiveWallPaper;

import android.graphics.Bitmap;

public class SelectedWallpaper {
    public static Bitmap selectedBitmap = null;
    public static int selectedIndex;
}
