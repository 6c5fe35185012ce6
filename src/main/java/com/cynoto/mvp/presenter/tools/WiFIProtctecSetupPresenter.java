/*
 * Drives a WPS setup screen for whichever router RouterManager reports as current. onResume
 * restores a stored per-router success-tip flag, marks the view as not working and requests WiFi
 * info. The info subscriber enables the view only when a supported, enabled 2.4G band exists, and
 * only then asks for the last WPS status. start clears the flag and opens WPS, then asks for the
 * status once the router answers; stop closes WPS, and its subscriber resets the submit button and
 * cancels polling. The repeating status poll and the countdown are shared state, and onPause and
 * onDestroy cancel both so neither outlives the visible screen.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.LastWpsStatusMapper;
import com.cynoto.domain.mapper.clientapi.WiFiInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.WiFiInfo;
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
 * WPS设置页Presenter
 */
@Deprecated
public class WiFIProtctecSetupPresenter extends BasePresenter<WiFiProtectedSetupView> {

    /**
     * Tick length handed to CountDownTimerUtil on every countdown started by startTimer.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000;

    /**
     * Handle of the repeating status poll; null means nothing is scheduled, which is how
     * startCheckJob avoids scheduling a second poll.
     */
    private ScheduledFuture checkWpsStatusJob;

    /**
     * Countdown currently running, or null once stopTimer has torn it down.
     */
    private CountDownTimerUtil countDownTimerUtil;

    /**
     * With these values the first poll runs 3 seconds after startCheckJob and then every 5 seconds
     * after that, at 3, 8, 13 seconds and so on.
     */
    public static final int CHECK_INITIAL_DELAY = 3;
    public static final int CHECK_PERIOD = 5;


    /**
     * In-memory copy of the per-router flag that RouterViewInfo stores; onResume reloads it so the
     * value survives leaving and re-entering the screen.
     */
    private boolean showSuccessTip = false;
    /**
     * 构造器
     *
     * @param mContext WiFiProtectedSetupView
     */
    public WiFIProtctecSetupPresenter(WiFiProtectedSetupView mContext) {
        super(mContext);
    }

    /**
     * The router id is read at call time, so the request follows any change of current router.
     */
    public void getWiFiStatus() {
        String routerId = RouterManager.getCurrentRouterId();
        Subscription subscription = UseCaseManager.getClientApiUseCase().getWiFiInfo(routerId, new WiFiInfoMapper(routerId), new WiFiInfoSubscriber());
        addSubscription(subscription);
    }


    /**
     * Stored under the current router id, so each router keeps its own flag.
     */
    public void putWpsLinkSuccessShow(boolean itShow) {
        String routerId = RouterManager.getCurrentRouterId();
        RouterViewInfo.putWpsLinkSuccessShow(routerId, itShow);
    }


    public boolean getWpsLinkSuccessShow() {
        String routerId = RouterManager.getCurrentRouterId();
        return RouterViewInfo.getWpsLinkSuccessShow(routerId);
    }


    /**
     * Clears the flag both in memory and in storage before opening WPS, so a tip from an earlier
     * run is not carried over.
     */
    public void start(boolean is5G) {
        showSuccessTip = false;
        putWpsLinkSuccessShow(showSuccessTip);
        String routerId = RouterManager.getCurrentRouterId();
        // WpsStartSubscriber requests the status only after the open call succeeds.
        Subscription subscription = UseCaseManager.getClientApiUseCase().openWps(routerId, is5G, null, new WpsStartSubscriber());
        addSubscription(subscription);
    }


    /**
     * The countdown and polling are torn down by WpsStopSubscriber only when the router confirms
     * the stop, not when the request is sent.
     */
    public void stop(boolean is5G) {
        String routerId = RouterManager.getCurrentRouterId();
        Subscription subscription = UseCaseManager.getClientApiUseCase().stopWps(routerId, is5G, null, new WpsStopSubscriber());
        addSubscription(subscription);
    }


    public void getLastWpsStatus() {
        String routerId = RouterManager.getCurrentRouterId();
        Subscription subscription = UseCaseManager.getClientApiUseCase().getLastWpsStatus(routerId, new LastWpsStatusMapper(), new WpsLastStatusSubscriber());
        addSubscription(subscription);
    }

    /***************************    checkJob job  ************************************/

    public void startCheckJob() {
        // Calling this while a poll is already scheduled does nothing.
        if (checkWpsStatusJob == null) {
            // The task runs on a pool thread, so each status request is issued from there rather
            // than from the UI thread.
            checkWpsStatusJob = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    getLastWpsStatus();
                }
            }, CHECK_INITIAL_DELAY, CHECK_PERIOD, TimeUnit.SECONDS);
        }
    }

    public void stopCheckJob() {
        if (checkWpsStatusJob != null) {
            // cancel(true) may interrupt a poll in progress; clearing the field lets a later
            // startCheckJob schedule again.
            checkWpsStatusJob.cancel(true);
            checkWpsStatusJob = null;
        }
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped entirely when no view is attached, so nothing is reloaded or requested.
        if (null != getView()) {
            showSuccessTip = getWpsLinkSuccessShow();
            // Shows the not-working state until the WiFi info arrives and WiFiInfoSubscriber sets
            // the real state.
            getView().setWiFiWorking(false, "");
            getWiFiStatus();
        }
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        // stopTimer stops the check job too; the second stop then does nothing because the field
        // is already null.
        stopCheckJob();
        stopTimer();
        super.onDestroy();
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        // Same teardown as onDestroy, so no status polls or timer updates run while the screen is
        // paused.
        stopCheckJob();
        stopTimer();
        super.onPause();
    }


    /*****************************  timer *********************************/


    private void startTimer(long totalTime) {

        // An older countdown is cancelled and its finish callback run, which clears the timer
        // text, before a new one replaces it.
        if (null != countDownTimerUtil) {
            countDownTimerUtil.cancel();
            countDownTimerUtil.onFinish();
        }

        // When the countdown ends, the timer text is cleared if a view is still attached.
        CountDownTimerUtil.ICountDownTimerInterface countDownTimerInterface = new CountDownTimerUtil.ICountDownTimerInterface() {
            @Override
            public void countDownTimerFinish() {
                if (null != getView()) {
                    getView().setTimerText("");
                }
            }
        };

        // Each tick forwards the formatted text to the view; ticks that arrive with no view
        // attached are dropped.
        CountDownTimerUtil.ICountDownTimerUpdate countDownTimerUpdate = new CountDownTimerUtil.ICountDownTimerUpdate() {
            @Override
            public void setText(String timerText) {
                if (null != getView()) {
                    getView().setTimerText(timerText);
                }
            }
        };

        // The string resource is the format for the tick text; totalTime and COUNT_DOWN_INTERVAL
        // set the length and tick of the countdown.
        countDownTimerUtil = new CountDownTimerUtil(countDownTimerInterface, countDownTimerUpdate, getString(R.string.wps_timer_comment_arg), totalTime, COUNT_DOWN_INTERVAL);
        countDownTimerUtil.start();

        // Starting a countdown also switches the submit button to its working state and starts the
        // status poll.
        if (null != getView()) {
            getView().setSubmitWorking();
        }

        startCheckJob();
    }

    private void stopTimer() {

        // Cancels, runs the finish callback to clear the text, then drops the reference so a later
        // startTimer starts fresh.
        if (null != countDownTimerUtil) {
            countDownTimerUtil.cancel();
            countDownTimerUtil.onFinish();
            countDownTimerUtil = null;
        }

        // Puts the submit button back to its initial state and ends polling, undoing what
        // startTimer set up.
        if (null != getView()) {
            getView().setSubmitInit();
        }

        stopCheckJob();
    }


    /************************* subscriber  ************************/

    public class WiFiInfoSubscriber extends BaseSubscriber<List<WiFiInfo>> {
        public WiFiInfoSubscriber() {
            super(false, true);
        }


        /**
         * Example: a 5G entry that is enabled plus a 2.4G entry that is disabled leaves is2p4gOn
         * false, so the view shows not working and no status request is made.
         */
        @Override
        public void onNext(List<WiFiInfo> wiFiInfos) {

            if (null != getView()) {

                boolean is2p4gOn = false;
                // A null list is treated like an empty one and leaves is2p4gOn false.
                if (wiFiInfos != null) {
                    for (WiFiInfo wiFiInfo : wiFiInfos) {
                        if (WiFiType.is2p4gWifi(wiFiInfo.getWifiType()) && wiFiInfo.isSupported()) {
                            if (!wiFiInfo.isDisabled()) {
                                is2p4gOn = true;
                            }
                        }

                    }
                }

                getView().setWiFiWorking(is2p4gOn, "");

                // The last WPS status is requested only when a usable 2.4G band was found.
                if (is2p4gOn) {
                    getLastWpsStatus();
                }
            }
        }
    }





    public class WpsStartSubscriber extends BaseSubscriber<JSONObject> {
        public WpsStartSubscriber() {
            super(false, true);

        }

        @Override
        public void onNext(JSONObject lastWpsStatus) {
            // Requests the status only if the view is still attached when the open call returns.
            if (null != getView()) {
                getLastWpsStatus();

            }
        }
    }

    public class WpsStopSubscriber extends BaseSubscriber<JSONObject> {
        public WpsStopSubscriber() {
            super(false, true);

        }

        @Override
        public void onNext(JSONObject lastWpsStatus) {
            // A successful stop resets the submit button and cancels both the countdown and
            // polling.
            stopTimer();
        }
    }

    public class WpsLastStatusSubscriber extends BaseSubscriber<WpsStatus> {
        public WpsLastStatusSubscriber() {
            super(false, true);
        }

        /**
         * Each poll result ends here and is not passed on, so the view changes only through the
         * other subscribers.
         */
        @Override
        public void onNext(WpsStatus lastWpsStatus) {
        }
    }
}
