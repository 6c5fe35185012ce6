/*
 * Bridges WeChat SDK callbacks back into the app. A message request from WeChat starts this app
 * through its package launch intent. A show-message request that carries an app-extend object
 * displays that object's extra info as a short toast.
 */
package com.cynoto.app.share;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信分享界面的接口类，在使用微信分享时必须存在
 *
 */
public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage message) {
        //处理微信发来的消息，启动本应用
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        //处理应用的返回消息
        if (message != null && message.mediaObject != null && (message.mediaObject instanceof WXAppExtendObject)) {
            // The instanceof check above makes this cast valid; a null message or any other media
            // type shows nothing.
            WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
