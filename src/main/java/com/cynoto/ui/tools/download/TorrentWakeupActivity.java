/*
 * A screenless step that forwards the launching intent's data Uri to the router choice page with
 * an empty share type, then finishes itself at once.
 */
package com.cynoto.ui.tools.download;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cynoto.navigat.Navigator;
import com.cynoto.support.log.LogUtil;

/**
 * torrent唤醒页面
 */
@Deprecated
public class TorrentWakeupActivity extends FragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jump2NextPage();
    }

    /**
     * 跳转路由器选择列表页面
     * **/
    private void jump2NextPage() {
        // finish is called even when there is no intent, so the activity never stays open.
        if (getIntent() != null) {
            LogUtil.logNormalError("=111=TorrentWakeupActivity");
            LogUtil.logNormalError("=111=TorrentWakeupActivity=getTaskId="+getTaskId());
            Navigator.torrentRouterChoose(this, "", getIntent().getData());
        }
        finish();
    }

}
