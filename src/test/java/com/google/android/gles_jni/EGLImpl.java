/*
 * Both classes are empty because the EGL and GL interfaces declare no methods. GLImpl is
 * package-private and shares this file with the public EGLImpl.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.opengles.GL;

/**
 * The device's EGL and GL, whose classes need the device's native library. The EGL interfaces
 * load outside Robolectric's sandbox, so their constants would fail to load; ahead of android-all
 * on the test class path, these two that do nothing let them load. Tests hand the engine their
 * own EGL10 and GL10.
 */
public class EGLImpl implements EGL {
}

class GLImpl implements GL {
}
