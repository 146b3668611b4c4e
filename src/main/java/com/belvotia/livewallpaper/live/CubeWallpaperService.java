/*
 * Concrete wallpaper service that supplies the renderer factory GlWallpaperService calls.
 */
package com.belvotia.livewallpaper.live;

import android.opengl.GLSurfaceView;

public class CubeWallpaperService extends GlWallpaperService {
	@Override
	GLSurfaceView.Renderer createRenderer() {
		return null;
	}
	
	
}
