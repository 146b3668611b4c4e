/*
 * Reads a raw resource through the view's Resources into one string, line by line, appending a
 * newline after each line, including the last. An I/O error returns null rather than partial text,
 * and the reader is closed in the finally block either way.
 */
package com.belvotia.livewallpaper.util;

import android.opengl.GLSurfaceView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RawResourceReader {
    public static String readRawResource( GLSurfaceView glSurfaceView ,final int resourceId)
    {
        final BufferedReader reader = 
                new BufferedReader(new InputStreamReader(glSurfaceView.getResources().openRawResource(resourceId)));

        String nextLine;
        final StringBuilder body = new StringBuilder();

        try
        {
            while ((nextLine = reader.readLine()) != null)
            {
                body.append(nextLine);
                // readLine drops line terminators, so they are restored as '\n' whatever the
                // source used.
                body.append('\n');
            }
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (IOException ignored)
            {
            }
        }

        return body.toString();
    }
}
