/*
 * Answers just enough of the MediaStore protocol for an app to insert an image row, write its
 * bytes and read back its file path; nothing is kept between calls except the row counter.
 */
package com.belvotia.livewallpaper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * The device's media store, which Robolectric lacks: inserted rows are numbered, their files are
 * temp files, and a query answers the path of the row asked for.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Counts inserts; ids start at 1 and are never reused within one provider.
     */
    private long rows;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row's Uri is the given one with the next id appended, so a second insert ends in
        // /2.
        return ContentUris.withAppendedId(uri, ++rows);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            // Every open makes a new empty temp file, so bytes written are never read back.
            File file = File.createTempFile("media", ".jpg");
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Claims one row changed, whatever was asked.
        return 1;
    }

    /** A row's file is /storage/media/ID; the row is the selection's _id, or the Uri's last segment. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        // A Uri ending in /7 gives /storage/media/7.
        String id = "_id=?".equals(selection) ? selectionArgs[0] : uri.getLastPathSegment();
        cursor.addRow(new Object[]{"/storage/media/" + id});
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
