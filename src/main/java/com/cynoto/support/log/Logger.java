/*
 * Thin wrappers over android.util.Log at debug and info level; String.valueOf turns a null message
 * into the text "null", so Log never gets null.
 */
package com.cynoto.support.log;

import android.util.Log;

/**
 * 调试日志
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * A message under the app's own tag.
     */
    public static void log(String message) {
        log("cynoto", message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
