package com.cynoto.common;

import android.os.Environment;

import java.io.File;

/**
 * 存储路径：the app's folder on the external storage, beside its downloads.
 */
public class PathUtil {

    /** The app's folder, made when missing. */
    public static File getAppDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "cynoto");
        dir.mkdirs();
        return dir;
    }

    /**
     * 头像照片：where the camera writes the avatar photo and the clip page reads it.
     */
    public static String getPhotoPath() {
        return new File(getAppDir(), "avatar_photo.jpg").getAbsolutePath();
    }

    public static String getTempPhotoPath() {
        return getPhotoPath();
    }
}
