/*
 * Renders a textured cube as a live-wallpaper GL scene and spins it according to the user's
 * settings. onSurfaceCreated sets up lighting, the depth test and the vertex and
 * texture-coordinate arrays, builds the text texture and clears both angles. onSurfaceChanged sets
 * a perspective projection and rebuilds the texture. onDrawFrame re-reads the settings on every
 * frame, then seeds, steers or auto-spins the rotation, keeping its angles and speeds in the
 * Bundle between frames before drawing the mesh.
 */
package com.belvotia.livewallpaper.NeonCube;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Bundle;
import android.preference.PreferenceManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NeonCubeRenderer implements GLSurfaceView.Renderer {

	private final Context context;
	private final CubeMesh cube;
	private long startTime;

	private float translateX;

	public static boolean autoSpin = true; // default ON
	public static Float angleY;
	public static Float angleX;
	public static boolean preview;

	public NeonCubeRenderer(Context context) {
		this.context = context;
		cube = new CubeMesh(1);
	}

	public float abs(float x) {
		if (x < 0) {
			return -x;
		}
		return x;
	}

	public String lastFont = "-1";

	public static void applyFont(GL10 gl, Context context, String fontName) {
		// A font number above 7 stores "1" as the chosen font. A non-numeric name throws
		// NumberFormatException here.
		int font = Integer.parseInt(fontName);
		if(font>7) {
			SharedPreferences.Editor sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
			sharedPrefs.putString("changeFont", "1");
			sharedPrefs.commit();
		}
		String text = SettingsFragment.getUserText(context);
		CubeMesh.loadTextTexture(gl, context, text);
	}
	/**
	 * Keeps the accumulated angles ("anguloX", "anguloY") and per-frame speeds ("X", "Y") from one
	 * frame to the next.
	 */
	public Bundle state = new Bundle();
	
	@Override
	public void onDrawFrame(GL10 gl) {
		float maxAngle = 0.0f;
		
		// These settings are checked on every frame, so toggling transparency takes effect without
		// recreating the surface. Additive blending with no depth test lets the hidden faces show
		// through.
		if (SettingsFragment.isTransparent(context)) {
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		} else {
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glDisable(GL10.GL_BLEND);
		}
		
		if (SettingsFragment.getChangeFont(context) != this.lastFont) {
			this.lastFont = SettingsFragment.getChangeFont(context);
			applyFont(gl, context, lastFont);
		}

		// Target speed grows exponentially with the speed setting: 0 gives 2^1/80 = 0.025, and 10
		// gives 2^2/80 = 0.05.
		maxAngle = (float) (Math.pow(2, (10 + SettingsFragment.getSpeedBar(context)) / 10.0f)) / 80;
		
		if(SettingsFragment.isInteractive(context)) {
			Wallpaper.touchLocked = false;
		} else {
			Wallpaper.touchLocked = true;
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity(); // reset the matrix to its default state

		// When using GL_MODELVIEW, you must set the view point
		gl.glTranslatef(translateX, 0, -3.0f);

		float tempAngleX;
		float tempAngleY;

		// Both angles are null only on the first frame after onSurfaceCreated. That frame seeds
		// the angles and speeds, with each speed set to maxAngle/15, and draws without rotating.
		if (angleX == null && angleY == null) {
			tempAngleX = maxAngle;
			tempAngleY = maxAngle;
			angleX = tempAngleX;
			angleY = tempAngleY;
			state.putFloat("anguloX", tempAngleX * 0.3f);
			state.putFloat("anguloY", tempAngleY * 0.01f);

			// Both speeds are seeded nonzero, since each is also the axis of a rotation below.
			state.putFloat("X", angleX / 15);
			state.putFloat("Y", angleY / 15);

		} else if (!autoSpin
				&& SettingsFragment.isInteractive(context)) {
			tempAngleX = angleX * 0.3f;
			tempAngleY = angleY * 0.3f;
			// A zero angle would leave a zero rotation axis in the glRotatef calls below, so it is
			// nudged to 0.01.
			if (angleX == 0) {				
				angleX = angleX + 0.01f;
			}
			if (angleY == 0) {
				angleY = angleY + 0.01f;
			}
			gl.glRotatef(tempAngleX, 0, abs(angleY), 0);
			gl.glRotatef(tempAngleY, abs(angleX), 0, 0);

			// Speeds are stored divided by 15, so auto-spin resumes slowly from the user's last
			// drag.
			state.putFloat("X", angleX / 15);
			state.putFloat("Y", angleY / 15);
			state.putFloat("anguloX", tempAngleX);
			state.putFloat("anguloY", tempAngleY);
		} else if (autoSpin || !SettingsFragment.isInteractive(context)) {

			tempAngleX = state.getFloat("anguloX");
			tempAngleY = state.getFloat("anguloY");

			angleX = state.getFloat("X");
			angleY = state.getFloat("Y");
			// Eases the speed toward maxAngle. It is cut by 5% while either speed is above it and
			// raised by 5% while either is below, so a seeded 0.025/15 grows for about 56 frames.
			if (abs(angleX) > maxAngle || abs(angleY) > maxAngle) {
				angleX = angleX * 0.95f;
				angleY = angleY * 0.95f;
			} else if (abs(angleX) < maxAngle || abs(angleY) < maxAngle) {
				angleX = angleX * 1.05f;
				angleY = angleY * 1.05f;
			}

			// Speeds are added to the stored angles, and each speed also scales the axis of its
			// rotation.
			tempAngleX = tempAngleX + angleX;
			tempAngleY = tempAngleY + angleY;
			gl.glRotatef(tempAngleX, 0, abs(angleX), 0);
			gl.glRotatef(tempAngleY, abs(angleY), 0, 0);
			try {
				state.putFloat("X", angleX);
				state.putFloat("Y", angleY);
				state.putFloat("anguloX", tempAngleX);
				state.putFloat("anguloY", tempAngleY);
			} catch (Exception e) {
			}

		}
		// Draw the model
		cube.draw(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
    	gl.glMatrixMode(GL10.GL_PROJECTION);
    	gl.glLoadIdentity();
    	// A near plane of 1 and a far plane of 100 contain the one-unit cube placed 3 units in
    	// front of the eye.
    	GLU.gluPerspective(gl, 45.0f, (float) width / (float) height, 1f, 100.0f);		
		applyFont(gl, context, SettingsFragment.getChangeFont(context));
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		startTime = System.currentTimeMillis();
		float[] light_ambient = {0.3f, 0.3f, 0.3f, 1.0f};
		float[] light_diffuse = {1.0f, 1.0f, 1.0f, 1.0f};
		float[] light_specular = {1.0f, 1.0f, 1.0f, 1.0f};
		  
        gl.glEnable(GL10.GL_LIGHTING);
		gl.glEnable(GL10.GL_LIGHT0);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, light_ambient, 0);
	    gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, light_diffuse, 0);		
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, light_specular, 0);		
		float[] materialDiffuse = { 1.0f, 1.0f, 1.0f, 1 };
		float[] materialSpecular = { 1.0f, 1.0f, 1.0f, 1 };
	
		// front and back faces of polygons
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, materialDiffuse, 0);
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, materialSpecular, 0);
		
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);        // Test function
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);  // Enabled to set vertex data
        
        
		if (SettingsFragment.isTransparent(context)) {
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);     // Enable client state for texture
		gl.glEnable(GL10.GL_TEXTURE_2D);  // Enable texture
		
		applyFont(gl, context, SettingsFragment.getChangeFont(context));
		// Clearing the angles makes the next onDrawFrame reseed the spin state.
		angleX = null;
		angleY = null;
	}
}
