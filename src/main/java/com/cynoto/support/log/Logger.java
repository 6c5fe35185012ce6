package com.cynoto.support.log;

import android.util.Log;

/**
 * 调试日志
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }
}
