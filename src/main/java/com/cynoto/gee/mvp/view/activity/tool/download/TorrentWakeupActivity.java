/*
 * Entry point for torrent files opened from outside the app. On creation it forwards the incoming
 * intent's data Uri, with an empty action, to the router choice page, then closes.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.support.log.LogUtil;

/**
 * 将外部传入的种子文件转交给路由器选择页面
 */
public class TorrentWakeupActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jump2NextPage();
    }

    private void jump2NextPage() {
        if (null != getIntent()) {LogUtil.logNormalError("=111=TorrentWakeupActivity");
            LogUtil.logNormalError("=111=TorrentWakeupActivity=getTaskId="+getTaskId());
            Navigator.torrentRouterChoose(this, "", getIntent().getData());
        }

        // finish runs whether or not an intent was present, so this activity never stays on
        // screen.
        finish();
    }
}
