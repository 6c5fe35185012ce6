/*
 * Edits the WiFi sleep schedule one field at a time and sends each edit to the router at once.
 * wifiSleepOrigin holds the last confirmed schedule and wifiSleepTmp an editable clone of it. Each
 * edit changes the clone, records the touched field in operatAction, and sends the whole clone. On
 * success only that field is copied into the origin and change events are dispatched; on failure
 * only that field of the clone is reset from the origin, and the view is redrawn from the origin.
 * setOriginSleepTime must come before any edit, because every edit writes to the clone it creates.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WifiTimerSettingView;
import com.cynoto.navigat.LocalEvent;

import org.json.JSONObject;

public class WifiTimerSettingPresenter extends BasePresenter<WifiTimerSettingView> {
    /**
     * Working copy holding edits not yet confirmed by the router; it is package-private, unlike
     * the origin.
     */
    WifiSleep wifiSleepTmp;
    /**
     * The very object passed to setOriginSleepTime, not a copy, so confirmed fields are written
     * into the caller's schedule.
     */
    private WifiSleep wifiSleepOrigin;
    /**
     * The field the last edit changed. Each request carries its own as its action code, so its
     * result handler copies or rolls back only that field.
     */
    private int operatAction;
    /**
     * Codes for operatAction; ACTION_CLOSE and ACTION_OPEN share one branch in both result
     * handlers, since each changes only the enable flag.
     */
    private final int ACTION_CLOSE = 1;
    private final int ACTION_OPEN = 2;
    private final int ACTION_DOWN_TIME = 3;
    private final int ACTION_UP_TIME = 4;
    private final int ACTION_WORK_TYPE = 5;

    public WifiTimerSettingPresenter(WifiTimerSettingView mContext) {
        super(mContext);
    }

    public void setOriginSleepTime(WifiSleep wifiSleep) {
        try {
            wifiSleepOrigin = wifiSleep;
            // If cloning throws, the origin is already replaced but wifiSleepTmp keeps its
            // previous value, null on the first call.
            wifiSleepTmp = wifiSleep.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The view is shown the passed schedule whether or not the clone succeeded.
        if (getView() != null) {
            getView().updateView(wifiSleep);
        }
    }

    public void closeSleepTime() {
        operatAction = ACTION_CLOSE;
        wifiSleepTmp.setEnable(false);
        setWifiSleepTmp(wifiSleepTmp);
    }

    public void openSleepTime() {
        operatAction = ACTION_OPEN;
        wifiSleepTmp.setEnable(true);
        setWifiSleepTmp(wifiSleepTmp);
    }

    public void setDownTime(int hour, int minute) {
        operatAction = ACTION_DOWN_TIME;
        wifiSleepTmp.setDownHour(hour);
        wifiSleepTmp.setDownMinute(minute);
        setWifiSleepTmp(wifiSleepTmp);
    }

    public void setUpTime(int hour, int minute) {
        operatAction = ACTION_UP_TIME;
        wifiSleepTmp.setUpHour(hour);
        wifiSleepTmp.setUpMinute(minute);
        setWifiSleepTmp(wifiSleepTmp);
    }

    public void setWorkType(boolean onlyWeekly) {
        operatAction = ACTION_WORK_TYPE;
        wifiSleepTmp.setOnlyWeekDay(onlyWeekly);
        setWifiSleepTmp(wifiSleepTmp);
    }

    private void setWifiSleepTmp(WifiSleep wifiSleepTmp) {
        // The whole clone is sent, so the request also carries any earlier edit whose result has
        // not come back yet.
        UseCaseManager.getClientApiUseCaseV1().setWifiSleepTime(RouterManager.getCurrentRouterId(), wifiSleepTmp, null, new ActionSubscriber(operatAction, true, true));
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        // With no origin set, a success changes nothing and dispatches no events.
        if (wifiSleepOrigin != null) {
            switch (action) {
                case ACTION_CLOSE:
                case ACTION_OPEN:
                    // For example, closeSleepTime on an enabled schedule sets the clone to false,
                    // and success copies false into the origin.
                    wifiSleepOrigin.setEnable(wifiSleepTmp.isEnable());
                    break;
                case ACTION_DOWN_TIME:
                    wifiSleepOrigin.setDownHour(wifiSleepTmp.getDownHour());
                    wifiSleepOrigin.setDownMinute(wifiSleepTmp.getDownMinute());
                    break;
                case ACTION_UP_TIME:
                    wifiSleepOrigin.setUpHour(wifiSleepTmp.getUpHour());
                    wifiSleepOrigin.setUpMinute(wifiSleepTmp.getUpMinute());
                    break;
                case ACTION_WORK_TYPE:
                    wifiSleepOrigin.setOnlyWeekDay(wifiSleepTmp.isOnlyWeekDay());
                    break;
            }
            // Both events go out only after a confirmed change, once the origin matches what the
            // router accepted.
            LocalEvent.dispatchWiFiSleepTimeChanged();
            //更新小工具列表
            LocalEvent.dispatchToolSwitchStatusChanged();
        }
    }

    @Override
    protected void onActionFailed(int action) {
        if (wifiSleepOrigin != null) {
            switch (action) {
                case ACTION_CLOSE:
                case ACTION_OPEN:
                    // For example, if setDownTime(23, 30) fails while the origin holds 22:00, the
                    // clone's down time goes back to 22:00.
                    wifiSleepTmp.setEnable(wifiSleepOrigin.isEnable());
                    break;
                case ACTION_DOWN_TIME:
                    wifiSleepTmp.setDownHour(wifiSleepOrigin.getDownHour());
                    wifiSleepTmp.setDownMinute(wifiSleepOrigin.getDownMinute());
                    break;
                case ACTION_UP_TIME:
                    wifiSleepTmp.setUpHour(wifiSleepOrigin.getUpHour());
                    wifiSleepTmp.setUpMinute(wifiSleepOrigin.getUpMinute());
                    break;
                case ACTION_WORK_TYPE:
                    wifiSleepTmp.setOnlyWeekDay(wifiSleepOrigin.isOnlyWeekDay());
                    break;
            }

            if (getView() != null) {
                // Redrawing from the origin replaces the edited value the user saw with the last
                // confirmed one.
                getView().updateView(wifiSleepOrigin);
            }
        }
    }
}
