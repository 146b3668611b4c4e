package com.belvotia.livewallpaper.NeonCube;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import com.belvotia.livewallpaper.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.text.Normalizer;
import java.util.StringTokenizer;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * Texture coords for the cube, and cube face orientation.
 */
class CubeMesh {

	/**
	 * Example: a cube of size 1 gives side = 65536, which is 1.0, and half = 32768, which is 0.5.
	 */
	public static int scale               = 65536;		// GL uses 16.16 fixed point math
	public static boolean spaceSeen       = false;
	public static String  fontPrefix      = "1";
	private final IntBuffer vertexBuffer;
	private final IntBuffer texCoordBuffer;

	public CubeMesh(int size) {
		// Size of the cube
		int side = size * scale;
		int half = side / 2;
		// Vertices, for setting up the cube's shape, in fixed point coordinates.
		// Six squares x 4 vertices x 3 coordinates per vertex
		int vertices[] = {
				// Front
				-half,-half, half,  half,-half, half,  -half, half, half,  half, half, half,
				// Back
				-half,-half,-half, -half, half,-half,   half,-half,-half,  half, half,-half,
				// Left
				-half,-half, half, -half, half, half,  -half,-half,-half, -half, half,-half,
				// Right
				half,-half,-half,  half, half,-half,   half,-half, half,  half, half, half,
				// Top
				-half, half, half,  half, half, half,  -half, half,-half,  half, half,-half,
				// Bottom
				-half,-half, half, -half,-half,-half,   half,-half, half,  half,-half,-half
		};

		// Texture coordinates in fixed point, four (u, v) pairs per face,
		// running from 0 to the size of the cube.
		int u0 = 0;
		// The texture spans 0 to side. With size 1 that is 0.0 to 1.0, so each face shows the
		// whole texture.
		int u1 = side;
		int v0 = 0;
		int v1 = side;
		int texCoords[] = {
				u0,v1,     u1,v1,    u0,v0,    u1,v0,
				u1,v1,     u1,v0,    u0,v1,    u0,v0,
				u1,v1,     u1,v0,    u0,v1,    u0,v0,
				u1,v1,     u1,v0,    u0,v1,    u0,v0,
				u1,v0,     u0,v0,    u1,v1,    u0,v1,
				u0,v0,     u0,v1,    u1,v0,    u1,v1
		};

		// Buffers to be passed to gl*Pointer() functions
		// must be direct, i.e., they must be placed on the
		// native heap where the garbage collector cannot
		// move them.
		//
		// Buffers with multi-byte datatypes (e.g., short, int, float)
		// must have their byte order set to native order
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		// The order must be set before asIntBuffer(), because the view keeps the byte order it had
		// when it was created.
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asIntBuffer();
		vertexBuffer.put(vertices);
		// The put() call moved the position to the end. GL reads from the current position, so
		// rewind it.
		vertexBuffer.position(0);

		byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		texCoordBuffer = byteBuffer.asIntBuffer();
		texCoordBuffer.put(texCoords);
		texCoordBuffer.position(0);
	}

	/**
	 * The glyph width is chosen so that n glyphs fill about 472 of the 512 pixels. Example: n = 8
	 * gives 59, and n = 10 gives 47. A count of 0 or less gives 1.
	 */
	private static int charSize(int n) {
		if(n<=0) {
			return 1;
		}
		return (470+ 2) / n;
	}

	/**
	 * Only the first space of a run maps to the blank tile. A second space in a row falls through
	 * to a lookup of fontPrefix + " ". spaceSeen is static, so it carries over between calls.
	 */
	private static int getDrawableId(String c, Context context) {
		if (" ".equals(c)) {
			if(!spaceSeen) {
				spaceSeen = true;
				return R.drawable.small_background;
			}
		}
		spaceSeen = false;
		try {
			// getIdentifier returns 0 when no drawable has that name, so characters without a
			// glyph are skipped.
			return context.getResources().getIdentifier(fontPrefix + c, "drawable", context.getPackageName());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Splits on any whitespace, including tabs and newlines, and rejoins the words with single
	 * spaces. Blank input gives "".
	 */
	private static String collapseSpaces(String str)
	{
		StringTokenizer token = new StringTokenizer(str);
		StringBuilder buf = new StringBuilder();
		while(token.hasMoreTokens()){
			buf.append(" "+token.nextToken());
		}
		return buf.toString().trim();
	}

	private static void drawText(int len, String s, String text, int r, Bitmap blank, Context context, int size, int initPos, int y, Canvas tempCanvas) {
		String lowerText = text.toLowerCase();
		// NFD splits accented letters into a base letter and a combining mark. Removing non-ASCII
		// then drops the mark, so "é" becomes "e".
		String text2 = Normalizer.normalize(lowerText, Normalizer.Form.NFD);
		lowerText = text2.replaceAll("[^\\p{ASCII}]", "");
		text2 = lowerText.replaceAll("\\p{M}", "");
		int drawableId = 0;
		int incr = size;
		int cursor = initPos;
		// The cursor only advances for glyphs that are drawn, so skipped characters take no width.
		for (int i = 0; i < len; i++) {
			String cText = "";
			if (text2.length() > i) {
				cText = text2.substring(i, i + 1);
				drawableId = getDrawableId(cText, context);
			} else {
				drawableId = 0;
			}
			if (drawableId != 0) {
				Bitmap tmpBlank = BitmapFactory.decodeResource(context.getResources(), drawableId);
				Bitmap tmp = Bitmap.createScaledBitmap(tmpBlank, incr, incr, true);
				tempCanvas.drawBitmap(tmp, cursor, y, null);
				cursor = cursor + incr;
			}
		}
	}
	static void loadTextTexture(GL10 gl, Context context, String text) {

		try {
			// The stored user text replaces the argument. The argument is kept only if the lookup
			// throws.
			text = SettingsFragment.getUserText(context);
		} catch (Exception e) {
			// keep the text that was passed in
		}

		// Records at most 40 word gaps. When more gaps are found, the store fails, is caught, and
		// counter stays at 40.
		int spaces[] = new int[40];

		text = collapseSpaces(text);

		int len = text.length();
		
		fontPrefix = "_" + SettingsFragment.getChangeFont(context);
		
		Bitmap blank = BitmapFactory.decodeResource(context.getResources(), R.drawable.big_background);
		Bitmap bitmap = blank.copy(Bitmap.Config.ARGB_8888, true);
		Canvas tempCanvas = new Canvas(bitmap);

		int counter = 0;
		String c = "";
		Integer spaceFound = null;
		for (int i = 0; i < len; i++) {
			c = text.substring(i,i+1);
			if(!" ".equals(c)) {
				spaceFound = null;
				continue;
			}
			// Leading and trailing spaces never count as a break.
			if(i==0 || i+1==len) {
				continue;
			}
			if(spaceFound==null) {
				try {
					spaces[counter] = i;
					spaceFound = 1;
					counter++;
				} catch (Exception e) {
				} // word gaps beyond the size of the array are ignored
			}
		}

		Bitmap w = BitmapFactory.decodeResource(context.getResources(), R.drawable.small_background);

		// Split the master 512x512 bitmap into two or three lines depending upon the spaces present, and thus set the incr(size for the letters)
		if(counter>0 && len>8) {
			int incr2 = 0;

			// Logic for wrapping text into 2 blocks
			if(counter==1) {
				// counter is 1 here, so this reads spaces[0].
				int index = spaces[counter/2];
			  
				String s1 = text.substring(0, index);
				String s2 = text.substring(index+1, len);
				int length1 = s1.length();
				int length2 = s2.length();
				if(length1>=length2) {
					incr2 = charSize(length1);
				} else {
					incr2 = charSize(length2);
				}
				// Each line is centred. Example: a longest line of 8 gives incr2 = 59, so the
				// width is 472 and pos = (512 - 472) / 2 = 20.
				int pos1 = (512-(length1*incr2)) / 2;
				int pos2 = (512-(length2*incr2)) / 2;
				int adjust = incr2 / 2;
				// The lines sit near one third (170) and two thirds (341) of 512. Subtracting half
				// a glyph centres them vertically.
				drawText(length1, c, s1, R.drawable.small_background, w, context, incr2, pos1, 170-adjust, tempCanvas);
				drawText(length2, c, s2, R.drawable.small_background, w, context, incr2, pos2, 341-adjust, tempCanvas);
			}
			// Logic for wrapping text into 3 blocks
			else {
				// Splits at gaps counter/3 and 2*counter/3. Example: counter = 4 uses spaces[1]
				// and spaces[2].
				int index1 = spaces[counter/3];
				int index2 = spaces[(counter*2)/3];
			  
				String s1 = text.substring(0, index1);
				String s2 = text.substring(index1+1, index2);
				String s3 = text.substring(index2+1, len);
				int length1 = s1.length();
				int length2 = s2.length();
				int length3 = s3.length();
				if((length1>=length2) && (length1>=length3)) {
					incr2 = charSize(length1);
				} else if(length2>=length3) {
					incr2 = charSize(length2);
				} else {
					incr2 = charSize(length3);
				}
				int pos1 = (512-(length1*incr2)) / 2;
				int pos2 = (512-(length2*incr2)) / 2;
				int pos3 = (512-(length3*incr2)) / 2;
				int adjust = incr2 / 2;
				drawText(length1, c, s1, R.drawable.small_background, w, context, incr2, pos1, 128-adjust, tempCanvas);
				drawText(length2, c, s2, R.drawable.small_background, w, context, incr2, pos2, 256-adjust, tempCanvas);
				drawText(length3, c, s3, R.drawable.small_background, w, context, incr2, pos3, 384-adjust, tempCanvas);
			}
		} else {
			// A single line is used if no spaces are present or the text is short
			int incr = charSize(text.length());
			// x = 20 matches the centred start for a line filling 472 pixels.
			drawText(len, c, text, R.drawable.small_background, w, context, incr, 20, 256-(incr/2), tempCanvas);
		}
		// Uploads the bitmap to level 0 of the texture currently bound to GL_TEXTURE_2D.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		// Clean up
		bitmap.recycle();
		w.recycle();
	}
	
    /**
     * Draw the cube.
     */
    public void draw(GL10 gl) {
        // Point to our buffers
        gl.glVertexPointer(3, GL10.GL_FIXED, 0, vertexBuffer);
		// Both client arrays, vertex and texture coordinate, must already be enabled.
		gl.glEnable(GL10.GL_TEXTURE_2D);// Enable the texture state
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texCoordBuffer);

		// Front and back faces
		gl.glColor4f(1, 1, 1, 1);
		gl.glNormal3f(0, 0, 1);
		// Each face is four vertices drawn as one strip. The offsets 0, 4, ..., 20 follow the face
		// order of the vertex array. The normal set before each draw drives lighting for that
		// face.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glNormal3f(0, 0, -1);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);

		// Left and right faces
		gl.glColor4f(1, 1, 1, 1);
		gl.glNormal3f(-1, 0, 0);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 8, 4);

		gl.glNormal3f(1, 0, 0);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 12, 4);

		// Top and bottom faces
		gl.glColor4f(1, 1, 1, 1);
		gl.glNormal3f(0, 1, 0);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 16, 4);

		gl.glNormal3f(0, -1, 0);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 20, 4);
    }
    
}
