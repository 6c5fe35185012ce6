/*
 * Handles a tapped push notification. The broadcast carries a Message under
 * KEY_NOTIFICATION_PUSH_BACKGROUND, which is stored as the current message on the shared
 * UserManager. After that, the main screen is opened and an analytics event is logged.
 */
package com.cynoto.gee.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.view.navigator.Navigator;

/**
 * 消息触发
 */
public class GeePushBackgroundStartActivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Message msg = intent.getParcelableExtra("KEY_NOTIFICATION_PUSH_BACKGROUND");
        // A message missing rid or mid is ignored entirely.
        if (msg != null && !TextUtils.isEmpty(msg.getRid()) && !TextUtils.isEmpty(msg.getMid())) {
        	UserManager.sharedInstance().setCurrentMessage(msg);
        	// The Handler is created in onReceive, so the runnable runs on that thread's looper
        	// after 500 ms. Storing the message first ensures it is set when navigation runs.
        	new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Navigator.main(context, "out.notify.in");
					AnalysisHelper.onEvent("event_push_msg");
				}
			}, 500);
            
        }
    }

}
