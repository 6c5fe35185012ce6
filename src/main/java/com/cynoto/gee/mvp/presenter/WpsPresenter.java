/*
 * Drives a WPS screen for the current router by loading its WiFi list first and asking for WPS
 * status only when a 2.4G entry is open. A running status starts the view's countdown and a
 * fixed-rate poll that repeats the status check, while a stopped status stops the countdown and
 * cancels the poll. The button sends start or stop depending on isWpsRunning, and a successful
 * start or stop leads back to a fresh status query. Requests go through the inherited romApi and
 * addSubscription, and results reach the inherited view, which the three subscribers here check
 * for null.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.WpsStatusMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.WpsStatus;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WpsContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.ThreadManager;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@PerActivity
public class WpsPresenter extends BasePresenter<WpsContract.View> implements WpsContract.Presenter  {

    // 开始wps
    private final int ACTION_WPS_START = 1;
    // 停止wps
    private final int ACTION_WPS_STOP = 2;

    // 定时轮询
    private ScheduledFuture scheduledFuture;
    /**
     * Chooses what the button sends; it becomes true only when a status reply says WPS is running,
     * and killPolling clears it.
     */
    private boolean isWpsRunning = false;
    /**
     * Poll period in milliseconds; with an initial delay of 0 the first check runs at once, then
     * one runs every 5 s.
     */
    private long POLLING_PERIOD = 5000;

    @Inject
    WpsPresenter() {
    }

    @Override
    public void getWifiStatus() {
        String rid = RouterManager.getCurrentRouterId();
        // The router id is read on every call, so each request targets whichever router is current
        // at that moment.
        addSubscription(romApi.getWifiInfo(rid, new WiFiInfoMapper(rid), new WiFiInfoSubscriber()));
    }

    @Override
    public void firstGetGetWpsStatus() {
        String rid = RouterManager.getCurrentRouterId();
        // Sends the same request as checkWpsStatus; only the subscriber differs, and this one
        // never reports a linked device.
        addSubscription(romApi.getWpsStatus(rid, new WpsStatusMapper(), new FirstGetWpsStatusSubscriber()));
    }

    @Override
    public void checkWpsStatus() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getWpsStatus(rid, new WpsStatusMapper(), new CheckWpsStatusSubscriber()));
    }


    @Override
    public void onWpsBtnClick() {
        if (isWpsRunning) {
            stopWps();
        } else {
            startWps();
        }
    }

    @Override
    public void startWps() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.startWps(rid, null, new ActionSubscriber(ACTION_WPS_START, true, true)));
    }

    @Override
    public void stopWps() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.stopWps(rid, null, new ActionSubscriber(ACTION_WPS_STOP, true, true)));
    }

    @Override
    public void startPolling() {
        super.startPolling();

        // Every running status reply calls startPolling again, and this null check keeps those
        // calls from scheduling more than one task.
        if (null == scheduledFuture) {
            scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            // When the flag is false the tick is skipped rather than the task
                            // cancelled, so checks can resume without rescheduling.
                            if (isContinuePolling) {
                                checkWpsStatus();
                            }
                        }
                    }, 0, POLLING_PERIOD, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void killPolling() {
        super.killPolling();

        isWpsRunning = false;

        if (null != scheduledFuture) {
            // cancel(true) may interrupt a tick in progress; nulling the handle lets a later
            // startPolling schedule a new task.
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }


    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {

        // Both actions re-read the status, which then restarts or stops the countdown and polling
        // to match the router; other codes do nothing.
        switch (actionCode) {
            case ACTION_WPS_START:
            case ACTION_WPS_STOP:
                firstGetGetWpsStatus();
                break;
            default:
                break;
        }
    }

    private class WiFiInfoSubscriber extends BaseSubscriber<List<WifiInfo>> {
        public WiFiInfoSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(List<WifiInfo> wiFiInfos) {
            if (view == null || wiFiInfos == null) return;

            boolean is2p4gOpen = false;
            // Only 2.4G entries count, and hidden is tested before disabled, so an entry that is
            // both is shown as hidden.
            for (WifiInfo wifiInfo : wiFiInfos) {
                if (WiFiType.is2p4gWifi(wifiInfo.getWifiType())) {
                    if (wifiInfo.isHidden()) {
                        if (view != null) view.show24GHidden();
                    } else if (wifiInfo.isDisabled()) {
                        if (view != null) view.show24GClosed();
                    } else if (wifiInfo.isSupported() && !wifiInfo.isDisabled() && !wifiInfo.isHidden()) {
                        is2p4gOpen = true;
                    }
                }
            }

            // With no open 2.4G entry no status query runs, so neither countdown nor polling
            // starts.
            if (is2p4gOpen) {
                firstGetGetWpsStatus();
            }
        }
    }

    private class FirstGetWpsStatusSubscriber extends BaseSubscriber<WpsStatus> {
        public FirstGetWpsStatusSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(WpsStatus wpsStatus) {
            if (view == null || wpsStatus == null) return;

            if (wpsStatus.isRunning()) {
                // The remaining value is scaled by 1000, so 120 becomes 120000; the long literal
                // makes the multiplication long, so a large value cannot overflow int.
                if (view != null) view.startTimer(wpsStatus.getRunningLeft() * 1000L);
                startPolling();
                isWpsRunning = true;
            } else {
                if (view != null) view.stopTimer();
                // killPolling also clears isWpsRunning, so the next press sends start again.
                killPolling();
            }
        }
    }

    private class CheckWpsStatusSubscriber extends BaseSubscriber<WpsStatus> {
        public CheckWpsStatusSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(WpsStatus wpsStatus) {
            if (view == null || wpsStatus == null) return;

            if (wpsStatus.isRunning()) {
                // Reached on each tick while WPS runs, so the countdown is reset to the router's
                // latest remaining value every 5 s.
                if (view != null) view.startTimer(wpsStatus.getRunningLeft() * 1000L);
                startPolling();
                isWpsRunning = true;
            } else {
                // A linked device is reported only once WPS has stopped, before the countdown and
                // polling are ended.
                if (wpsStatus.isHasDeviceLinked()) {
                    if (view != null) view.notifyHasDeviceConnect(wpsStatus.getLastWpsDeviceName());
                }

                if (view != null) view.stopTimer();
                killPolling();
            }
        }
    }
}
