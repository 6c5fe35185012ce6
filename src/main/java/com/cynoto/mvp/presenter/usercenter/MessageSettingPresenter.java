/*
 * Handles the message settings screen: it loads notification switch settings, toggles a switch per
 * message type, deletes all messages and marks all as read. Each switch toggle gets its own action
 * id from a counter. Its type and status wait in two maps until the result arrives. The callbacks
 * then map that id back to ACTION_SETNOTIFY.
 */
package com.cynoto.mvp.presenter.usercenter;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.m.NotifySettingMapper;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.domain.model.user.UserData;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.MessageSettingView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息设置Presenter
 */
public class MessageSettingPresenter extends BasePresenter<MessageSettingView> {

    private final int ACTION_SETNOTIFY = 1;
    private final int ACTION_DELETEALL = 2;
    private final int ACTION_READALL = 3;

    private boolean msgStatus;
    private String mstType;
    /**
     * Starts at ACTION_READALL (3), so the first toggle gets id 4 and toggle ids stay clear of the
     * fixed codes 1–3.
     */
    private int notifyActionSeq = ACTION_READALL;
    /**
     * Both maps are keyed by per-request id, and each pair is removed when its success or failure
     * arrives.
     */
    private final Map<Integer, String> notifyTypes = new HashMap<>();
    private final Map<Integer, Boolean> notifyStatuses = new HashMap<>();
    /**
     * Captured once at construction; its token is used for every request this presenter makes.
     */
    User user;


    public MessageSettingPresenter(MessageSettingView mContext) {
        super(mContext);
        user = UserManager.getCurrentUser();

    }

    public void getMessageNotifySetting() {
        UseCaseManager.getMUseCase().messageClosedSwitchInfo(user.getToken(), ClientInfo.getPushToken(), new NotifySettingMapper(), new MessageNotifySettingSubscriber());
    }

    public void setMessageNotify(String type, boolean status) {
        // Each call takes the next id; for example, two quick toggles get 4 and 5, so their
        // results are matched to the right type and status.
        int action = ++notifyActionSeq;
        notifyTypes.put(action, type);
        notifyStatuses.put(action, status);
        UseCaseManager.getMUseCase().setMessageSwitchStatus(user.getToken(), ClientInfo.getPushToken(), type, status, null, new ActionSubscriber(action));
    }

    public void deleteAll() {
        UseCaseManager.getMUseCase().deleteAllMessage(user.getToken(), null, new ActionSubscriber(ACTION_DELETEALL, true, true));
    }

    public void readedAll() {
        UseCaseManager.getMUseCase().setAllMessageReaded(user.getToken(), null, new ActionSubscriber(ACTION_READALL, true, true));
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        // A known toggle id recovers its type and status, then falls into the ACTION_SETNOTIFY
        // branch.
        if (notifyTypes.containsKey(action)) {
            mstType = notifyTypes.remove(action);
            msgStatus = notifyStatuses.remove(action);
            action = ACTION_SETNOTIFY;
        }
        switch (action) {
            case ACTION_SETNOTIFY:
                UserData userData = UserManager.sharedInstance().getUserData();
                // mstType is parsed as an int, so the type passed to setMessageNotify must be a
                // numeric string, or parseInt throws.
                userData.setPushMsgStatus(Integer.parseInt(mstType), msgStatus);
                UserManager.sharedInstance().saveUserData();
                break;
            case ACTION_DELETEALL:
                if (getView() != null)
                    getView().showSuccessTip(R.string.operate_success);
                // 删除消息缓存
                ClientDataManager.saveMessages(null);
                break;
            case ACTION_READALL:
                if (getView() != null)
                    getView().showSuccessTip(R.string.set_success);
                break;
        }
    }

    @Override
    protected void onActionFailed(int action) {
        // On failure the stored pair is discarded and the view re-syncs its switches instead of
        // keeping the user's flip.
        if (notifyTypes.remove(action) != null) {
            notifyStatuses.remove(action);
            action = ACTION_SETNOTIFY;
        }
        switch (action) {
            case ACTION_SETNOTIFY:
                if (getView() != null)
                    getView().updateSwitchStatus();
                break;
            case ACTION_DELETEALL:
                if (getView() != null)
                    getView().showErrorTip(R.string.operate_fail);
                break;
            case ACTION_READALL:
                if (getView() != null)
                    getView().showErrorTip(R.string.operate_fail);
                break;
        }
    }

    /**
     * 消息提醒设置订阅者
     */
    public class MessageNotifySettingSubscriber extends BaseSubscriber<Boolean> {
        @Override
        public void onNext(Boolean apiAction) {
            // The Boolean result is not read here; the view is simply told to refresh its
            // switches.
            if (getView() != null)
                getView().updateSwitchStatus();
        }
    }
}
