/*
 * Stand-in for Baidu mobile statistics' com.baidu.mobstat.StatService (used by the webcam setup
 * screens). Nothing is recorded or sent.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
