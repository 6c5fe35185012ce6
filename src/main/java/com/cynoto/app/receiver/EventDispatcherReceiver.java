/*
 * Passes two broadcast actions on to push listeners: a login-status change and a pushed message.
 * onReceive matches the intent action, then posts one Runnable per listener to a Handler, so each
 * callback runs later on that Handler's looper and not inside onReceive. The listener list is
 * static, so every receiver instance shares it.
 */
package com.cynoto.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.cynoto.Gl;
import com.cynoto.model.message.MessageInfo;

import java.util.ArrayList;

public class EventDispatcherReceiver extends BroadcastReceiver {
	public static interface PushListener {

		void onStatusChanged(Boolean status);

		void onPushMessage(MessageInfo messageInfo);
	}

	/**
	 * Created with no looper argument, so it binds to the looper of the thread that constructs the
	 * receiver.
	 */
	private Handler handler = new Handler();

	private static ArrayList<PushListener> listeners = new ArrayList<PushListener>();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("user_status_changed")) {
			for (final PushListener listener : listeners) {
				handler.post(new Runnable() {
					public void run() {
						// The login state is read when the Runnable runs, not when the broadcast
						// arrives.
						listener.onStatusChanged(Gl.getInstance().getLoginStatus().isLogin());
					}
				});
			}

		} else if (intent.getAction().equals("push_notification")) {
			
			// Read once outside the loop, so every listener gets the same message object.
			final MessageInfo message = (MessageInfo) intent.getSerializableExtra("message");
			
			for (final PushListener listener : listeners) {
				handler.post(new Runnable() {
					public void run() {
						listener.onPushMessage(message);
					}
				});
			}
		}
	}

}
