/*
 * Handles a notification tap: if the broadcast carries a push message with both IDs set, it stores
 * the message as the current one, then after 500 ms on the app handler opens the main screen and
 * logs an analytics event.
 */
package com.cynoto.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.navigat.Navigator;
import com.cynoto.util.AnalyAgent;

public class NotifiStartActivityReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		Message message = (Message)intent.getParcelableExtra("pushMessage");
		// A message that lacks either ID is dropped without any action.
		if (message != null && !TextUtils.isEmpty(message.getRid()) && !TextUtils.isEmpty(message.getMid())) {
			UserManager.sharedInstance().setCurrentMessage(message);
			GeeApplication.getInstance().getHandler().postDelayed(new Runnable() {
				public void run() {	
					Navigator.main(context.getApplicationContext(), "out.notify.in");
					AnalyAgent.onEvent(context.getApplicationContext(), "enter_app_by_msg");
			    }
			}, 500);
			
		}
		
	}

 
}
