/*
 * Builds a WeChat API object from the receiving context on every broadcast and registers the app
 * under the fixed ID string given to registerApp.
 */
package com.cynoto.presenter.wxpay.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
	}
}
