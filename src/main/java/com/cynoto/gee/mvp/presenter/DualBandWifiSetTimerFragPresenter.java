/*
 * Drives the dual-band WiFi timer screen. It fetches dual-band WiFi info with timers for the rid
 * from initData, caches it in info, and builds timer updates for the 2.4G, 5G or merged WiFi. Each
 * update starts from that band's cached timer, chosen by getSourceWifiTimer, and replaces one
 * part: the on/off flag, the start time, the stop time or the weekday-only flag. getWifiInfo must
 * therefore succeed before any setter sends anything. Every successful update refetches and
 * broadcasts, and the view hears only of on/off failures.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.RouterDualBandWifiInfoWithTimerMapper;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.DualBandWifiSetTimerFragContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerFragment
public class DualBandWifiSetTimerFragPresenter extends BasePresenter<DualBandWifiSetTimerFragContract.View> implements DualBandWifiSetTimerFragContract.Presenter {

    /**
     * ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO is shared by the start-time, stop-time and weekday
     * updates, and all three are handled the same way.
     */
    private static final int ACTION_CODE_GET_WIFI_INFO = 1;

    private static final int ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO = 2;

    /**
     * In these on/off codes the high hex digit is 1 for start and 2 for stop, and the low digit is
     * 1 for 2.4G, 2 for 5G and 3 for merged. For example, 0x22 is turning the 5G timer off, and on
     * error it maps back to notifyStopWifiTimerFail with DUAL_BAND_WIFI_5G. None of them is 0,
     * which setWifiTimerState uses as its no-code value.
     */
    private static final int ACTION_CODE_SET_WIFI_TIMER_START_24G   = 0x11;
    private static final int ACTION_CODE_SET_WIFI_TIMER_START_5G    = 0x12;
    private static final int ACTION_CODE_SET_WIFI_TIMER_START_MERGED= 0x13;
    private static final int ACTION_CODE_SET_WIFI_TIMER_STOP_24G    = 0x21;
    private static final int ACTION_CODE_SET_WIFI_TIMER_STOP_5G     = 0x22;
    private static final int ACTION_CODE_SET_WIFI_TIMER_STOP_MERGED = 0x23;

    @Inject
    DualBandWifiSetTimerFragPresenter() {
        super();
    }

    private String rid;
    /**
     * Holds the info from the last successful fetch and is null before the first one;
     * getSourceWifiTimer reads timers only from here.
     */
    private RouterDualBandWifiInfo info;

    @Override
    public void initData(String rid) {
        this.rid = rid;
    }

    @Override
    public void getWifiInfo() {
        // Requires rid from initData; the result replaces info in onActionSuccess under
        // ACTION_CODE_GET_WIFI_INFO.
        addSubscription(romApi.getDualBandWifiInfoWithTimer(
                this.rid,
                new RouterDualBandWifiInfoWithTimerMapper(this.rid),
                new TActionSubscriber<>(ACTION_CODE_GET_WIFI_INFO, true, true)
        ));
    }

    @Override
    public RouterWifiTimer getSourceWifiTimer(RouterWifiType wifiType) {
        RouterWifiTimer wifiTimer = null;   // 先赋一个初始值吧，防止出问题了

        if (null == wifiType) {
            return wifiTimer;
        }

        // Because merged reads the 2.4G timer, a merged start-time change keeps the 2.4G timer's
        // stop time. Null comes back when info or that band's info is missing, or for a type
        // outside these three cases.
        switch (wifiType) {
            case DUAL_BAND_WIFI_24G:
            case DUAL_BAND_WIFI_MERGED:  // 原则上，2.4G和合并的都用同一份
                if (null == info || null == info.getWifiInfo24g()) {
                    break;
                }
                wifiTimer = info.getWifiInfo24g().getWifiTimer();
                break;
            case DUAL_BAND_WIFI_5G:
                if (null == info || null == info.getWifiInfo5g()) {
                    break;
                }
                wifiTimer = info.getWifiInfo5g().getWifiTimer();
                break;
        }
        return wifiTimer;
    }

    /**
     * 是否启用wifi定时
     * @param wifiType          wifi修改类型
     * @param isOpen            修改目标的开关状态
     */
    @Override
    public void setWifiTimerState(RouterWifiType wifiType, boolean isOpen) {
        // 理论上不可能会发生的
        if (null == wifiType) {
            return;
        }

        // Returns early while info is not loaded or the band has no info, so a tap before the
        // first fetch is dropped and no request is sent.
        RouterWifiTimer sourceTimer = getSourceWifiTimer(wifiType);
        if (null == sourceTimer) {
            return;
        }

        // The new timer copies every field of the cached one and changes only the running flag;
        // the cached timer is only read here.
        RouterWifiTimer wifiTimer = new RouterWifiTimer(this.rid)
                .setRunning(isOpen)
                .setStartHour(sourceTimer.getStartHour())
                .setStartMin(sourceTimer.getStartMin())
                .setStopHour(sourceTimer.getStopHour())
                .setStopMin(sourceTimer.getStopMin())
                .setRunning4OnlyWeekday(sourceTimer.isRunning4OnlyWeekday());

        int actionCode = 0x00;   // 后面会用到这个，平时是没意义的
        switch (wifiType) {
            case DUAL_BAND_WIFI_24G:
                actionCode = isOpen ?
                        ACTION_CODE_SET_WIFI_TIMER_START_24G :
                        ACTION_CODE_SET_WIFI_TIMER_STOP_24G ;
                break;
            case DUAL_BAND_WIFI_5G:
                actionCode = isOpen ?
                        ACTION_CODE_SET_WIFI_TIMER_START_5G :
                        ACTION_CODE_SET_WIFI_TIMER_STOP_5G ;
                break;
            case DUAL_BAND_WIFI_MERGED:
                actionCode = isOpen ?
                        ACTION_CODE_SET_WIFI_TIMER_START_MERGED :
                        ACTION_CODE_SET_WIFI_TIMER_STOP_MERGED ;
                break;
        }

        // Only a type matched above leaves a nonzero code, and otherwise nothing is sent; turning
        // the 2.4G timer on, for example, sends with code 0x11.
        if (0x00 != actionCode) {
            addSubscription(romApi.setWifiTimerState(
                    this.rid,
                    wifiType,
                    wifiTimer,
                    null,
                    new ActionSubscriber(actionCode, true, true)
            ));
        }
    }

    @Override
    public void setWifiTimerStartTime(RouterWifiType wifiType, int startHour, int startMin) {
        // 理论上不可能会发生的
        if (null == wifiType) {
            return;
        }

        RouterWifiTimer sourceTimer = getSourceWifiTimer(wifiType);
        if (null == sourceTimer) {
            return;
        }

        // A start-time change also sets running to true, so editing a stopped timer's time turns
        // it on; the other fields come from the cached timer.
        RouterWifiTimer wifiTimer = new RouterWifiTimer(this.rid)
                .setRunning(true)
                .setStartHour(startHour)
                .setStartMin(startMin)
                .setStopHour(sourceTimer.getStopHour())
                .setStopMin(sourceTimer.getStopMin())
                .setRunning4OnlyWeekday(sourceTimer.isRunning4OnlyWeekday());

        addSubscription(romApi.setWifiTimerState(
                this.rid,
                wifiType,
                wifiTimer,
                null,
                new ActionSubscriber(ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO, true, true)
        ));
    }

    @Override
    public void setWifiTimerStopTime(RouterWifiType wifiType, int stopHour, int stopMin) {
        // 理论上不可能会发生的
        if (null == wifiType) {
            return;
        }

        RouterWifiTimer sourceTimer = getSourceWifiTimer(wifiType);
        if (null == sourceTimer) {
            return;
        }

        // Same pattern with the stop time replaced, and running is forced to true here as well.
        RouterWifiTimer wifiTimer = new RouterWifiTimer(this.rid)
                .setRunning(true)
                .setStartHour(sourceTimer.getStartHour())
                .setStartMin(sourceTimer.getStartMin())
                .setStopHour(stopHour)
                .setStopMin(stopMin)
                .setRunning4OnlyWeekday(sourceTimer.isRunning4OnlyWeekday());

        addSubscription(romApi.setWifiTimerState(
                this.rid,
                wifiType,
                wifiTimer,
                null,
                new ActionSubscriber(ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO, true, true)
        ));
    }

    @Override
    public void setWifiTimerLimitState(RouterWifiType wifiType, boolean isRunning4OnlyWeekday) {
        // 理论上不可能会发生的
        if (null == wifiType) {
            return;
        }

        RouterWifiTimer sourceTimer = getSourceWifiTimer(wifiType);
        if (null == sourceTimer) {
            return;
        }

        // Only the weekday-only flag changes, and running is again forced to true.
        RouterWifiTimer wifiTimer = new RouterWifiTimer(this.rid)
                .setRunning(true)
                .setStartHour(sourceTimer.getStartHour())
                .setStartMin(sourceTimer.getStartMin())
                .setStopHour(sourceTimer.getStopHour())
                .setStopMin(sourceTimer.getStopMin())
                .setRunning4OnlyWeekday(isRunning4OnlyWeekday);

        addSubscription(romApi.setWifiTimerState(
                this.rid,
                wifiType,
                wifiTimer,
                null,
                new ActionSubscriber(ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO, true, true)
        ));
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        if (null == super.view) {
            return;
        }

        // Only the six on/off codes reach the view; fetch and RUNNING_INFO failures match no case,
        // so the screen keeps its current state.
        switch (actionCode) {
            case ACTION_CODE_SET_WIFI_TIMER_START_24G :
                view.notifyStartWifiTimerFail(RouterWifiType.DUAL_BAND_WIFI_24G);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_START_5G :
                view.notifyStartWifiTimerFail(RouterWifiType.DUAL_BAND_WIFI_5G);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_START_MERGED :
                view.notifyStartWifiTimerFail(RouterWifiType.DUAL_BAND_WIFI_MERGED);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_STOP_24G :
                view.notifyStopWifiTimerFail(RouterWifiType.DUAL_BAND_WIFI_24G);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_STOP_5G :
                view.notifyStopWifiTimerFail(RouterWifiType.DUAL_BAND_WIFI_5G);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_STOP_MERGED :
                view.notifyStopWifiTimerFail(RouterWifiType.DUAL_BAND_WIFI_MERGED);
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (null == super.view) {
            return;
        }

        switch (actionCode) {
            case ACTION_CODE_GET_WIFI_INFO :
                info = (RouterDualBandWifiInfo) response;
                view.notifyGettedWifiInfo(info);
                break;
            case ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO :
            case ACTION_CODE_SET_WIFI_TIMER_START_24G :
            case ACTION_CODE_SET_WIFI_TIMER_START_5G :
            case ACTION_CODE_SET_WIFI_TIMER_START_MERGED :
            case ACTION_CODE_SET_WIFI_TIMER_STOP_24G :
            case ACTION_CODE_SET_WIFI_TIMER_STOP_5G :
            case ACTION_CODE_SET_WIFI_TIMER_STOP_MERGED :
                // Every update is followed by a full refetch, so info and the view catch up with
                // the router instead of being patched locally.
                getWifiInfo();
                LocalBroadcast.dispatchToolSwitchStatusChanged();
                break;
        }
    }

}
