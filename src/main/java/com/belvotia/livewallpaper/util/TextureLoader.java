/*
 * Creates GL ES 2.0 textures from wallpaper images and returns their names; its GLES20 calls need
 * a thread with a current GL context, such as a renderer callback. loadDefaultTexture uploads the
 * bitmap held in SelectedWallpaper.selectedBitmap, while loadTexture decodes one of ten drawables
 * chosen by SelectedWallpaper.selectedIndex. Both generate one texture name, bind it, set nearest
 * filtering, upload level 0, and throw only when glGenTextures returns 0.
 */
package com.belvotia.livewallpaper.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;

import com.belvotia.livewallpaper.PhotoLiveWallPaper.SelectedWallpaper;
import com.belvotia.livewallpaper.R;

public class TextureLoader {
	public static int loadDefaultTexture(GLSurfaceView glSurfaceView, int resourceId) {
        // glGenTextures fills an array, so a single-element array receives the one name.
        int[] textureHandles = new int[1];

        GLES20.glGenTextures(1, textureHandles, 0);
          // Zero is never a generated texture name, so it signals that generation failed.
          if (textureHandles[0] != 0)
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;	// No pre-scaling

            // Bind to the texture in OpenGL
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
            
            // A non-mipmap minification filter keeps the texture complete with only level 0
            // uploaded; the default filter expects mipmaps.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

            
            // Uploads to the texture bound above; SelectedWallpaper.selectedBitmap must hold a
            // bitmap before this is called.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, SelectedWallpaper.selectedBitmap, 0);
            
        }
        
      
        // Reached only when generation failed; a failed upload is not detected here.
        if (textureHandles[0] == 0)
        {
            throw new RuntimeException("Error loading texture.");
        }

        return textureHandles[0];
    }
	public static int loadTexture(GLSurfaceView glSurfaceView, int resourceId) {
		// Create a texture handle


        int[] textureHandles = new int[1];

        GLES20.glGenTextures(1, textureHandles, 0);

        // The try wraps both decoding and upload, so running out of memory still returns a name.
        if (textureHandles[0] != 0)
        {
            try{

                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;	// No pre-scaling

            	final Bitmap bitmap ;
            	// Index 0 to 9 maps to w1 to w10; any other index, negative ones included, falls
            	// back to w1.
            	if(SelectedWallpaper.selectedIndex==0)
            	 bitmap = BitmapFactory.decodeResource(glSurfaceView.getResources(), R.drawable.w1, options);
            	else if(SelectedWallpaper.selectedIndex==1)
               	   bitmap = BitmapFactory.decodeResource(glSurfaceView.getResources(), R.drawable.w2, options);
            	else if(SelectedWallpaper.selectedIndex==2)
               	   bitmap = BitmapFactory.decodeResource(glSurfaceView.getResources(), R.drawable.w3, options);
            	else if(SelectedWallpaper.selectedIndex==3)
               	   bitmap = BitmapFactory.decodeResource(glSurfaceView.getResources(), R.drawable.w4, options);
            	else if(SelectedWallpaper.selectedIndex==4)
               	   bitmap = BitmapFactory.decodeResource(glSurfaceView.getResources(), R.drawable.w5, options);
            	else if(SelectedWallpaper.selectedIndex==5)
               	   bitmap = BitmapFactory.decodeResource(glSurfaceView.getResources(), R.drawable.w6, options);
            	else if(SelectedWallpaper.selectedIndex==6)
               	   bitmap = BitmapFactory.decodeResource(glSurfaceView.getResources(), R.drawable.w7, options);
            	else if(SelectedWallpaper.selectedIndex==7)
               	   bitmap = BitmapFactory.decodeResource(glSurfaceView.getResources(), R.drawable.w8, options);
            	else if(SelectedWallpaper.selectedIndex==8)
               	   bitmap = BitmapFactory.decodeResource(glSurfaceView.getResources(), R.drawable.w9, options);
            	else if(SelectedWallpaper.selectedIndex==9)
               	   bitmap = BitmapFactory.decodeResource(glSurfaceView.getResources(), R.drawable.w10, options);
            	else  
					bitmap = BitmapFactory.decodeResource(glSurfaceView.getResources(), R.drawable.w1, options);

                // Bind to the texture in OpenGL
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);

                // Set filtering
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);


                // Level 0 takes its format and size from the decoded bitmap; inScaled = false
                // keeps the image's own pixel size instead of scaling it to screen density.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            }
            catch(OutOfMemoryError e)
            {
            	 // After an OutOfMemoryError the texture name is still returned, bound but with no
            	 // image data; System.gc only requests a collection.
            	 Log.d("ANDRO_ASYNC", "catch Out Of Memory error");
            	    e.printStackTrace();
            	    System.gc();
            }

        }

        // Only a failed glGenTextures reaches this throw, never a failed decode.
        if (textureHandles[0] == 0)
        {
            throw new RuntimeException("Error loading texture");
        }

        return textureHandles[0];
		
		
	}
}
