/*
 * Gives a test engine the one piece of system state isPreview() needs, by writing private fields
 * through reflection.
 */
package com.belvotia.livewallpaper;

import android.service.wallpaper.WallpaperService;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** The system's side of a wallpaper engine, which Robolectric does not play. */
public class Engines {

    /**
     * Attaches the engine as the system does before onCreate, so that isPreview() answers: the
     * system's wrapper is allocated bare, holding only the preview flag.
     */
    public static void attach(WallpaperService.Engine engine, boolean preview) throws Exception {
        Field wrapperField = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        // allocateInstance skips every constructor, so the wrapper has only default fields until
        // mIsPreview is set; its type is read from the engine's field.
        Object wrapper = ((Unsafe) unsafeField.get(null)).allocateInstance(wrapperField.getType());
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
    }
}
