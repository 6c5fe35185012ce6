package com.cynoto.app.views.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cynoto.support.widget.clip.ImageClipUtil;

import java.io.IOException;

/**
 * Reads the picture to clip for the avatar screen, through the main version's ImageClipUtil.
 */
public class BitmapClipper {

    /**
     * @param fromCamera the picture was just taken, so its orientation is read from the file
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, boolean fromCamera) throws IOException {
        return ImageClipUtil.getBitmapFromUri(context, uri, fromCamera);
    }
}
