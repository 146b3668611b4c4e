/*
 * Turns a content or file Uri into a filesystem path string, or returns null when no path can be
 * found. Document Uris from the external storage provider are mapped straight onto the external
 * storage directory. Download and media documents are rewritten into a query Uri, plus an _id
 * selection for media. Any content Uri then has its DATA column read from the first matching row.
 * The three authority checks at the bottom decide which rewrite applies.
 */
package com.belvotia.livewallpaper.Other;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

public class UriPathUtils {

    @SuppressLint("NewApi")
    public static String getPathFromUri(final Context context, final Uri uri_orig) throws URISyntaxException {

        String selection = null;
        String[] selectionArgs = null;
        Uri uri = uri_orig;
        // Document URIs (KitKat and later) are resolved per provider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            // Document ids here have the form volume:relativePath, and the part after the colon is
            // appended to the external storage root. For example, "vol:Pictures/a.jpg" gives root
            // + "/Pictures/a.jpg"; the volume name before the colon is not used.
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // The download document id is parsed as a number and appended as a row id, so the
                // query below needs no selection.
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // Media ids have the form type:rowId. The type picks the collection and the row id
                // becomes the _id selection argument; an unknown type keeps the document Uri but
                // still adds the selection.
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        // Content Uris, including those rewritten above, are queried for the DATA column. A null
        // cursor, a missing column or any query error falls through to the null return.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read; an empty result returns null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                // Runs in finally, so the cursor is closed on every path, including the early
                // return.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries the path; any other scheme returns null.
            return uri.getPath();
        }
        return null;
    }

    /**
     * Each helper matches the provider authority exactly, not by prefix.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
