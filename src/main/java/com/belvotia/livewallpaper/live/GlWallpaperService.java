/*
 * Wallpaper service base whose engines check the device's OpenGL ES support as they are created.
 * On a device reporting ES 2.0 or later, the engine asks the subclass's createRenderer for a
 * renderer and calls markRendererSet, which lets LiveEngine pause and resume the view on
 * visibility changes. Otherwise it shows a short toast and leaves the renderer unmarked.
 */
package com.belvotia.livewallpaper.live;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.widget.Toast;

public abstract class GlWallpaperService extends LiveWallpaperService {
	
	@Override
	public Engine onCreateEngine() {		
		return new GlEngine();
	}
	
	class GlEngine extends LiveEngine {
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE) ;
			ConfigurationInfo info = am.getDeviceConfigurationInfo();
			// reqGlEsVersion packs the major version in the upper 16 bits, so 131072 (0x20000)
			// means ES 2.0.
			if (info.reqGlEsVersion >= 131072) {
				this.setGlVersion(2);				
				GLSurfaceView.Renderer r = createRenderer();
				markRendererSet(r);
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Your phone doesnot support OpenGLES2.0 . Sorry but You can't use this wallpaper.",
						Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
	abstract GLSurfaceView.Renderer createRenderer();
}
