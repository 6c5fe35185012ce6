package com.cynoto.app.compat;

/**
 * The satellite page's name for TimeUtil.
 */
public class TimeFormatter extends TimeUtil {

    public static String format(long seconds) {
        return formatDuration(seconds);
    }
}
