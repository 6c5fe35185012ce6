/*
 * Fakes another app's document provider under Robolectric. share records a display name per URI in
 * a static map, registers this provider under the URI's authority, and gives the shadow resolver
 * the bytes to stream for that URI. query then answers a single OpenableColumns.DISPLAY_NAME row
 * from that map, ignoring projection, selection and order. Nothing here clears the map, so names
 * stay across share calls.
 */
package com.cynoto.testing;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** A file app's provider: it shares each document by a content URI, under the name it was given. */
public class SharedDocuments extends ContentProvider {

    /**
     * Static so that the provider instance Robolectric creates can read the names that the static
     * share method stored.
     */
    private static final Map<Uri, String> names = new HashMap<>();

    /** Shares the content at the URI, named as a file app names it. */
    public static void share(Application application, Uri uri, String name, byte[] content) {
        names.put(uri, name);
        Robolectric.setupContentProvider(SharedDocuments.class, uri.getAuthority());
        shadowOf(application.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
        // A URI that was never shared still gets one row, with a null name.
        cursor.addRow(new Object[]{names.get(uri)});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
