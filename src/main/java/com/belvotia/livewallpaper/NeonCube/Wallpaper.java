/*
 * A live wallpaper service whose engine runs all EGL and GL work on one single-thread executor, so
 * setup, resize, drawing and teardown run in the order they were queued, on the thread where the
 * context is current. onSurfaceCreated queues EGL setup and a new NeonCubeRenderer.
 * onSurfaceChanged queues a resize, and onVisibilityChanged starts a frame loop that requeues
 * itself. onSurfaceDestroyed queues the teardown, and onDestroy shuts the executor down. Touches
 * rotate the cube by writing static fields of NeonCubeRenderer, and only while touchLocked is
 * false.
 */
package com.belvotia.livewallpaper.NeonCube;

import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class Wallpaper extends WallpaperService {

    /**
     * A static flag also read by WallpaperView; while it is true, touches do not drive the
     * rotation.
     */
    public static boolean touchLocked = true;
    /**
     * Engine do wallpaper.
     */
    private class WallpaperEngine extends Engine {

        private EGL10 egl;
        private EGLDisplay eglDisplay;
        private EGLSurface eglSurface;
        private EGLContext eglContext;
        private GL10 gl;
        private NeonCubeRenderer renderer;
        /**
         * Keeps the ACTION_DOWN position from one touch event to the next.
         */
        private Bundle touchState = new Bundle();

        /**
         * A single thread keeps the EGL context current for every task and orders them: a resize
         * queued after setup sees the renderer.
         */
        private ExecutorService renderExecutor;

        /**
         * The frame loop's current task. Each start of the loop makes a new one, and a task that is
         * no longer current does not requeue itself, so only one loop runs.
         */
        private volatile Runnable frameTask;

        /**
         * -1 means no size has been seen yet; onVisibilityChanged replays the resize only when
         * both sides are positive.
         */
        private int width = -1;
        private int height = -1;
        private int format = -1;
        SurfaceHolder surfaceHolder;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {

            super.onCreate(surfaceHolder);

            try {

                this.surfaceHolder = surfaceHolder;
                // This field is static, so a preview engine and the home screen engine
                // overwrite each other. The engine created last wins.
                NeonCubeRenderer.preview = isPreview();
                // Created before any surface callback queues work on it.
                this.renderExecutor = Executors.newSingleThreadExecutor();
                this.frameTask = new FrameDrawTask();

            } catch (Exception ignore) {
            }
        }

        @Override
        public void onDestroy() {

            // Queued tasks, such as the EGL teardown, still run. Any later execute is rejected with
            // an exception, which the callers catch.
            this.renderExecutor.shutdown();

            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, final int format, final int width, final int height) {

            super.onSurfaceChanged(holder, format, width, height);



            try {

                // Cached so that a later visibility change can replay this resize.
                this.format = format;
                this.surfaceHolder = holder;
                this.width = width;
                this.height = height;

                // If setup has not run or has failed, renderer is null and the resize is skipped.
                renderExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        if(renderer != null){
                            renderer.onSurfaceChanged(gl, width, height);
                        }
                    }
                });

            } catch (Exception ignore){}

        }

        @Override
        public void onSurfaceCreated(final SurfaceHolder holder) {

            super.onSurfaceCreated(holder);

            try {

                renderExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            egl = (EGL10) EGLContext.getEGL();

                            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

                            // Receives the major and minor EGL version.
                            int[] version = new int[] { 0, 0 };
                            egl.eglInitialize(eglDisplay, version);

                            // Requests 5/6/5 bit colour with a 16-bit depth buffer; the list ends
                            // with EGL_NONE.
                            int[] configSpec = { EGL10.EGL_RED_SIZE, 5,
                                    EGL10.EGL_GREEN_SIZE, 6,
                                    EGL10.EGL_BLUE_SIZE, 5,
                                    EGL10.EGL_DEPTH_SIZE, 16,
                                    EGL10.EGL_NONE };

                            EGLConfig[] configs = new EGLConfig[1];

                            int[] num_config = new int[1];

                            // Asks for at most one matching config; the first result is used.
                            egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, num_config);

                            EGLConfig config = configs[0];

                            eglContext = egl.eglCreateContext(eglDisplay, config, EGL10.EGL_NO_CONTEXT, null);

                            eglSurface = egl.eglCreateWindowSurface(eglDisplay, config, holder, null);

                            // Binds the context to the executor thread; getGL and the renderer
                            // setup depend on it being current.
                            egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

                            if (eglContext != null) {

                                gl = (GL10) eglContext.getGL();
                            }

                            // Each new surface gets a fresh renderer, and the previous one is
                            // dropped.
                            renderer = new NeonCubeRenderer(getApplicationContext());

                            renderer.onSurfaceCreated(gl,config);
                        }catch (Exception ignore) {}
                    }
                });

            } catch (Exception ex){}
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {

            try {
                // Queued behind any pending frame, so a frame in progress finishes before its
                // surface is destroyed.
                renderExecutor.execute(new EglTeardownTask());
            } catch (Exception e) {
            }

            super.onSurfaceDestroyed(holder);

        }

        @Override
        public void onTouchEvent(MotionEvent event) {

            super.onTouchEvent(event);

            int eventAction = event.getAction();

            float x = event.getX();
            float y = event.getY();

            // Before setup the renderer is null, so touches are ignored.
            if(!touchLocked && renderer != null) {
                switch (eventAction) {

                    case MotionEvent.ACTION_DOWN:

                        touchState.putFloat("anteriorX", x);
                        touchState.putFloat("anteriorY", y);

                        // autoSpin is false only while a finger is moving.
                        NeonCubeRenderer.autoSpin = true;

                        break;
                    case MotionEvent.ACTION_MOVE:

                        float anteriorX;
                        float anteriorY;

                        anteriorX = touchState.getFloat("anteriorX");
                        anteriorY = touchState.getFloat("anteriorY");

                        // The angle is the offset from the down point, not from the last move,
                        // because the stored point changes only on ACTION_DOWN: down at x=100,
                        // then moves to 130 and 150, gives 30 and then 50.
                        NeonCubeRenderer.angleX = (x - anteriorX);
                        NeonCubeRenderer.angleY = (y - anteriorY);
                        NeonCubeRenderer.autoSpin = false;

                        break;

                    case MotionEvent.ACTION_UP:
                        NeonCubeRenderer.autoSpin = true;
                        break;

                    default:

                        break;
                } //end switch
            } //end if touch is not locked
        }

        @Override
        public void onVisibilityChanged(boolean visible) {

            super.onVisibilityChanged(visible);

            if (visible) {

                try {

                    // Starts the frame loop. Each frame requeues itself only while visible, so
                    // hiding the wallpaper ends the loop after the current frame; a frame of an
                    // earlier loop still queued ends it too.
                    this.frameTask = new FrameDrawTask();
                    this.renderExecutor.execute(this.frameTask);

                    if (this.width > 0 && this.height > 0){
                        // Replays the last known size so the renderer resets its viewport when the
                        // wallpaper is shown again.
                        onSurfaceChanged(this.surfaceHolder, this.format, this.width, this.height);
                    }
                } catch (Exception ignore) {
                }
            }
        }

        class FrameDrawTask implements Runnable {

            public void run() {

                try {

                    // Before setup, egl is null, so this frame ends without requeueing; the loop
                    // restarts only on the next visibility change.
                    if (renderer != null && egl != null) {

                        if (gl == null && eglContext != null) {

                            gl = (GL10) eglContext.getGL();
                        }

                        // No surface between the teardown and the next setup: nothing to draw on.
                        if (eglSurface != null) {

                            renderer.onDrawFrame(gl);

                            egl.eglSwapBuffers(eglDisplay, eglSurface);
                        }

                        // A hidden wallpaper, or a newer loop started by onVisibilityChanged,
                        // stops this one.
                        if (isVisible() && frameTask == this) {

                            // eglGetError reports the last EGL error; a lost context ends the
                            // loop.
                            if(egl.eglGetError()!=EGL11.EGL_CONTEXT_LOST) {

                                // Requeued on the same executor, so resize and teardown tasks can
                                // run between frames.
                                renderExecutor.execute(frameTask);
                            }

                        }

                    }

                } catch (Exception ignore) {

                }

            }

        }

        class EglTeardownTask implements Runnable {

            public void run() {

                // The context is unbound before the surface and context are destroyed.
                egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

                egl.eglDestroySurface(eglDisplay, eglSurface);

                egl.eglDestroyContext(eglDisplay, eglContext);

                egl.eglTerminate(eglDisplay);

                // Only the surface is cleared; egl stays set, so later frames pass the setup check
                // but skip drawing.
                eglSurface = null;

            }

        }

    }

    @Override
    public Engine onCreateEngine() {

        // Each call builds its own engine, so a preview and the home screen run separately but
        // share the static fields.
        return new WallpaperEngine();

    }

}
