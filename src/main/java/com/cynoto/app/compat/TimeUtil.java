package com.cynoto.app.compat;

import com.cynoto.Gl;
import com.cynoto.R;

/**
 * 时长格式化
 */
public class TimeUtil {

    /**
     * Seconds as days, hours and minutes, leaving out the parts that are 0: 90060 gives
     * "1天1分钟" in the app's words. Under a minute it is empty.
     */
    public static String formatDuration(long seconds) {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(Gl.getContext().getString(R.string.days, days));
        }
        if (hours > 0) {
            sb.append(Gl.getContext().getString(R.string.hours, hours));
        }
        if (minutes > 0) {
            sb.append(Gl.getContext().getString(R.string.minutes, minutes));
        }
        return sb.toString();
    }
}
