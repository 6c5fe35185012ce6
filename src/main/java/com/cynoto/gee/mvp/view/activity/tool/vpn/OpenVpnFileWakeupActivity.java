/*
 * Pass-through screen with no layout. On creation it hands its intent's data URI, with an empty
 * action, to Navigator.jump2VpnRouterChoose, then finishes at once, even when it has no intent.
 */
package com.cynoto.gee.mvp.view.activity.tool.vpn;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cynoto.gee.mvp.view.navigator.Navigator;

/**
 * description: OpenVPN文件选中唤醒界面;<br/>
 */

public class OpenVpnFileWakeupActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jump2NextPage();
    }

    private void jump2NextPage() {
        if (getIntent() != null) {
            Navigator.jump2VpnRouterChoose(this, "", getIntent().getData());
        }
        finish();
    }

}
