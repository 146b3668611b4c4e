/*
 * Base wallpaper service whose engine draws through CubeView, a GLSurfaceView bound to the
 * engine's surface holder and driven by a CubeRenderer. The engine reads the private preferences
 * file "alexapp1". CubeView's constructor copies every setting into the renderer, and later edits
 * are applied one key at a time in onSharedPreferenceChanged. Visibility changes pause or resume
 * the view and cancel or reschedule the renderer's transit runnable on its handler, but only after
 * a subclass has called markRendererSet. Touch drags rotate the cube by adding halved finger
 * movements to the renderer's deltas.
 */
package com.belvotia.livewallpaper.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.belvotia.livewallpaper.PhotoLiveWallPaper.CubeRenderer;
import com.belvotia.livewallpaper.R;

public abstract class LiveWallpaperService extends WallpaperService {	

	public class LiveEngine extends Engine  implements SharedPreferences.OnSharedPreferenceChangeListener {
		/**
		 * Created in onCreate and null before it, which is why the preference callback checks it.
		 */
		public CubeView glView;		
		/**
		 * Set only by markRendererSet; onVisibilityChanged does nothing until it is true.
		 */
		private boolean rendererSet;
		private SharedPreferences prefs;
		boolean transitEnabled;
		
		/**
		 * 0, 1 or 2 for an X, Y or any other "rotation_axis" setting, copied into the renderer.
		 */
		public int rotationAxis = 0;
		
		protected void setGlVersion(int version) {
		}
		
		/**
		 * Records only that a renderer exists; the renderer passed in is not kept, since CubeView
		 * builds its own CubeRenderer.
		 */
		protected void markRendererSet(GLSurfaceView.Renderer renderer){
			rendererSet = true;
		}

		LiveEngine() {
			super();  
			// CubeView reads this same instance, so it must be loaded before onCreate builds the
			// view.
			prefs=getSharedPreferences("alexapp1", Context.MODE_PRIVATE);
			prefs.registerOnSharedPreferenceChangeListener(this);
			// glView is still null at this point, so the call returns at the guard before the null
			// key is used.
			onSharedPreferenceChanged(prefs,  null);
		}
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			// Needed for onTouchEvent to receive the drags that rotate the cube.
			setTouchEventsEnabled(true);
			glView = new CubeView(LiveWallpaperService.this);
			

		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Stops preference callbacks first, then has the view shut down its render thread.
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			glView.detach();
		}
		
		@Override
		
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, final String key) {

			
			// Edits made before onCreate builds the view are not lost, because CubeView's
			// constructor reads every setting anyway.
			if (glView == null || glView.renderer == null)
			{
				return;
			}
			
			final CubeRenderer renderer =glView.renderer;
			
			// Keys are matched ignoring case; a key that matches no branch changes nothing.
			if (key.equalsIgnoreCase("touchrotation"))
			{
				// The renderer's current value is the fallback, so a missing entry keeps the
				// setting unchanged.
				if ( sharedPreferences.getBoolean("touchrotation", renderer.touchRotation))
				{
					renderer.touchRotation=true;
				}
				else
				{
					renderer.touchRotation=false;
				}
			}
			
			else if (key.equalsIgnoreCase("imageid"))	
			{
				// imageChanged is cleared and any pending transit callback removed while imageId
				// is replaced; it is set again once the new id, or w1 if none is stored, is in
				// place.
				renderer.imageChanged=false;
				renderer.handler.removeCallbacks(renderer.transitRunnable);
				
				renderer.imageId= sharedPreferences.getInt("imageid",R.drawable.w1);
				
				Log.d("---Santacla :", "2130837633");
				Log.d("---- Other image :", ""+renderer.imageId);
				renderer.imageChanged=true;
			}
			else if (key.equalsIgnoreCase("autorotation"))	
			{
				// Auto rotation also switches the renderer's rotating flag, so turning it off
				// stops the spin immediately.
				if ( sharedPreferences.getBoolean("autorotation", renderer.autoRotation  ))
				{
					renderer.autoRotation=true;
					renderer.rotating=true;
				}
				else
				{
					renderer.autoRotation=false;
					renderer.rotating=false;
				}
			}  else if (key.equalsIgnoreCase("blending"))	
			{
				if ( sharedPreferences.getBoolean(key, renderer.blending))
				{
					renderer.blending=true;
				}
				else
				{
					renderer.blending=false;
				}
				// queueEvent runs updateBlending on the view's GL thread, where the GL context is
				// current, rather than on the preference callback's thread.
				glView.queueEvent(new Runnable() {
					@Override
					public void run() {
						renderer.updateBlending();
					}
				});
			} 
			 
			else if (key.equalsIgnoreCase("cubespeed"))	
			{					 
				// The preference stores tenths as an int, so a stored 5 gives a speed of 0.5.
				renderer.cubeSpeed = sharedPreferences.getInt(key, 
					(int) renderer.cubeSpeed * 10) / 10.0f;
			}
			else if (key.equalsIgnoreCase("cubesize"))
			{
				// Stored values map inversely to size: 32 gives (50 - 32) / 10 + 2.3 = 4.1, and 50
				// gives the smallest, 2.3.
				renderer.cubeSize = (50-sharedPreferences.getInt(key, 
						(int)(renderer.cubeSize*10 - 2.3f)+50))/10.0f+2.3f;
			}else if (key.equalsIgnoreCase("showback"))	
			{
				if ( sharedPreferences.getBoolean("showback", renderer.showBackground  ))
				{
					renderer.showBackground=true;
				}
				else
				{
					renderer.showBackground=false;
				}
			} 
			else if (key.equalsIgnoreCase("backgroundspeed"))	
			{					 
				renderer.backgroundSpeed = sharedPreferences.getInt(key, 
					(int) renderer.backgroundSpeed * 10) / 10.0f;
			}
			else if (key.equalsIgnoreCase("livewallpaper_testpattern"))
			{					 
				 // The interval is stored as a string; "05" parses to 5, later used as 5 * 100 =
				 // 500 ms, and a non-numeric string throws NumberFormatException.
				 renderer.transitInterval = Integer.valueOf(sharedPreferences.getString("livewallpaper_testpattern", "05"));
			}
			else if (key.equalsIgnoreCase("rotation_axis"))
			{
				// Same mapping as in CubeView: "X" gives 0, "Y" gives 1, anything else gives 2.
				String rotationAxis = sharedPreferences.getString("rotation_axis", "X");
				if (rotationAxis.equalsIgnoreCase("X"))
				{
					this.rotationAxis=0;
				}
				else if (rotationAxis.equalsIgnoreCase("Y"))
				{
					this.rotationAxis=1;
				}
				else
				{
					this.rotationAxis=2;
				}
					 
				renderer.rotationAxis=this.rotationAxis;
			}
			else if (key.equalsIgnoreCase("transitimage"))
			{	
				 // Removing before posting keeps a single pending transit; an interval of 15
				 // schedules it after 1500 ms.
				 if (sharedPreferences.getBoolean("transitimage", true))
				 {
					 renderer.handler.removeCallbacks(renderer.transitRunnable); 
					 renderer.handler.postDelayed(renderer.transitRunnable, 
								renderer.transitInterval*100);	 
				 } 
				 else
				 {
					 renderer.handler.removeCallbacks(renderer.transitRunnable);
				 }
				  
			}
			else if (key.equalsIgnoreCase("lightdistance"))	
			{					 
				// Stored in tenths, so 25 gives a distance of 2.5.
				renderer.lightDistance = sharedPreferences.getInt(key, 
					(int) renderer.lightDistance * 10) / 10.0f;
			}
		}


		@Override
		public void onTouchEvent(MotionEvent event) {
			// The view handles the gesture first, then the base Engine sees the same event.
			this.glView.onTouchEvent(event);
			super.onTouchEvent(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {			
			super.onVisibilityChanged(visible);
			// Without a marked renderer (no ES 2.0), visibility changes neither resume nor pause
			// the view.
			if (rendererSet) {				
				// Read fresh from preferences on each change rather than from the field set in
				// CubeView.
				boolean transitEnabled = prefs.getBoolean("transitimage", true); 
				if (visible) {
					glView.onResume();
					// Any pending transit is removed before reposting, so resuming twice cannot
					// schedule two.
					glView.renderer.handler.removeCallbacks(glView.renderer.transitRunnable);
					if (transitEnabled)
					{
						glView.renderer.handler.postDelayed(glView.renderer.transitRunnable, 
								glView.renderer.transitInterval*100);
					}
					Log.d("onVisibilityChanged", "started");		
				} else {
					// In preview mode the view is left running and its transit left scheduled when
					// hidden.
					if (isPreview()) {
						return;
					}
					
					glView.onPause();
					glView.renderer.handler.removeCallbacks(glView.renderer.transitRunnable);
					Log.d("onVisibilityChanged", "Paused");		
				}
			}
		}

		/**
		 * Draws into the wallpaper surface, because getHolder returns the engine's holder instead
		 * of the view's own.
		 */
		class CubeView extends GLSurfaceView {
			private CubeRenderer renderer;
			private float lastX;
			private float lastY;			 
			
			public CubeView(Context context) { 
				super(context);
				// Requests an ES 2.0 context; this must come before setRenderer, which starts the
				// render thread.
				super.setEGLContextClientVersion(2);
				
				renderer = new CubeRenderer(this);

				super.setRenderer(renderer);
				
				// Initial settings use fixed fallbacks, unlike later updates, which fall back to
				// the renderer's current values.
				renderer.autoRotation  = LiveEngine.this.prefs.getBoolean("autorotation", true);
			
				renderer.blending= LiveEngine.this.prefs.getBoolean("blending", false);

				renderer.touchRotation= LiveEngine.this.prefs.getBoolean("touchrotation", true);
		 			
				// The default 32 gives (50 - 32) / 10 + 2.3 = 4.1.
				renderer.cubeSize  = (50-LiveEngine.this.prefs.getInt("cubesize", 
					32))/10.0f+2.3f ;
				
				renderer.cubeSpeed = prefs.getInt("cubespeed", 5) / 10.0f;	
				

				renderer.showBackground= LiveEngine.this.prefs.getBoolean("showback", true);	

				// The default 30 tenths gives 3.0.
				renderer.backgroundSpeed = LiveEngine.this.prefs.getInt("backgroundspeed", 30) / 10.0f;
				
				// The default "15" gives 15, i.e. 1500 ms between transits once multiplied by 100.
				renderer.transitInterval = Integer.valueOf(LiveEngine.this.prefs.getString("livewallpaper_testpattern", "15"));
				// Sets the engine's field; onVisibilityChanged reads the preference itself
				// instead.
				transitEnabled = LiveEngine.this.prefs.getBoolean("transitimage", true);
				renderer.lightDistance= LiveEngine.this.prefs.getInt("lightdistance", 25) / 10.0f;
				String rotationAxis = LiveEngine.this.prefs.getString("rotation_axis", "X");
			 
				if (rotationAxis.equalsIgnoreCase("X"))
				{
					renderer.rotationAxis=0;
				}
				else if (rotationAxis.equalsIgnoreCase("Y"))
				{
					renderer.rotationAxis=1;
				}
				else
				{
					renderer.rotationAxis=2;
				}
				
			}
			
			
			/**
			 * Calls GLSurfaceView's detach handling directly to end its render thread, since this
			 * view is not added to a window.
			 */
			public void detach() {
				super.onDetachedFromWindow();
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView registers its surface callbacks through getHolder, so this routes
				// rendering to the wallpaper's surface.
				return LiveEngine.this.getSurfaceHolder();
			}

			@Override
			public void onPause() {
				super.onPause();
			}

			@Override
			public void onResume() {				
				super.onResume();
			}
			
			/**
			 * firstTouch marks the start of a gesture; autoRotateSaved holds the auto-rotation
			 * setting to restore when the finger lifts.
			 */
			boolean firstTouch=true;
			boolean autoRotateSaved;
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (firstTouch)
				{
					autoRotateSaved=renderer.autoRotation ;
					firstTouch=false;
				}
				
				// With touch rotation off, DOWN and MOVE fall to the else branch and do not change
				// the cube.
				if (event.getAction() == MotionEvent.ACTION_DOWN && this.renderer.touchRotation)
				{
					renderer.autoRotation= false; 					
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE && this.renderer.touchRotation) {


					
					// Movement is measured from the last recorded position and halved, so a 40 px
					// drag adds 20 to deltaX.
					float dx = event.getX() - lastX;
					float dy = event.getY() - lastY;

					dx = dx / 2.0f;
					dy = dy / 2.0f;

					renderer.touching = true;
					renderer.deltaX += dx;
					renderer.deltaY += dy;					
					
				}
				else
				{
					// Other events leave the last touch position untouched
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						// Restores the auto-rotation saved at the gesture's first event and rearms
						// firstTouch for the next gesture.
						renderer.autoRotation  = autoRotateSaved;					
						firstTouch=true;
						renderer.touching = false;
					}
					return true;
				}
				// Recorded after DOWN as well as MOVE, so the first move is measured from where
				// the finger landed.
				lastX = event.getX();
				lastY = event.getY();

				return true;
			}

			 
			
		}

	}
}
