/*
 * Handles a broadcast that carries a push message. A Message with both a router id and a message
 * id is stored as the current message, and the app's main screen is then opened with an analytics
 * event recorded. An incomplete or missing message is ignored.
 */
package com.cynoto.gee.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.app.analysis.UmengTag;
import com.cynoto.gee.mvp.view.navigator.Navigator;

public class NotifiStartActivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // The "pushMessage" extra must be a parcelable Message. If it is absent, the result is
        // null and nothing happens.
        Message lastMessage = intent.getParcelableExtra("pushMessage");
        if (lastMessage != null && !TextUtils.isEmpty(lastMessage.getRid()) && !TextUtils.isEmpty(lastMessage.getMid())) {
            // The message is stored before the delayed task is posted, so it is already set when
            // the navigation runs.
            UserManager.sharedInstance().setCurrentMessage(lastMessage);
            // Navigation and the event run 500 ms later on GeeApplication's handler, not inside onReceive.
            GeeApplication.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable holds on to the receiver's context until it runs, after
                    // onReceive has returned.
                    Navigator.main(context, "out.notify.in");
                    AnalysisHelper.onEvent(UmengTag.ENTER_APP_BY_MSG);
                }
            }, 500);

        }
    }
}
