/*
 * Handles a push message the user opened. It first checks that the message's router is known and
 * online, unless the message ignores offline state. Timer IoT messages load their detail, take the
 * device mac from its transfer data, query today's connection history for that router and open the
 * device control page. Other types go straight to the navigator redirect. In both cases the
 * message is marked read on the server and locally. The view is fixed at construction and held
 * strongly.
 */
package com.cynoto.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceOnlineMapper;
import com.cynoto.domain.mapper.m.v1.MessageDetailMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageDetail;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.router.Router;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.ui.web.WebLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDispatchPresenter {
    private IBaseView mContext;

    public MessageDispatchPresenter(IBaseView context) {
        mContext = context;
    }

    public void handOutMessage(Message message) {
        // Any failed check stops all handling, including the read marking.
        if (message != null && mContext != null && checkPermisson(message)) {
            if (MessageType.NOTIFY_TIMER_IOT.value() == message.getType()) {
                getMessageDetail(message);
            } else {
                Navigator.dispatchMessageRedirect(mContext.getActivityContext(), message);
            }

            // Marked read as soon as dispatch starts, even if the detail or device lookup later
            // fails.
            setMessageReaded(message.getMid());

            message.setReaded(true);
        }
    }

    public void setMessageReaded(String mid) {
        // No mapper is passed and results go to a default subscriber, so the outcome is not
        // observed.
        UseCaseManager.getmUseCaseV1().setMessageReaded(UserManager.getCurrentUserToken(), mid, null, new DefaultSubscriber<>());
    }

    /**
     * Returns false with no tip when rid or mid is empty. An unknown router gives a no-permission
     * tip, and an offline router gives a tip naming it. Messages that ignore offline skip the
     * router check and pass.
     */
    private boolean checkPermisson(Message message) {
        boolean hasPermission = true;
        if (message != null && !TextUtils.isEmpty(message.getRid()) && !TextUtils.isEmpty(message.getMid())) {
            if (!message.isIgnoreOffline()) {
                Router router = RouterManager.sharedInstance().getRouterById(message.getRid());
                if (router == null) {
                    showErrorTip(R.string.msg_center_no_permission);
                    hasPermission = false;
                } else {
                    if (!router.isOnline()) {
                        String permission = getResorceString(R.string.no_router_or_not_online);
                        // The resource string is used as a format pattern with the router's alias
                        // name as its single argument.
                        String result = String.format(permission, router.getAliasName());
                        showErrorTip(result);
                        hasPermission = false;
                    }
                }
            }
        } else {
            hasPermission = false;
        }

        return hasPermission;
    }

    private void getMessageDetail(Message message) {
        if (message != null)
            UseCaseManager.getmUseCaseV1().getMessageDetail(UserManager.getCurrentUserToken(), message.getMid(), new MessageDetailMapper(), new MessaesDetailSubscriber(message.getRid()));
    }


    /**
     * Loading is shown on start. Errors dismiss it; on success it stays shown until the device
     * lookup ends or fails.
     */
    public class MessaesDetailSubscriber extends DefaultSubscriber<MessageDetail> {
        private String rid;

        MessaesDetailSubscriber(String rid) {
            this.rid = rid;
        }

        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onNext(MessageDetail model) {
            try {
                // Only device_mac is used. When it is missing, an empty mac is passed on. Bad JSON
                // prints a stack trace and dismisses the loading.
                JSONObject jsonObject = new JSONObject(model.getTransData());
                jsonObject.optString("device_id", "");
                jsonObject.optString("device_type", "");
                String devcieMac = jsonObject.optString("device_mac", "");
                jsonObject.optString("device_name", "");
                getLinkedDevice(rid, devcieMac);
            } catch (JSONException e) {
                e.printStackTrace();
                dismissLoading();
            }


        }
    }


    /**
     * The check uses the current router, not the one named by rid. When it fails, loading is
     * dismissed and a not-online tip is shown instead of a request.
     */
    public void getLinkedDevice(String rid, String mac) {
        if (canGetDeviceList()) {
            UseCaseManager.getClientApiUseCaseV1().connDeviceHistory(rid,
                    DateUtil.getToday_yyyyMMdd(), true, new ConnDeviceOnlineMapper(mac),
                    new ConnDeviceSubscriber(rid));
        } else {
            dismissLoading();
            showErrorTip(R.string.message_router_not_online);
        }
    }


    /**
     * All four must hold: a current router exists, it is online, the app is not in AP mode, and
     * the router is not activating.
     */
    private boolean canGetDeviceList() {
        return null != RouterManager.getCurrentRouter()
                && RouterManager.isCurrentRouterOnline()
                && !RouterManager.isAp()
                && !RouterManager.getCurrentRouter().isOnActiving();
    }

    private void showLoading() {
        if (mContext != null) mContext.showLoading();
    }

    private void dismissLoading() {
        if (mContext != null) mContext.dismissLoading();
    }

    private void showErrorTip(String error) {
        if (mContext != null) mContext.showErrorTip(error);
    }

    private void showErrorTip(int resourceId) {
        if (mContext != null) {
            String error = getResorceString(resourceId);
            mContext.showErrorTip(error);
        }
    }

    /**
     * Returns an empty string when there is no view, so the tip helpers never format null.
     */
    private String getResorceString(int resourceId) {
        return mContext != null ? mContext.getActivityContext().getString(resourceId) : "";
    }

    /**
     * Loading is dismissed before the result is checked; a null device shows the device-offline
     * tip instead of opening control.
     */
    private class ConnDeviceSubscriber extends DefaultSubscriber<ConnDevice> {
        private String rid;

        ConnDeviceSubscriber(String rid) {
            this.rid = rid;
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
        }

        @Override
        public void onNext(ConnDevice connDevice) {
            dismissLoading();
            if (connDevice != null && mContext != null) {

                WebLoader.loadSmartHomeDeviceControl(mContext.getActivityContext(), rid, connDevice, false);
            } else {
                showErrorTip(R.string.device_offline);
            }
        }
    }
}
