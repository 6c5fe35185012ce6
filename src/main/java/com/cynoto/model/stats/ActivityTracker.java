package com.cynoto.model.stats;

import android.app.Activity;

/**
 * 页面统计：the page the user left last, and when.
 */
public class ActivityTracker {

    private static String lastPage;
    private static long lastPausedAt;

    public static void onPause(Activity activity) {
        lastPage = activity.getClass().getSimpleName();
        lastPausedAt = System.currentTimeMillis();
    }
}
