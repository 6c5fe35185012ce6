/*
 * Logs through android.util.Log with either the default tag domain or a given tag, first inserting
 * line breaks into the message. The three-argument e passes its message through unformatted and
 * returns Log.e's result.
 */
package com.cynoto.domain.surport;

import android.text.TextUtils;
import android.util.Log;

public class LogUitl {
	private static String TAG = "domain";

	public static void d(String TAG, String message) {
		Log.d(TAG, formatJson(message));
	}

	public static void d(String message) {
		Log.d(TAG, formatJson(message));
	}

	public static void i(String TAG, String message) {
		Log.i(TAG, formatJson(message));
	}

	public static void i(String message) {
		Log.i(TAG, formatJson(message));
	}

	public static void w(String TAG, String message) {
		Log.w(TAG, formatJson(message));
	}

	public static void w(String message) {
		Log.w(TAG, formatJson(message));
	}

	public static void e(String TAG, String message) {
		Log.e(TAG, formatJson(message));
	}

	public static void e(String message) {
		Log.e(TAG, formatJson(message));
	}

	public static int e(String tag, String msg, Throwable thr) {
		return Log.e(tag, msg, thr);
	}

	/**
	 * Appends a newline after each {, comma and [, so {a:1,b:[2]} logs as the four lines "{",
	 * "a:1,", "b:[" and "2]}". Null or empty input yields an empty string.
	 */
	private static String formatJson(String jsonString) {
		StringBuffer sb = new StringBuffer();
		String result = "";
		if (!TextUtils.isEmpty(jsonString)) {
			for (int i = 0; i < jsonString.length(); i++) {
				char ch = jsonString.charAt(i);
				sb.append(ch);
				if (ch == '{' || ch == ',' || ch == '[') {
					sb.append("\n");
				}
			}
			result = sb.toString();
		}

		return result;
	}

}
