/*
 * Older static helper around Android's Log: i, d and e print only while the public isDebug flag is
 * true, w always prints, and all four first line-break the text after each brace and comma. A
 * shared tags map keeps start times, so logTimeStart and logTimeEnd can report the elapsed
 * milliseconds. dialogLog reads a "code" field from a JSON object or JSON string.
 */
package com.cynoto.support.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUtilOld {
    /**
     * Public and mutable, so any caller can turn i, d, e and timing output on or off at runtime.
     */
    public static boolean isDebug = true;
    /**
     * Holds start times in epoch milliseconds, keyed by label; nothing here ever removes an entry.
     */
    public static HashMap<String, Long> tags = new HashMap<String, Long>();

    public static void i(String tag, String log) {
        if (isDebug) {
            Log.i(tag, formatJson(log));
        }
    }

    private static String formatJson(String jsonContent) {
        String formatted = "";
        if (!TextUtils.isEmpty(jsonContent)) {
            final StringBuffer jsonBuffer = new StringBuffer();
            for (int i = 0; i < jsonContent.length(); i++) {
                final char c = jsonContent.charAt(i);
                jsonBuffer.append(c);
                if (c == '{' || c == ',' || c == '}') {
                    jsonBuffer.append("\n");
                }
            }

            formatted = jsonBuffer.toString();
        }
        return formatted;
    }

    public static void w(String tag, String log) {
        Log.w(tag, formatJson(log));
    }

    public static void e(String tag, String log) {
        if (isDebug) {
            Log.e(tag, formatJson(log));
        }
    }

    /**
     * Unlike the two-argument e, this ignores isDebug, leaves msg unformatted and returns Log.e's
     * byte count.
     */
    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    public static void d(String tag, String log) {
        if (isDebug) {
            Log.d(tag, formatJson(log));
        }
    }

    public static void dialogLog(Object val, String url) {
        try {
            if (val != null) {
                JSONObject msg = null;
                if (val instanceof JSONObject) {
                    msg = (JSONObject) val;
                } else if (val instanceof String) {
                    // A string that is not valid JSON throws JSONException, which the catch below
                    // takes.
                    msg = new JSONObject((String) val);
                } else if (val instanceof JSONArray) {

                }
                // Types other than JSONObject and String leave msg null and end here.
                if (msg == null) {
                    return;
                }
                // A missing or JSON-null code counts as -3.
                int errorCode = msg.isNull("code") ? -3 : msg.getInt("code");
                if (errorCode != 0 && isDebug)
                {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param value 打印开始点的log
     */
    public static synchronized void logTimeStart(String value) {
        if (!TextUtils.isEmpty(value)) {
            // A second start with the same label overwrites the earlier time.
            tags.put(value, System.currentTimeMillis());
        }
    }

    /**
     * @param tag 打印结束点的log
     */
    public static synchronized void logTimeEnd(String tag) {
        if (!TextUtils.isEmpty(tag) && tags.get(tag) != null) {
            // Elapsed time is now minus the stored start, e.g. a start at 1000 and an end at 1250
            // prints "label cost time:250"; it goes through d, so it shows only while isDebug is
            // true, and the entry stays, so a later end measures from the same start.
            LogUtilOld.d(LogUtilOld.class.getSimpleName(), tag + " cost time:" + (System.currentTimeMillis() - tags.get(tag)));
        }
    }
}
