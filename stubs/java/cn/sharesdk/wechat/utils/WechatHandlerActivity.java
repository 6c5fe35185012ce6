/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity, the screen WeChat calls
 * back into. No WeChat is here to call it: it finishes at once, and hands no message to its hooks.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** A request that WeChat sent to this app. */
    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    /** A message that WeChat asks this app to show. */
    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
