/*
 * Lets a fragment read a router's single-band Wi-Fi info with its timer, and change that timer's
 * on/off state, start time, stop time and weekday-only flag. initData must run first, because it
 * stores the router id that every request uses. getWifiInfo loads and caches the info. Each setter
 * builds a new timer from the cached one, changes one part of it and sends it, so nothing is sent
 * until that cache is filled. Results come back through onActionSuccess or onActionError, keyed by
 * the action code given to each subscriber, and each successful change reloads the info and
 * broadcasts a tool-switch change.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.RouterSingleBandWifiInfoWithTimerMapper;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.SingleBandWifiSetTimerFragContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerFragment
public class SingleBandWifiSetTimerFragPresenter extends BasePresenter<SingleBandWifiSetTimerFragContract.View>
        implements SingleBandWifiSetTimerFragContract.Presenter {

    /**
     * Action codes tag each request's subscriber so the shared success and error callbacks can
     * tell which call finished; they only need to differ from one another.
     */
    private static final int ACTION_CODE_GET_WIFI_INFO                     = 1;
    private static final int ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO       = 2;
    /**
     * Start and stop each have their own code, while the time and weekday edits share code 2, so
     * only a start or stop failure can be reported to the view as such.
     */
    private static final int ACTION_CODE_SET_WIFI_TIMER_START              = 0X11;
    private static final int ACTION_CODE_SET_WIFI_TIMER_STOP               = 0X21;

    private String rid;
    /**
     * Last info returned by getWifiInfo. It stays null until the first load succeeds, and while it
     * is null every setter returns without sending anything.
     */
    private RouterSingleBandWifiInfo info;

    @Inject
    SingleBandWifiSetTimerFragPresenter() {}

    @Override
    public void initData(String rid) {

        this.rid = rid;
    }

    @Override
    public void getWifiInfo() {

        // The mapper gets the router id. The mapped response reaches onActionSuccess under
        // ACTION_CODE_GET_WIFI_INFO, which caches it.
        addSubscription(this.romApi.getSingleBandWifiInfoWithTimer(this.rid, new RouterSingleBandWifiInfoWithTimerMapper(this.rid),
                new TActionSubscriber<RouterSingleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
    }

    @Override
    public RouterWifiTimer getSourceWifiTimer(RouterWifiType wifiType) {

        RouterWifiTimer sourceWifiTimer = null;
        // Takes the timer from the 2.4G entry of the cached info, and returns null when the info
        // hasn't loaded or has no 2.4G entry.
        if (this.info != null && this.info.getWifiInfo24g() != null) {

            sourceWifiTimer = this.info.getWifiInfo24g().getWifiTimer();
        }

        return sourceWifiTimer;
    }

    @Override
    public void setWifiTimerState(RouterWifiType wifiType, boolean isOpen) {

        // Copies the start time, stop time and weekday flag from the cached timer and replaces
        // only the running flag, so switching the timer off keeps its schedule.
        RouterWifiTimer sourceWifiTimer = getSourceWifiTimer(wifiType);
        if (sourceWifiTimer != null) {

            RouterWifiTimer newWifiTimer = new RouterWifiTimer(this.rid)
                    .setRunning(isOpen).setStartHour(sourceWifiTimer.getStartHour()).setStartMin(sourceWifiTimer.getStartMin())
                    .setStopHour(sourceWifiTimer.getStopHour()).setStopMin(sourceWifiTimer.getStopMin())
                    .setRunning4OnlyWeekday(sourceWifiTimer.isRunning4OnlyWeekday());
            // isOpen true selects code 0x11 and false selects 0x21, and that choice decides which
            // failure message onActionError sends.
            addSubscription(this.romApi.setWifiTimerState(this.rid, wifiType, newWifiTimer, null,
                    new BasePresenter.ActionSubscriber(isOpen ? ACTION_CODE_SET_WIFI_TIMER_START : ACTION_CODE_SET_WIFI_TIMER_STOP,
                            true, true)));
        }
    }

    @Override
    public void setWifiTimerStartTime(RouterWifiType wifiType, int startHour, int startMin) {

        RouterWifiTimer sourceWifiTimer = getSourceWifiTimer(wifiType);
        if (sourceWifiTimer != null) {

            // Running is forced to true, so editing the start time also switches the timer on. The
            // stop time and weekday flag come from the cached timer.
            RouterWifiTimer newWifiTimer = new RouterWifiTimer(this.rid)
                    .setRunning(true).setStartHour(startHour).setStartMin(startMin)
                    .setStopHour(sourceWifiTimer.getStopHour()).setStopMin(sourceWifiTimer.getStopMin())
                    .setRunning4OnlyWeekday(sourceWifiTimer.isRunning4OnlyWeekday());
            addSubscription(this.romApi.setWifiTimerState(this.rid, wifiType, newWifiTimer, null,
                    new BasePresenter.ActionSubscriber(ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO, true, true)));
        }
    }

    @Override
    public void setWifiTimerStopTime(RouterWifiType wifiType, int stopHour, int stopMin) {

        RouterWifiTimer sourceWifiTimer = getSourceWifiTimer(wifiType);
        if (sourceWifiTimer != null) {

            // Same pattern as the start-time edit: running is set to true and only the stop hour
            // and minute are replaced.
            RouterWifiTimer newWifiTimer = new RouterWifiTimer(this.rid)
                    .setRunning(true).setStartHour(sourceWifiTimer.getStartHour()).setStartMin(sourceWifiTimer.getStartMin())
                    .setStopHour(stopHour).setStopMin(stopMin)
                    .setRunning4OnlyWeekday(sourceWifiTimer.isRunning4OnlyWeekday());
            addSubscription(this.romApi.setWifiTimerState(this.rid, wifiType, newWifiTimer, null,
                    new BasePresenter.ActionSubscriber(ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO, true, true)));
        }
    }

    @Override
    public void setWifiTimerLimitState(RouterWifiType wifiType, boolean isRunning4OnlyWeekday) {

        RouterWifiTimer sourceWifiTimer = getSourceWifiTimer(wifiType);
        if (sourceWifiTimer != null) {

            // Only the weekday-only flag changes, and the timer is again sent as running.
            RouterWifiTimer newWifiTimer = new RouterWifiTimer(this.rid)
                    .setRunning(true).setStartHour(sourceWifiTimer.getStartHour()).setStartMin(sourceWifiTimer.getStartMin())
                    .setStopHour(sourceWifiTimer.getStopHour()).setStopMin(sourceWifiTimer.getStopMin())
                    .setRunning4OnlyWeekday(isRunning4OnlyWeekday);
            addSubscription(this.romApi.setWifiTimerState(this.rid, wifiType, newWifiTimer, null,
                    new BasePresenter.ActionSubscriber(ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO, true, true)));
        }
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {

        // Failures of the info load and of the time and weekday edits (code 2) match no case, so
        // the view gets no message for them.
        if (this.view != null) {

            switch (actionCode) {

                case ACTION_CODE_SET_WIFI_TIMER_START:
                    // The view is told the 2.4G type whatever type was passed to
                    // setWifiTimerState.
                    this.view.notifyStartWifiTimerFail(RouterWifiType.SINGLE_BAND_WIFI_24G);
                    break;
                case ACTION_CODE_SET_WIFI_TIMER_STOP:
                    this.view.notifyStopWifiTimerFail(RouterWifiType.SINGLE_BAND_WIFI_24G);
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {

        // With no view attached nothing happens, and a loaded info is not cached either.
        if (this.view != null) {

            switch (actionCode) {

                case ACTION_CODE_GET_WIFI_INFO:
                    // Caching the response here is what lets the setters build their requests. The
                    // cast matches the subscriber type used in getWifiInfo.
                    this.info = (RouterSingleBandWifiInfo) response;
                    this.view.notifyGettedWifiInfo(this.info);
                    break;
                case ACTION_CODE_SET_WIFI_TIMER_RUNNING_INFO:
                case ACTION_CODE_SET_WIFI_TIMER_START:
                case ACTION_CODE_SET_WIFI_TIMER_STOP:
                    // After any successful timer change the info is fetched again, so the cache
                    // and the view show what the router now holds. The broadcast tells other
                    // listeners that the switch state changed.
                    getWifiInfo();
                    LocalBroadcast.dispatchToolSwitchStatusChanged();
                    break;
                default: break;
            }
        }
    }
}
