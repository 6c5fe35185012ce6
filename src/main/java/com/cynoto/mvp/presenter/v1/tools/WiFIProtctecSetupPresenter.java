/*
 * Drives a WPS screen for the current router. It loads the Wi-Fi list to decide whether WPS can be
 * offered, starts or stops WPS through the client API, and follows a running session by polling
 * its last status. Polling runs as a scheduled pool job that first fires after 3 s and then every
 * 5 s. Each status reply either restarts the on-screen countdown with the remaining time or stops
 * it, and stopping also cancels the polling. Whether the linked-device tip was already shown is
 * stored per router, so onResume restores it and a new start clears it.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.WpsStatusMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.tools.WpsStatus;
import com.cynoto.mvp.model.RouterViewInfo;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WiFiProtectedSetupView;
import com.cynoto.support.uitl.CountDownTimerUtil;
import com.cynoto.support.uitl.ThreadManager;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Subscription;

/**
 * 无线设置-WPS presenter 已废弃
 *
 */
@Deprecated
public class WiFIProtctecSetupPresenter extends BasePresenter<WiFiProtectedSetupView> {
    /**
     * Handle of the periodic status poll; null means no poll is scheduled, which lets
     * startCheckJob avoid scheduling a second job and lets stopCheckJob be called repeatedly.
     */
    private ScheduledFuture checkWpsStatusJob;
    /**
     * Poll timing in seconds, used with TimeUnit.SECONDS: the first query runs 3 s after
     * scheduling, then one runs every 5 s.
     */
    public static final int CHECK_PERIOD = 5; // 五秒一次
    public static final int CHECK_INITIAL_DELAY = 3; // 3秒后开始定时检查
    private CountDownTimerUtil countDownTimerUtil;
    private static final long COUNT_DOWN_INTERVAL = 1000;//1s

    /**
     * True once a linked device name has been shown for the current WPS session; it is mirrored
     * into RouterViewInfo under the current router id so it survives a pause and resume.
     */
    private boolean showSuccessTip = false;

    public WiFIProtctecSetupPresenter(WiFiProtectedSetupView mContext) {
        super(mContext);
    }

    /**
     * WiFiInfoSubscriber decides from the returned list whether WPS is usable and, only in that
     * case, goes on to fetch the WPS status.
     */
    public void getWiFiStatus() {
        String routerId = RouterManager.getCurrentRouterId();
        Subscription subscription = UseCaseManager.getClientApiUseCaseV1().getWiFiInfo(routerId, new WiFiInfoMapper(routerId), new WiFiInfoSubscriber());
        addSubscription(subscription);
    }

    public void putWpsLinkSuccessShow(boolean flag) {
        String routerId = RouterManager.getCurrentRouterId();
        RouterViewInfo.putWpsLinkSuccessShow(routerId, flag);
    }

    public boolean getWpsLinkSuccessShow() {
        String routerId = RouterManager.getCurrentRouterId();
        return RouterViewInfo.getWpsLinkSuccessShow(routerId);
    }

    /**
     * Clears the tip flag in memory and in the per-router store before opening WPS, so a device
     * linked in this session is reported again; the countdown and polling begin only once
     * WpsStartSubscriber reads back the status.
     */
    public void start(boolean isReTry) {
        showSuccessTip = false;
        putWpsLinkSuccessShow(showSuccessTip);
        String routerId = RouterManager.getCurrentRouterId();
        Subscription subscription = UseCaseManager.getClientApiUseCaseV1().openWps(routerId, null, new WpsStartSubscriber());
        addSubscription(subscription);
    }


    /**
     * On a reply, WpsStopSubscriber resets the countdown, the submit button and the polling.
     */
    public void stop(boolean isReTry) {
        String routerId = RouterManager.getCurrentRouterId();
        Subscription subscription = UseCaseManager.getClientApiUseCaseV1().stopWps(routerId, null, new WpsStopSubscriber());
        addSubscription(subscription);
    }

    public void getLastWpsStatus() {
        String routerId = RouterManager.getCurrentRouterId();
        Subscription subscription = UseCaseManager.getClientApiUseCaseV1().getLastWpsStatus(routerId, new WpsStatusMapper(), new WpsLastStatusSubscriber());
        addSubscription(subscription);
    }

    /**
     * The null check matters because each status reply while WPS runs calls this again; repeated
     * calls keep a single job on the shared scheduled pool.
     */
    public void startCheckJob() {
        if (checkWpsStatusJob == null) {
            checkWpsStatusJob = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    getLastWpsStatus();
                }
            }, CHECK_INITIAL_DELAY, CHECK_PERIOD, TimeUnit.SECONDS);
        }
    }

    /**
     * cancel(true) also interrupts a poll in progress; nulling the handle lets startCheckJob
     * schedule a fresh job later.
     */
    public void stopCheckJob() {
        if (checkWpsStatusJob != null) {
            checkWpsStatusJob.cancel(true);
            checkWpsStatusJob = null;
        }
    }

    /**
     * Reloads the stored tip flag before fetching the Wi-Fi list, because that fetch can lead to a
     * status reply that reads the flag; a running session's countdown and polling, cancelled in
     * onPause, resume through this same path.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            showSuccessTip = getWpsLinkSuccessShow();
            getWiFiStatus();
        }
    }

    @Override
    public void onDestroy() {
        stopCheckJob();
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        stopCheckJob();
        stopTimer();
        super.onPause();
    }

    /**
     * Takes the remaining time in milliseconds; for example, 120 s left on the router gives
     * 120000, which ticks 120 times at the 1000 ms interval.
     */
    private void startTimer(long time) {
        // Each poll reply calls this again, so the old timer is cancelled and replaced, keeping
        // the countdown aligned with the router's latest remaining time.
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
            countDownTimerUtil.onFinish();
        }

        countDownTimerUtil = new CountDownTimerUtil(new CountDownTimerUtil
                .ICountDownTimerInterface() {
            @Override
            public void countDownTimerFinish() {
                if (getView() != null) {
                    getView().setTimerText("");
                }
            }
        }, new CountDownTimerUtil.ICountDownTimerUpdate() {
            @Override
            public void setText(String text) {
                if (getView() != null) {
                    getView().setTimerText(text);
                }
            }
        }, getString(R.string.wps_timer_comment_arg), time, COUNT_DOWN_INTERVAL);
        countDownTimerUtil.start();

        if (getView() != null) {
            getView().setSubmitWorking();
        }

        // Keeps polling alive while the session runs; this does nothing if the job already exists.
        startCheckJob();
    }

    /**
     * Resets the countdown and the submit button and cancels polling, so once a reply reports WPS
     * not running, no further status queries are made.
     */
    private void stopTimer() {
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
            countDownTimerUtil.onFinish();
            countDownTimerUtil = null;
        }

        if (getView() != null) {
            getView().setSubmitInit();
        }
        stopCheckJob();
    }

    /**
     * Checks each entry that WiFiType.is2p4gWifi accepts. The flag sent to setWiFiWorking becomes
     * true if any such entry is supported, enabled and not hidden, and only then is the WPS status
     * fetched.
     */
    public class WiFiInfoSubscriber extends BaseSubscriber<List<WifiInfo>> {
        public WiFiInfoSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(List<WifiInfo> wiFiInfos) {
            String notifyMsg = "";

            if (getView() != null) {
                boolean is5GWifiSupported = false;
                if (wiFiInfos != null) {

                    for (WifiInfo wiFiInfo : wiFiInfos) {
                        if (WiFiType.is2p4gWifi(wiFiInfo.getWifiType())) {
                            if ((wiFiInfo.isSupported()) && !wiFiInfo.isDisabled() && !wiFiInfo.isHidden()) {
                                is5GWifiSupported = true;
                            }
                            // Messages are overwritten in order: for an entry that is both hidden
                            // and disabled, the disabled text wins, and a later matching entry
                            // replaces an earlier one's text. An empty string means there is
                            // nothing to report.
                            if (wiFiInfo.isHidden()) {
                                notifyMsg = getView().getActivityContext().getResources().getText(R.string.wps_wifi_was_hidden).toString();
                            }

                            if (wiFiInfo.isDisabled()) {
                                notifyMsg = getView().getActivityContext().getResources().getText(R.string.wps_wifi_not_work).toString();
                            }
                        }
                    }
                }

                getView().setWiFiWorking(is5GWifiSupported, notifyMsg);
                if (is5GWifiSupported) {
                    getLastWpsStatus();
                }
            }
        }
    }


    public class WpsStopSubscriber extends BaseSubscriber<JSONObject> {
        public WpsStopSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(JSONObject lastWpsStatus) {
            stopTimer();
        }
    }

    public class WpsLastStatusSubscriber extends BaseSubscriber<WpsStatus> {
        public WpsLastStatusSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(WpsStatus lastWpsStatus) {
            // A running session restarts the countdown from the reported seconds and keeps
            // polling; any other state stops both.
            if (lastWpsStatus.isRunning()) {
                startTimer(lastWpsStatus.getRunningLeft() * 1000L);
            } else {
                stopTimer();
            }
            // Shows the linked device's name once per session: the flag is set and saved before
            // the view is updated, so later polls that still report a linked device do nothing.
            if (lastWpsStatus.isHasDeviceLinked() && !showSuccessTip && getView() != null) {
                showSuccessTip = true;
                putWpsLinkSuccessShow(showSuccessTip);
                getView().setLastWpsDeviceName(lastWpsStatus.getLastWpsDeviceName());
            }
        }
    }

    /**
     * Opening WPS is followed at once by a status read, which starts the countdown and polling if
     * the router reports WPS running.
     */
    public class WpsStartSubscriber extends BaseSubscriber<JSONObject> {
        public WpsStartSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(JSONObject lastWpsStatus) {
            if (getView() != null) {
                getLastWpsStatus();
            }
        }
    }
}
