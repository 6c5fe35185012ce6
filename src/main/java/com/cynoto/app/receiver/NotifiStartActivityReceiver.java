/*
 * Handles the tap on a push notification: it takes the MessageItem from the "pushMessage" extra
 * and passes it to MessageHelper with the application context.
 */
package com.cynoto.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.app.compat.MessageHelper;
import com.cynoto.model.message.MessageItem;

public class NotifiStartActivityReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MessageItem msg = (MessageItem) intent.getSerializableExtra("pushMessage");//个推的intent
		// Messages without a type or mid are ignored, the same two fields the sending side
		// required.
		if(msg!=null&&!TextUtils.isEmpty(msg.getType())&&!TextUtils.isEmpty(msg.getMid())){
			MessageHelper.handleMessage(context.getApplicationContext(),msg,"NOTIFI_MESSAGE",false);
		}

	}

}
