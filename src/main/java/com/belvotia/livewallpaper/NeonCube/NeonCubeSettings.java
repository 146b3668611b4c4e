package com.belvotia.livewallpaper.NeonCube;

/**
 * Static fields keep one shared copy for the whole process, not one per engine.
 */
public class NeonCubeSettings {

    public static int speed = 50;
    public static boolean paused = false;
    public static int cubeCountX = -1;
    public static int cubeCountY = -1;
    public static boolean enabled = true;

}
