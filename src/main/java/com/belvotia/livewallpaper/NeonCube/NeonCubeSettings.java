/*
 * Process-wide static fields with starting values; no code here reads or writes them, so their
 * meaning comes from their users.
 */
package com.belvotia.livewallpaper.NeonCube;

public class NeonCubeSettings {

    public static int maxTextLength = 50;
    public static boolean textDialogShown = false;
    public static int lastHomeMinute = -1;
    public static int lastSettingsMinute = -1;
    public static boolean enabled = true;

}
