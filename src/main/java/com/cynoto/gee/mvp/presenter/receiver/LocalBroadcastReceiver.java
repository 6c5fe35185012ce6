/*
 * Routes local broadcasts to a presenter and its bound view. The view is taken once from the
 * presenter at construction. While the presenter reports its view visible, push-notification
 * broadcasts are shown directly and every other action goes to dispatchEvent. While the view is
 * hidden, all actions, push ones included, go to dispatchEvent.
 */
package com.cynoto.gee.mvp.presenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.mvp.view.common.IBaseView;

public class LocalBroadcastReceiver <P extends BasePresenter> extends BroadcastReceiver {

    private P presenter;
    private IBaseView view;

    /**
     * If presenter is null, view stays null and onReceivePushMsg then does nothing.
     */
    public LocalBroadcastReceiver (P presenter){
        this.presenter = presenter;

        if (presenter != null) {
            view = presenter.getBindView();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            if (presenter.isViewVisible()) {
                if ("action_notification_push".equals(action)) {
                    onReceivePushMsg(intent);
                } else {
                    presenter.dispatchEvent(intent, action);
                }
            } else {
                presenter.dispatchEvent(intent, action);
            }
        }
    }

    /**
     * Needs a Message parcelable under the push key; a logged-in user is shown the message,
     * otherwise the view is asked to log out.
     */
    private void onReceivePushMsg(Intent intent) {
        if (intent != null && view != null) {
            Message pushMessage = intent.getParcelableExtra("key_notification_push");
            if (pushMessage != null) {
                if (UserManager.sharedInstance().hasLogin()) {
                    view.showPushMsg(pushMessage);
                } else {
                    view.exeLogout();
                }
            }
        }
    }
}
