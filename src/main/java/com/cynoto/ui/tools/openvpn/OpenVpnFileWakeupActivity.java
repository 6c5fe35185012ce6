/*
 * Activity with no screen of its own, started from another app: it passes the data URI it received
 * to the router chooser, then finishes, even when there is no intent.
 */
package com.cynoto.ui.tools.openvpn;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cynoto.navigat.Navigator;

/**
 * @description 从其他应用程序唤醒，跳转到OpenVpn路由器选择页面
 */
public class OpenVpnFileWakeupActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jump2NextPage();
    }

    private void jump2NextPage() {
        if (getIntent() != null) {
            Navigator.openVpnRouterChoose(this, "", getIntent().getData());
        }
        finish();
    }
}
