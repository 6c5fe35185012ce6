/*
 * Drives the message settings screen. It shows the push-message and device online/offline
 * notification switches from the current user's UserData, fetches the latest switch state through
 * stApi, and sends set-switch, read-all and delete-all requests. Each request carries an
 * ActionSubscriber tagged with one of the ACTION_ codes, and onActionSuccess and onActionError
 * switch on that code. isOnlineNotifyOpen carries the requested switch value from
 * setReceiveOnlineNotifyStatus to the success handler, where it is written into UserData and
 * saved.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.m.v1.NotifySettingMapper;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.user.UserData;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.MessageSettingContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class MessageSettingPresenter extends BasePresenter<MessageSettingContract.View> implements MessageSettingContract.Presenter{

    /**
     * Set before the request goes out so that onActionSuccess can store the requested value. Only
     * the value from the latest call is kept.
     */
    private boolean isOnlineNotifyOpen;//设备上下线通知开关

    /**
     * These codes tag each ActionSubscriber and are matched in onActionSuccess and onActionError,
     * so the three must stay distinct.
     */
    private final int ACTION_SET_ONLINE_NOTIFY=1;//设置上下线通知开关
    private final int ACTION_DELETE_ALL=2;//全部删除
    private final int ACTION_READ_ALL=3;//全部已读

    @Inject
    MessageSettingPresenter() {
    }

    @Override
    public void setReceiveOnlineNotifyStatus(boolean isOnlineNotifyOpen) {
        // The field is stored first because the success handler reads it later, after the
        // asynchronous reply, instead of taking the value from the response.
        this.isOnlineNotifyOpen = isOnlineNotifyOpen;
        String token= UserManager.getCurrentUserToken();
        addSubscription(stApi.setMessageSwitchStatus(token, MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY.value(),isOnlineNotifyOpen,null,new ActionSubscriber(ACTION_SET_ONLINE_NOTIFY,true,true)));
    }

    @Override
    public void getSwitchStatus() {
        // With no view attached, nothing is shown and no server request starts.
        if (view != null){
            view.notifyAllowReceivePushMsg(isAllowReceivePushMsg());//通知View更新(显示)是否接收消息推送
            view.notifyAllowReceiveOnlineNotify(isAllowReceiveOnlineNotify());//是否显示设备上下线通知的开关
            // Local values are shown at once. The server reply then makes NotifySettingSubscriber
            // redraw the online-notify switch.
            getMessageSwitchStatusFromServer();//从远端获取最新的消息开关设置，结果会影响设备消息在线通知开关的显示
        }
    }

    /**
     * Shows no loading indicator but does show errors, according to the flags
     * getMessageSwitchStatusFromServer passes.
     */
    private class NotifySettingSubscriber extends  BaseSubscriber<Boolean>{
        public NotifySettingSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(Boolean apiAction) {
            if (view != null){
                view.notifyAllowReceiveOnlineNotify(isAllowReceiveOnlineNotify());
            }
        }
    }

    @Override
    public void getMessageSwitchStatusFromServer() {
        addSubscription(stApi.getMessageSwitchStatus( UserManager.getCurrentUserToken(),new NotifySettingMapper(), new NotifySettingSubscriber(false,true)));
    }

    @Override
    public boolean isAllowReceivePushMsg() {
        // With no UserData, both switch queries return false.
        UserData data = UserManager.sharedInstance().getUserData();
        return data!= null && data.isAllowReceivePushMsg();
    }

    @Override
    public boolean isAllowReceiveOnlineNotify() {
        UserData data = UserManager.sharedInstance().getUserData();
        return data!= null && data.isPushStatusDeviceOnline();
    }

    @Override
    public void setMsgAllReaded() {
        addSubscription(stApi.setAllMessageReaded(UserManager.getCurrentUserToken(),null,new ActionSubscriber(ACTION_READ_ALL,true,true)));
    }

    @Override
    public void setMsgAllDelete() {
        addSubscription(stApi.setAllMessagedelete(UserManager.getCurrentUserToken(),null,new ActionSubscriber(ACTION_DELETE_ALL,true,true)));
    }

    @Override
    public void savePushMsgSwitchStatus(boolean isOpen) {
        // The value always goes to ClientInfo, and to UserData only when one exists. No server
        // request is made here.
        ClientInfo.setAllowReceivePushMsg(isOpen);
        UserData userData = UserManager.sharedInstance().getUserData();
        if (userData != null){
            userData.setAllowReceivePushMsg(isOpen);
        }
    }

    @Override
    protected void onActionError(int actionCode, Throwable throwable) {
        // Only a failed online-notify change is handled. UserData still holds the old value, so
        // redrawing from it turns the switch back. Read-all and delete-all failures fall through
        // with no effect.
        switch (actionCode){
            case ACTION_SET_ONLINE_NOTIFY:
                if (view != null){
                    view.notifyAllowReceiveOnlineNotify(isAllowReceiveOnlineNotify());
                }
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        switch (actionCode){
            case ACTION_SET_ONLINE_NOTIFY:
                UserData userData = UserManager.sharedInstance().getUserData();
                // UserData is updated only after the server accepts the change, and saveUserData
                // then persists it. For example, a request to turn the switch off that fails
                // leaves UserData at true.
                userData.setPushMsgStatus(MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY.value(),isOnlineNotifyOpen);
                UserManager.sharedInstance().saveUserData();
                break;
            case ACTION_DELETE_ALL:
                if (view != null){
                    view.notifyMsgAllDeleted();//通知全部删除后更新View
                }
                // The cache is cleared after the view has been told, by passing null to
                // saveMessages.
                ClientDataManager.saveMessages(null);//清空客户端消息缓存
                break;
            case ACTION_READ_ALL:
                if (view != null){
                    view.notifyMsgAllReaded();//通知全部已读后更新View
                }
                break;
        }
    }
}
