/*
 * Reads files and streams into strings and turns URIs into local file paths. readFile opens a path
 * and hands the stream to readStream, which reads it fully and always closes it. getLocalPath
 * returns a non-content URI's path as it is. For a content URI it copies the data into the cache
 * directory and returns the copy's path, falling back to the URI's own path when a step fails.
 */
package com.cynoto.support.uitl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtil {

    public static String readFile(String path) {

        // An empty path, or a file that cannot be opened, gives null.
        if (!TextUtils.isEmpty(path)) {
            InputStream is;
            try {
                is = new FileInputStream(path);
                return readStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String readStream(InputStream is) {

        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(is));
            char[] buff = new char[1024 * 4];
            int len;
            while ((len = br.read(buff)) != -1) {
                sb.append(buff, 0, len);
            }
        } catch (Exception e) {
            // A read error is logged, and the text read so far is still returned.
            e.printStackTrace();
        } finally {
            try {
                // The caller's stream is closed here in every case, so it must not be reused
                // afterwards.
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    public static String getFileName(String filePath) {
        String fileName = null;

        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null) {
                // Returns the last path component, e.g. "/a/b/c.txt" gives "c.txt"; an empty path
                // gives null.
                fileName = file.getName();
            }
        }

        return fileName;
    }

    /**
     * File URIs give their path directly; content URIs are copied into the cache directory
     * under their display name. On failure the URI path is returned as before.
     */
    public static String getLocalPath(Context context, Uri uri) {
        // uri must be non-null. File and other non-content schemes return getPath() without any
        // copy.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Only the first row's DISPLAY_NAME is used.
                        name = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (SecurityException e) {
            // Without permission to query the provider, this falls back to the URI path.
            return uri.getPath();
        }
        if (TextUtils.isEmpty(name)) {
            // When the provider gives no display name, the last path segment names the copy.
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            return uri.getPath();
        }
        // new File(name).getName() keeps only the last component, so "../x" or "a/b.txt" still
        // lands inside the cache directory. A file already there with that name is overwritten.
        File file = new File(context.getCacheDir(), new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                // When openInputStream returns no stream, this falls back before any file is
                // created.
                return uri.getPath();
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            // Read, write or permission failures fall back to the URI path, and a partly written
            // copy may be left in the cache directory.
            return uri.getPath();
        } finally {
            try { if (in != null) in.close(); } catch (IOException ignored) { }
            try { if (out != null) out.close(); } catch (IOException ignored) { }
        }
    }
}
