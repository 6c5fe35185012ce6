/*
 * Extends the chat SDK's SobotChatActivity only to restyle its window. After the parent has built
 * the screen, on KitKat and later it makes the status bar translucent and paints the app's default
 * navigation colour behind it through SystemBarTintManager. It also pads the screen's root view so
 * the content starts below the bar.
 */
package com.cynoto.support.sobot;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cynoto.support.R;
import com.cynoto.support.uitl.SystemBarTintManager;
import com.sobot.chat.activity.SobotChatActivity;

public class SobotChatProxyActivity extends SobotChatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, because getRootView needs a content view to already be in
        // place.
        initImmerseTitle();
    }

    private void initImmerseTitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.bg_nav_default);
            // keep the content view clear of the translucent status bar
            getRootView().setFitsSystemWindows(true);
        }
    }

    private View getRootView() {
        // First child of the window's content frame, which is the view given to setContentView;
        // without one this is null.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

}
