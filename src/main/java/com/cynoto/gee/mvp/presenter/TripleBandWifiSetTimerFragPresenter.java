/*
 * Drives the per-band wifi timer screen of a triple-band router. getWifiInfo fetches the wifi info
 * with timers and caches it in info. Every setter then builds a new RouterWifiTimer: it copies the
 * cached timer for that band and replaces one setting. So setters do nothing until a fetch has
 * succeeded and initData has set rid. Each request carries an action code. A success refetches the
 * info and broadcasts a tool switch change. A failed start or stop reports the band to the view.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.RouterTripleBandWifiInfoWithTimerMapper;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.TripleBandWifiSetTimerFragContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

/**
 * 三频路由-网络设置Fragment的Presenter
 */
@PerFragment
public class TripleBandWifiSetTimerFragPresenter extends BasePresenter<TripleBandWifiSetTimerFragContract.View>
        implements TripleBandWifiSetTimerFragContract.Presenter{

    //==========================================================================
    // private fields...
    private static final int ACTION_CODE_GET_WIFI_INFO              = 1;

    /**
     * Start-time, stop-time and weekday-limit changes all share this code, value 2. Their failures
     * match no case in onActionError, so the view is not told.
     */
    private static final int ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO= ACTION_CODE_GET_WIFI_INFO + 1;

    /**
     * Start codes are 17 to 20 in the order 2.4G, 5G1, 5G2, merged. For example,
     * ACTION_CODE_SET_WIFI_TIMER_START_MERGED is 17 + 3 = 20.
     */
    private static final int ACTION_CODE_SET_WIFI_TIMER_START_24G   = 17;
    private static final int ACTION_CODE_SET_WIFI_TIMER_START_5G1   = ACTION_CODE_SET_WIFI_TIMER_START_24G + 1;
    private static final int ACTION_CODE_SET_WIFI_TIMER_START_5G2   = ACTION_CODE_SET_WIFI_TIMER_START_5G1 + 1;
    private static final int ACTION_CODE_SET_WIFI_TIMER_START_MERGED= ACTION_CODE_SET_WIFI_TIMER_START_5G2 + 1;

    /**
     * Stop codes are 33 to 36 in the same band order. They stay apart from the start range, so
     * onActionError can tell both the band and the direction from one int.
     */
    private static final int ACTION_CODE_SET_WIFI_TIMER_STOP_24G    = 33;
    private static final int ACTION_CODE_SET_WIFI_TIMER_STOP_5G1    = ACTION_CODE_SET_WIFI_TIMER_STOP_24G + 1;
    private static final int ACTION_CODE_SET_WIFI_TIMER_STOP_5G2    = ACTION_CODE_SET_WIFI_TIMER_STOP_5G1 + 1;
    private static final int ACTION_CODE_SET_WIFI_TIMER_STOP_MERGED = ACTION_CODE_SET_WIFI_TIMER_STOP_5G2 + 1;

    private String rid;
    /**
     * Cache that getSourceWifiTimer reads. It is null until the first successful fetch, and is
     * replaced only by a later fetch, never by the setters.
     */
    private RouterTripleBandWifiInfo info;

    @Inject
    TripleBandWifiSetTimerFragPresenter(){
    }

    @Override
    public void initData(String rid) {
        this.rid = rid;
    }

    @Override
    public void getWifiInfo() {
        // The mapper gets the same rid as the request, and its result is cast to
        // RouterTripleBandWifiInfo in onActionSuccess.
        addSubscription(romApi.getTripleBandWifiInfoWithTimer(rid, new RouterTripleBandWifiInfoWithTimerMapper(rid), new TActionSubscriber<RouterTripleBandWifiInfo>(
                ACTION_CODE_GET_WIFI_INFO, true, true)));
    }

    @Override
    public RouterWifiTimer getSourceWifiTimer(RouterWifiType wifiType) {
        // Stays null, and is returned as null, when wifiType is null, no info is cached, the
        // band's info is missing, or the type is none of the four cases.
        RouterWifiTimer sourceWifiTimer = null;
        if (wifiType != null) {
            switch (wifiType) {
                // The merged network has no timer of its own here. It falls through and reads the
                // 2.4G band's timer.
                case TRIPLE_BAND_WIFI_MERGED:
                case TRIPLE_BAND_WIFI_24G:
                    if (info != null && info.getWifiInfo24g() != null) {
                        sourceWifiTimer = info.getWifiInfo24g().getWifiTimer();
                    }
                    break;
                case TRIPLE_BAND_WIFI_5G1:
                    if (info != null && info.getWifiInfo5g1() != null) {
                        sourceWifiTimer = info.getWifiInfo5g1().getWifiTimer();
                    }
                    break;
                case TRIPLE_BAND_WIFI_5G2:
                    if (info != null && info.getWifiInfo5g2() != null) {
                        sourceWifiTimer = info.getWifiInfo5g2().getWifiTimer();
                    }
                    break;
            }
        }
        return sourceWifiTimer;
    }

    @Override
    public void setWifiTimerState(RouterWifiType wifiType, boolean isOpen) {
        // Each setter returns early on a null type, and again when getSourceWifiTimer gives null.
        // In both cases no request is sent and the view is not told.
        if (wifiType == null) {
            return;
        }
        RouterWifiTimer sourceWifiTimer = getSourceWifiTimer(wifiType);
        if (sourceWifiTimer != null) {
            // A fresh timer is built instead of editing the cached one, so info keeps showing the
            // router's last reported state until the refetch. Only the running flag changes; times
            // and the weekday flag are copied.
            RouterWifiTimer newWifiTimer = new RouterWifiTimer(this.rid)
                    .setRunning(isOpen)
                    .setStartHour(sourceWifiTimer.getStartHour())
                    .setStartMin(sourceWifiTimer.getStartMin())
                    .setStopHour(sourceWifiTimer.getStopHour())
                    .setStopMin(sourceWifiTimer.getStopMin())
                    .setRunning4OnlyWeekday(sourceWifiTimer.isRunning4OnlyWeekday());
            // Zero means no matching band, since no action code here is 0. Example:
            // TRIPLE_BAND_WIFI_5G1 with isOpen false gives ACTION_CODE_SET_WIFI_TIMER_STOP_5G1,
            // which is 34.
            int actionCode = 0;
            switch (wifiType) {
                case TRIPLE_BAND_WIFI_MERGED:
                    actionCode = isOpen ? ACTION_CODE_SET_WIFI_TIMER_START_MERGED : ACTION_CODE_SET_WIFI_TIMER_STOP_MERGED;
                    break;
                case TRIPLE_BAND_WIFI_24G:
                    actionCode = isOpen ? ACTION_CODE_SET_WIFI_TIMER_START_24G : ACTION_CODE_SET_WIFI_TIMER_STOP_24G;
                    break;
                case TRIPLE_BAND_WIFI_5G1:
                    actionCode = isOpen ? ACTION_CODE_SET_WIFI_TIMER_START_5G1 : ACTION_CODE_SET_WIFI_TIMER_STOP_5G1;
                    break;
                case TRIPLE_BAND_WIFI_5G2:
                    actionCode = isOpen ? ACTION_CODE_SET_WIFI_TIMER_START_5G2 : ACTION_CODE_SET_WIFI_TIMER_STOP_5G2;
                    break;
            }
            // Skips the request when the type matched no case, so onActionError never sees a code
            // of 0.
            if (actionCode != 0) {
                addSubscription(romApi.setWifiTimerState(this.rid, wifiType, newWifiTimer, null, new ActionSubscriber(actionCode, true, true)));
            }
        }
    }

    @Override
    public void setWifiTimerStartTime(RouterWifiType wifiType, int startHour, int startMin) {
        if (wifiType == null) {
            return;
        }
        RouterWifiTimer sourceWifiTimer = getSourceWifiTimer(wifiType);
        if (sourceWifiTimer != null) {
            // Forces running to true, so changing the start time also switches the timer on.
            // Example: a cached merged timer 22:00–07:00, weekday-only, with (23, 30) sends
            // 23:30–07:00, weekday-only, running. The cached times come from the 2.4G band.
            RouterWifiTimer newWifiTimer = new RouterWifiTimer(this.rid)
                    .setRunning(true)
                    .setStartHour(startHour)
                    .setStartMin(startMin)
                    .setStopHour(sourceWifiTimer.getStopHour())
                    .setStopMin(sourceWifiTimer.getStopMin())
                    .setRunning4OnlyWeekday(sourceWifiTimer.isRunning4OnlyWeekday());
            addSubscription(romApi.setWifiTimerState(this.rid, wifiType, newWifiTimer, null, new ActionSubscriber(ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO, true, true)));
        }
    }

    @Override
    public void setWifiTimerStopTime(RouterWifiType wifiType, int stopHour, int stopMin) {
        if (wifiType == null) {
            return;
        }
        RouterWifiTimer sourceWifiTimer = getSourceWifiTimer(wifiType);
        if (sourceWifiTimer != null) {
            // Same as the start-time setter, but it keeps the cached start time and replaces the
            // stop time. It also forces running to true.
            RouterWifiTimer newWifiTimer = new RouterWifiTimer(this.rid)
                    .setRunning(true)
                    .setStartHour(sourceWifiTimer.getStartHour())
                    .setStartMin(sourceWifiTimer.getStartMin())
                    .setStopHour(stopHour)
                    .setStopMin(stopMin)
                    .setRunning4OnlyWeekday(sourceWifiTimer.isRunning4OnlyWeekday());
            addSubscription(romApi.setWifiTimerState(this.rid, wifiType, newWifiTimer, null, new ActionSubscriber(ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO, true, true)));
        }
    }

    @Override
    public void setWifiTimerLimitState(RouterWifiType wifiType, boolean isRunning4OnlyWeekday) {
        if (wifiType == null) {
            return;
        }
        RouterWifiTimer sourceWifiTimer = getSourceWifiTimer(wifiType);
        if (sourceWifiTimer != null) {
            // Keeps all cached times, replaces only the weekday-only flag, and also forces running
            // to true.
            RouterWifiTimer newWifiTimer = new RouterWifiTimer(this.rid)
                    .setRunning(true)
                    .setStartHour(sourceWifiTimer.getStartHour())
                    .setStartMin(sourceWifiTimer.getStartMin())
                    .setStopHour(sourceWifiTimer.getStopHour())
                    .setStopMin(sourceWifiTimer.getStopMin())
                    .setRunning4OnlyWeekday(isRunning4OnlyWeekday);
            addSubscription(romApi.setWifiTimerState(this.rid, wifiType, newWifiTimer, null, new ActionSubscriber(ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO, true, true)));
        }
    }

    // ==========================================================================
    // protected methods ...


    @Override
    protected void onActionError(int actionCode, Throwable error) {

        // With no view attached a failure is dropped, because every branch below only notifies the
        // view.
        if (null == view) {
            return;
        }

        // Only start and stop codes reach the view. Fetch failures and the shared time or limit
        // code match no case and are ignored.
        switch (actionCode) {
            case ACTION_CODE_SET_WIFI_TIMER_START_24G:
                view.notifyStartWifiTimerFail(RouterWifiType.TRIPLE_BAND_WIFI_24G);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_START_5G1:
                view.notifyStartWifiTimerFail(RouterWifiType.TRIPLE_BAND_WIFI_5G1);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_START_5G2:
                view.notifyStartWifiTimerFail(RouterWifiType.TRIPLE_BAND_WIFI_5G2);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_START_MERGED:
                view.notifyStartWifiTimerFail(RouterWifiType.TRIPLE_BAND_WIFI_MERGED);
                break;

            case ACTION_CODE_SET_WIFI_TIMER_STOP_24G:
                view.notifyStopWifiTimerFail(RouterWifiType.TRIPLE_BAND_WIFI_24G);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_STOP_5G1:
                view.notifyStopWifiTimerFail(RouterWifiType.TRIPLE_BAND_WIFI_5G1);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_STOP_5G2:
                view.notifyStopWifiTimerFail(RouterWifiType.TRIPLE_BAND_WIFI_5G2);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_STOP_MERGED:
                view.notifyStopWifiTimerFail(RouterWifiType.TRIPLE_BAND_WIFI_MERGED);
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (null == view) {
            return;
        }

        switch (actionCode){

            case ACTION_CODE_GET_WIFI_INFO://获取wifi信息
                // Caches the reply before handing it to the view, so later setters copy from this
                // fetch.
                info = (RouterTripleBandWifiInfo)response;
                view.notifyGettedWifiInfo(info);
                break;

            case ACTION_CODE_SET_WIFI_TIMER_START_24G:
            case ACTION_CODE_SET_WIFI_TIMER_START_5G1:
            case ACTION_CODE_SET_WIFI_TIMER_START_5G2:
            case ACTION_CODE_SET_WIFI_TIMER_START_MERGED:

            case ACTION_CODE_SET_WIFI_TIMER_STOP_24G:
            case ACTION_CODE_SET_WIFI_TIMER_STOP_5G1:
            case ACTION_CODE_SET_WIFI_TIMER_STOP_5G2:
            case ACTION_CODE_SET_WIFI_TIMER_STOP_MERGED:

            // All start, stop and time or limit changes fall through to here. They refetch instead
            // of updating info locally, then notify other screens through LocalBroadcast.
            case ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO://设置wifi定时信息
                getWifiInfo();
                LocalBroadcast.dispatchToolSwitchStatusChanged();
                break;
        }
    }
}
