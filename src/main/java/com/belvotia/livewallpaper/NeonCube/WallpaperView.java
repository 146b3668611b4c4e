/*
 * A GLSurfaceView that draws NeonCubeRenderer on the view's own render thread. Drags set the
 * renderer's static rotation fields in the same way as the wallpaper engine, and follow the same
 * touchLocked flag. A GestureDetector sees every event, and a double tap raises the "changeFont"
 * preference by one.
 */
package com.belvotia.livewallpaper.NeonCube;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

class WallpaperView extends GLSurfaceView {

    Context context;
    /**
     * Renderizador OpenGL ES da view.
     */
    private final NeonCubeRenderer renderer;
    private Bundle touchState = new Bundle();
    GestureDetector gestureDetector;

    /**
     * Construtor.
     *
     * @param context Contexto da aplicação atual.
     */
    WallpaperView(Context context) {
        super(context);
        this.context = context;
        // The detector gets events even while touch is locked, so a double tap still works.
        gestureDetector = new GestureDetector(context, new DoubleTapListener());

        // setRenderer starts GLSurfaceView's render thread; the renderer is built once and kept
        // for the view's life.
        this.renderer = new NeonCubeRenderer(context);
        setRenderer(this.renderer);

    }



    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();

        float x = event.getX();
        float y = event.getY();
        gestureDetector.onTouchEvent(event);
        if(!Wallpaper.touchLocked) {
            switch (eventAction) {

                case MotionEvent.ACTION_DOWN:

                    touchState.putFloat("anteriorX", x);
                    touchState.putFloat("anteriorY", y);
                    NeonCubeRenderer.autoSpin = true;
                    break;

                case MotionEvent.ACTION_MOVE:

                    float anteriorX;
                    float anteriorY;

                    anteriorX = touchState.getFloat("anteriorX");
                    anteriorY = touchState.getFloat("anteriorY");

                    // The offset is measured from the ACTION_DOWN point, as in the wallpaper
                    // engine.
                    NeonCubeRenderer.angleX = (x - anteriorX);
                    NeonCubeRenderer.angleY = (y - anteriorY);
                    NeonCubeRenderer.autoSpin = false;
                    break;

                case MotionEvent.ACTION_UP:

                    NeonCubeRenderer.autoSpin = true;
                    break;

            }
        }

        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onDoubleTap(MotionEvent event) {
            // The stored value is a string; it is parsed and incremented, so "2" becomes 3.
            int tap = Integer.parseInt(SettingsFragment.getChangeFont(context))+1;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // Written back as a string; the value keeps climbing with each double tap.
            editor.putString("changeFont", tap+"");
            // commit writes synchronously on the UI thread before returning.
            editor.commit();

            return true;
        }
    }
}
