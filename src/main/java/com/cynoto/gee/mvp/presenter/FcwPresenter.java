/*
 * Reads and changes a router's filtering state. It checks whether white-list mode is running,
 * reads and sets a notification switch, and fetches an intercept count, each as one request whose
 * result comes back through onActionSuccess or onActionError by action code. Success results are
 * cast to the type the matching mapper yields and passed to the view. Failures reach the view only
 * for the two switch-setting requests. initData must set rid before any request, since every call
 * sends it.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.app.v1.CheckIsFcwNotifySwitchOpenMapper;
import com.cynoto.domain.mapper.app.v1.FcwInterceptCountMapper;
import com.cynoto.domain.mapper.clientapi.v1.CheckIsWhiteListModeMapper;
import com.cynoto.domain.model.inter.FcwData;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.FcwContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class FcwPresenter extends BasePresenter<FcwContract.View> implements FcwContract.Presenter {
    /**
     * Stored exactly as given to initData, with no fallback for null or empty.
     */
    private String rid;

    /**
     * Each request has its own code; opening and closing the switch use separate codes so the view
     * gets a callback for that exact direction.
     */
    private static final int ACTION_CODE_CHECK_IS_WHITE_LIST_MODE = 1;
    private static final int ACTION_CODE_CHECK_IS_FCW_NOTIFY_SWITCH_OPEN = 2;
    private static final int ACTION_CODE_GET_FCW_INTERCEPT_COUNT = 3;
    private static final int ACTION_CODE_SET_FCW_NOTIFY_SWITCH_OPEN = 4;
    private static final int ACTION_CODE_SET_FCW_NOTIFY_SWITCH_CLOSE = 5;

    @Inject
    FcwPresenter() {
    }

    @Override
    public void initData(String rid) {
        this.rid = rid;
    }

    @Override
    public void getFcwMode() {
        // CheckIsWhiteListModeMapper must yield a Boolean, since onActionSuccess casts the result
        // to one.
        addSubscription(romApi.checkIsWhiteListMode(rid, new CheckIsWhiteListModeMapper(), new TActionSubscriber<Boolean>(ACTION_CODE_CHECK_IS_WHITE_LIST_MODE, false, true)));
    }

    @Override
    public void getFcwNotifySwitchStatus() {
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.getFcwNotifySwitchStatus(token, rid , new CheckIsFcwNotifySwitchOpenMapper(), new TActionSubscriber<Boolean>(ACTION_CODE_CHECK_IS_FCW_NOTIFY_SWITCH_OPEN, false, true)));
    }

    @Override
    public void getFcwInterceptCount() {
        String token = UserManager.getCurrentUserToken();
        // The mapper must yield FcwData, which is cast back in onActionSuccess and passed on
        // unchanged.
        addSubscription(stApi.getFcwInterceptCount(token, rid , new FcwInterceptCountMapper(), new TActionSubscriber<FcwData>(ACTION_CODE_GET_FCW_INTERCEPT_COUNT, true, true)));
    }

    @Override
    public void setFcwNotifySwitchStatus(boolean isOpen) {
        String token = UserManager.getCurrentUserToken();
        // No mapper is passed; the chosen code is the only record of whether this was an open or a
        // close.
        addSubscription(stApi.setFcwNotifySwitchStatus(token, rid, isOpen, null , new ActionSubscriber(isOpen ? ACTION_CODE_SET_FCW_NOTIFY_SWITCH_OPEN : ACTION_CODE_SET_FCW_NOTIFY_SWITCH_CLOSE, false, true)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        // With no view attached, results are dropped; failed reads are never reported to the view.
        if (view != null) {

            switch (actionCode) {
                case ACTION_CODE_SET_FCW_NOTIFY_SWITCH_OPEN: {
                    view.notifySetFcwNotifySwitchStatusOpenFail();
                    break;
                }
                case ACTION_CODE_SET_FCW_NOTIFY_SWITCH_CLOSE: {
                    view.notifySetFcwNotifySwitchStatusCloseFail();
                    break;
                }
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T result) {
        if (view != null) {

            switch (actionCode) {
                case ACTION_CODE_CHECK_IS_WHITE_LIST_MODE: {
                    // Unboxing needs a non-null Boolean result, or it throws a
                    // NullPointerException.
                    boolean isWhiteListRunning = (Boolean) result;
                    view.notifyGettedFcwMode(isWhiteListRunning);
                    break;
                }
                case ACTION_CODE_CHECK_IS_FCW_NOTIFY_SWITCH_OPEN: {
                    boolean isFcwSwitchOpen = (Boolean) result;
                    view.notifyGettedFcwNotifySwitchStatus(isFcwSwitchOpen);
                    break;
                }
                case ACTION_CODE_GET_FCW_INTERCEPT_COUNT: {
                    FcwData data = (FcwData) result;
                    view.notifyGettedFcwInterceptCount(data);
                    break;
                }

                case ACTION_CODE_SET_FCW_NOTIFY_SWITCH_OPEN: {
                    view.notifySetFcwNotifySwitchStatusOpenSuccess();
                    break;
                }
                case ACTION_CODE_SET_FCW_NOTIFY_SWITCH_CLOSE: {
                    view.notifySetFcwNotifySwitchStatusCloseSuccess();
                    break;
                }
            }
        }

    }
}
