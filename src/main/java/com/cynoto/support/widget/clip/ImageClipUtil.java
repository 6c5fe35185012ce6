package com.cynoto.support.widget.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files and bitmaps of the avatar clipping: where the camera writes its photo, loading a picture
 * small enough to clip, and saving the clipped picture.
 */
public class ImageClipUtil {

    private static final String CAMERA_FILE_NAME = "camera_avatar.jpg";
    /**
     * A loaded picture is scaled down by powers of two until both sides fit this size.
     */
    private static final int MAX_SIDE = 1024;

    /**
     * Path of the file the camera writes its photo to: in the app's folder on external storage,
     * or in the app's cache when there is none.
     */
    public static String getCameraFileName(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, CAMERA_FILE_NAME).getAbsolutePath();
    }

    /**
     * Loads the picture at uri, scaled down to at most MAX_SIDE a side. A camera photo is also
     * turned upright as its EXIF orientation says.
     *
     * @throws IOException when the picture cannot be read or decoded
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, boolean isFromCamera) throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("no picture");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("cannot decode " + uri);
        }
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        if (isFromCamera && uri.getPath() != null) {
            int degree = getRotation(uri.getPath());
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static int getRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Saves bitmap as PNG under fileName in the app's cache folder, replacing an earlier file.
     *
     * @return the file's path, or null when it could not be written
     */
    public static String saveBitmapToInternalTem(Context context, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }
}
