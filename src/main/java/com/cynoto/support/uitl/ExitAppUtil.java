/*
 * Implements press-back-twice-to-exit, using one static timestamp shared by every caller.
 */
package com.cynoto.support.uitl;

import android.app.Activity;
import android.widget.Toast;

import com.cynoto.support.R;

public class ExitAppUtil {
    
    private static long currentBackPressedTime = 0;
    private static final int BACK_PRESSED_INTERVAL = 2000;
    
    /**
     * 连续两次点击返回键才退出程序
     * 
     */
    public static void checkExit(Activity context) {
        // A first press, or one more than 2,000 ms after the last, records the time and shows a
        // hint. The timestamp starts at 0, so the very first press always lands here.
        if ((System.currentTimeMillis() - currentBackPressedTime) > BACK_PRESSED_INTERVAL) {
            currentBackPressedTime = System.currentTimeMillis();
            Toast.makeText(context, R.string.on_back_pressed_2_exit_app, Toast.LENGTH_SHORT).show();
        } else { // 退出程序
            context.finish();
            // A second press within 2,000 ms finishes the activity and then ends the whole
            // process.
            System.exit(0);
        }
    }
    
}
