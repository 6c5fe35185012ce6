/*
 * Customer-service screen with two actions: one copies the official account name from string
 * resources to the clipboard through AppUtil, and the other opens a chat session for the current
 * user id through SobotUtil.
 */
package com.cynoto.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.support.sobot.SobotUtil;
import com.cynoto.support.uitl.AppUtil;

@Deprecated
public class WechatServiceActivity extends BaseActivity {

    public static Intent getCallingIntent(Context context, String actionId) {
        Intent intent = new Intent(context, WechatServiceActivity.class);
        intent.setAction(actionId);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_wechat_service;
    }

    @Override
    protected void initView() {
        setTitle(R.string.wechat_service);
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_open_wechat_service).setOnClickListener(this);
        // 自助客服入口
        findViewById(R.id.tv_open_self_service).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open_wechat_service:
                // The text copied comes from a string resource, so it changes with the app's
                // language resources.
                AppUtil.copy(this, getResources().getString(R.string.cynoto_wechat_official_account), true);
                break;
            case R.id.tv_open_self_service:
                // Chat is opened with the current user's id; a click from any other view falls
                // through the switch unhandled.
                SobotUtil.startSobotChat(this, UserManager.getCurrentUserId());
                break;
        }
    }
}
