/*
 * Extends the Sobot chat screen so that, after the parent's onCreate, API 19 and later get a
 * translucent status bar coloured with the navigation background colour through StatusBarHelper,
 * while fitsSystemWindows on the content root's first child keeps that view clear of the bar.
 */
package com.cynoto.utils.sobot;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cynoto.R;
import com.cynoto.ui.base.StatusBarHelper;
import com.sobot.chat.activity.SobotChatActivity;

public class SobotChatProxyActivity extends SobotChatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupStatusBar();
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= 19 ) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarHelper statusBarHelper = new StatusBarHelper(this);
            statusBarHelper.setTint(true);
            statusBarHelper.setColor(R.color.nav_background_color);
            getContentView().setFitsSystemWindows(true);
        }
    }

    private View getContentView() {
        ViewGroup rootView = ((ViewGroup)this.findViewById(android.R.id.content));
        return rootView.getChildAt(0);
    }
}
