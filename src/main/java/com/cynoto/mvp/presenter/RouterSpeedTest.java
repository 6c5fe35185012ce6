/*
 * Runs a speed test on the router identified by rid and streams the results to a listener.
 * startSpeedTest resets both result sets and the start time, then asks the client API to start a
 * test. When that request returns an action id, a handler posts startTimerRunnable after 2 s,
 * which starts a task on a shared pool that requests the report every 3 s until 60 s have passed
 * since the start. Each report batch is split into upload and download sets: running items drive
 * live speed callbacks, and finish items mark a direction as done. Once both directions are
 * finished, the timer stops and the listener gets the download speeds. The scheduled task and the
 * subscriber callbacks both touch the result sets, the last items and actId, and only
 * startTimerForResult and cancelTimer are synchronized.
 */
package com.cynoto.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.SpeedTestActionMapper;
import com.cynoto.domain.mapper.m.v1.SpeedTestReportMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.util.SpeedTestResultItem;
import com.cynoto.domain.model.util.SpeedTestResultSet;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class RouterSpeedTest {

    /**
     * Statuses are compared case-insensitively with each item's status; an item whose status is
     * none of these three changes nothing.
     */
    private static final String STATUS_RUNNING = "running";
    private static final String STATUS_FINISHED = "finish";
    private static final String STATUS_ERROR = "error";
    /**
     * Only an item whose direction equals "down", ignoring case, counts as download; any other
     * direction, null included, is filed under upload.
     */
    private static final String DIRECT_UP = "up";
    private static final String DIRECT_DOWN = "down";

    /**
     * Each on... helper checks this for null, so events are dropped until a listener is set.
     */
    private transient RouterSpeedTestInterface routerSpeedTestInterface;

    /**
     * Sets keyed by the item's seq; startSpeedTest clears them and resets their finished flags at
     * the start of each run.
     */
    private SpeedTestResultSet upResultSet;
    private SpeedTestResultSet downResultSet;
    /**
     * Action id from the start response, sent with every report request; it is reset to empty on
     * each start.
     */
    private String actId;
    /**
     * The polling task measures the timeout from here: a tick at start + 61000 ms exceeds 60000
     * and ends the test.
     */
    private long startSpeedTime;
    /**
     * Last item of each direction seen in a batch, set before the zero-speed skip, so it can hold
     * a zero-speed or error item; it is read only in the timeout branch.
     */
    private SpeedTestResultItem speedTestResultItemUpLast;
    private SpeedTestResultItem speedTestResultItemDownLast;
    /**
     * Handle of the repeating poll, null when none is scheduled; it is read and replaced only
     * under the object lock.
     */
    private transient ScheduledFuture scheduledFuture;
    /**
     * Created lazily in startTimerForResult and cleared there each time polling starts; every
     * report request of the run reuses it.
     */
    private SpeedTestReportMapper speedTestReportMapper;
    private Subscription subsSt;//启动测速订阅
    private Subscription subsStReport;//获取测试结果订阅
    /**
     * Kept in a field so that stopSpeedTest can remove the same instance from the handler before
     * its 2 s delay ends.
     */
    private final Runnable startTimerRunnable = new Runnable() {
        @Override
        public void run() {
            startTimerForResult();
        }
    };

    private String rid;

    /**
     * If the start response arrives almost at once, polls run at about 2, 5, ..., 59 s, which is
     * 20 report requests, and the tick at 62 s takes the timeout branch.
     */
    private final int timeout = 60 * 1000;//测速超过1分钟，取结果失败，执行错误话术
    private final int pingDelay = 2000;//测速开始，2秒后开始取结果
    private final int getResultInterval = 3 * 1000;//测速取结果，每3秒取一次

    /**
     * Reported when the timeout hits and neither direction holds more than two results.
     */
    public final int ST_ERROR_CODE_TIMEOUT = 100;//测速等待超时

    /**
     * rid is sent with both the start request and every report request.
     */
    public RouterSpeedTest(String rid) {
        this.rid = rid;
        upResultSet = new SpeedTestResultSet(DIRECT_UP);
        downResultSet = new SpeedTestResultSet(DIRECT_DOWN);
    }

    /**
     * The sets must be unfinished before the run, or the subscriber would suppress running and
     * finish callbacks; startTimerForResult later cancels any earlier timer.
     */
    public void startSpeedTest() {
        upResultSet.clear();
        downResultSet.clear();
        actId = "";
        startSpeedTime = System.currentTimeMillis();
        upResultSet.setFinished(false);
        downResultSet.setFinished(false);
        doSpeedTest();
    }

    /**
     * Unsubscribing stops further responses from reaching both subscribers, removeCallbacks drops
     * a poll start still waiting out its 2 s delay, and cancelTimer stops the repeating task; no
     * stop callback goes to the listener.
     */
    public void stopSpeedTest() {
        UseCaseManager.unsubscribe(subsSt);
        UseCaseManager.unsubscribe(subsStReport);
        GeeApplication.getInstance().getHandler().removeCallbacks(startTimerRunnable);
        cancelTimer();
    }

    /*****
     * 启动测速
     */
    private void doSpeedTest() {
        // The subscription is kept so stopSpeedTest can cancel it; DoSpeedTestSubscriber receives
        // the action id that the report requests need.
        subsSt = UseCaseManager.getClientApiUseCaseV1().doSpeedTest(this.rid, new SpeedTestActionMapper(), new DoSpeedTestSubscriber());

    }

    /***
     * 获取测试报告
     */
    private void getSpeedReport() {
        // Drops the previous tick's request so only one report request is pending; a slow response
        // from the last tick is no longer delivered.
        UseCaseManager.unsubscribe(subsStReport);
        String token = UserManager.getCurrentUserToken();
        // Without a user token this tick sends nothing, and polling goes on until the timeout.
        if (!TextUtils.isEmpty(token))
            subsStReport = UseCaseManager.getmUseCaseV1().getSpeedtestResult(token, rid, actId, speedTestReportMapper
                    , new SpeedResultSubscriber());
    }

    private void getSpeedResultWithDelay() {
        GeeApplication.getInstance().getHandler().postDelayed(startTimerRunnable, pingDelay);
    }

    /**
     * Synchronized with cancelTimer because the pool task also calls cancelTimer while this may be
     * replacing scheduledFuture.
     */
    private synchronized void startTimerForResult() {
        // Cancelling first keeps a single poll running if this is posted again.
        cancelTimer();
        if (speedTestReportMapper == null) {
            speedTestReportMapper = new SpeedTestReportMapper();
        }
        speedTestReportMapper.clearResult();
        // Initial delay 0 sends the first report request at once, then one every 3000 ms at a
        // fixed rate.
        scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - startSpeedTime > timeout) {
                    boolean isFishedSuccess = false;
                    // More than two stored upload results count as enough data, even without a
                    // finish item: for example, three running upload items end the test as a
                    // success with the last upload speed.
                    if (upResultSet.getResultItemHashMap().size() > 2) {
                        //有上传结果就显示结果
                        if (speedTestResultItemUpLast != null) {
                            onSpeedTestUpStoped(true, new TrafficUtil(speedTestResultItemUpLast.getSpeed()));
                        }
                        isFishedSuccess = true;
                    }

                    if (downResultSet.getResultItemHashMap().size() > 2) {
                        //有下载结果视为完成，按照下载结果显示
                        if (speedTestResultItemDownLast != null && !downResultSet.isFinished()) {
                            onSpeedTestDownStoped(true, new TrafficUtil(speedTestResultItemDownLast.getSpeed()));
                        }
                        isFishedSuccess = true;
                    }

                    // Data in either direction counts as success, and the listener gets the
                    // download list, which is empty if only upload had results.
                    if (isFishedSuccess) {
                        onSpeedTestStoped();//告知测速完成
                    } else {
                        onSpeedTestStoppedWhenError(ST_ERROR_CODE_TIMEOUT, null);//告知测速超时完成
                    }
                    // cancel(true) from inside the task stops any later runs, so the timeout is
                    // handled once.
                    cancelTimer();//取消计时器
                } else {
                    //测速未超时
                    getSpeedReport();//请求测速结果
                }
            }
        }, 0, getResultInterval, TimeUnit.MILLISECONDS);
    }

    private synchronized void cancelTimer() {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    /**
     * Only running items are ever stored, so the list holds the live download speeds and not the
     * final finish speed, in the iteration order of the set's map.
     */
    private List<TrafficUtil> makeDownloadSpeedArray() {
        Collection<SpeedTestResultItem> downloadSpeedItems = downResultSet.getResultItemHashMap().values();
        List<TrafficUtil> downloadSpeedArray = new ArrayList<>();
        int i = 0;
        for (SpeedTestResultItem downloadSpeedItem : downloadSpeedItems) {
            downloadSpeedArray.add(new TrafficUtil(downloadSpeedItem.getSpeed()));
            i++;
        }
        return downloadSpeedArray;
    }

    /**
     * Timeout callbacks run on the scheduled pool thread, so the listener cannot assume it is
     * called on the main thread.
     */
    public void setRouterSpeedTestInterface(RouterSpeedTestInterface routerSpeedTestInterface) {
        this.routerSpeedTestInterface = routerSpeedTestInterface;
    }

    private void onSpeedTestStarted(boolean started, String errorInfo) {
        if (routerSpeedTestInterface != null) {
            routerSpeedTestInterface.onSpeedTestStarted(started, errorInfo);
        }
    }

    private void onSpeedTestGetResult() {
        if (routerSpeedTestInterface != null) {
            routerSpeedTestInterface.onSpeedTestStartedGetResult();
        }
    }

    /**
     * The listener receives the download speeds built by makeDownloadSpeedArray.
     */
    private void onSpeedTestStoped() {
        if (routerSpeedTestInterface != null) {
            routerSpeedTestInterface.onSpeedTestStoped(makeDownloadSpeedArray());
        }
    }

    private void onSpeedTestUpRunning(TrafficUtil upSpeed) {
        if (routerSpeedTestInterface != null) {
            routerSpeedTestInterface.onSpeedTestUpRunning(upSpeed);
        }
    }

    private void onSpeedTestDownRunning(TrafficUtil downSpeed) {
        if (routerSpeedTestInterface != null) {
            routerSpeedTestInterface.onSpeedTestDownRunning(downSpeed);
        }
    }

    private void onSpeedTestUpStoped(boolean isSuccess, TrafficUtil avgUpSpeed) {
        if (routerSpeedTestInterface != null) {
            routerSpeedTestInterface.onSpeedTestUpStoped(isSuccess, avgUpSpeed);
        }
    }

    private void onSpeedTestDownStoped(boolean isSuccess, TrafficUtil avgDownSpeed) {
        if (routerSpeedTestInterface != null) {
            routerSpeedTestInterface.onSpeedTestDownStoped(isSuccess, avgDownSpeed);
        }
    }

    private void onSpeedTestStoppedWhenError(int code, String msg) {
        if (routerSpeedTestInterface != null) {
            routerSpeedTestInterface.onSpeedTestStopedWhenError(code, msg);
        }
    }

    public interface RouterSpeedTestInterface {

        void onSpeedTestStarted(boolean isSuccess, String actId);

        void onSpeedTestStartedGetResult();

        void onSpeedTestUpRunning(TrafficUtil upSpeed);

        void onSpeedTestDownRunning(TrafficUtil downSpeed);

        void onSpeedTestUpStoped(boolean isSuccess, TrafficUtil avgUpSpeed);

        void onSpeedTestDownStoped(boolean isSuccess, TrafficUtil avgDownSpeed);

        void onSpeedTestStoped(List<TrafficUtil> downloadSpeed);

        void onSpeedTestStopedWhenError(int errorCode, String msg);
    }

    /**
     * Handles one report batch in order and updates the per-direction sets and the last-item
     * fields.
     */
    public class SpeedResultSubscriber extends DefaultSubscriber<ArrayList<SpeedTestResultItem>> {
        @Override
        public void onNext(ArrayList<SpeedTestResultItem> tempItems) {
            // A null or empty batch leaves all state unchanged, and polling continues.
            if (tempItems == null || tempItems.size() <= 0) {
                return;
            }

            for (int i = 0; i < tempItems.size(); i++) {
                SpeedTestResultItem resultItem = tempItems.get(i);
                boolean isDownSpeed = false;
                SpeedTestResultSet tempSet;
                if (DIRECT_DOWN.equalsIgnoreCase(resultItem.getDirection())) {
                    tempSet = downResultSet;
                    speedTestResultItemDownLast = resultItem;
                    isDownSpeed = true;
                } else {
                    tempSet = upResultSet;
                    speedTestResultItemUpLast = resultItem;
                }

                // A zero-speed item is skipped; the later items in the batch are still looked at.
                if (resultItem.getSpeed().getData() <= 0.0) {
                    continue;//速度为0，视为未开始
                }

                // A seq that is already stored is ignored, so repeated polls do not repeat running
                // callbacks; finish items are never stored, and a repeated finish is stopped by
                // the finished check instead.
                if (!tempSet.containsKey(resultItem.getSeq())) {
                    //当前返回结果的序列号seq不包含在测速结果集里
                    if (STATUS_RUNNING.equalsIgnoreCase(resultItem.getStatus())) {
                        //测速状态为running，调UI平滑显示刷新实时测速值
                        //若不存在，则插入报告信息列表
                        tempSet.put(resultItem);
                        //若测速已结束，但是该条返回的测速状态仍为running
                        //则过滤掉不做处理
                        if (!tempSet.isFinished()) {
                            if (isDownSpeed) {
                                onSpeedTestDownRunning(new TrafficUtil(resultItem.getSpeed()));
                            } else {
                                onSpeedTestUpRunning(new TrafficUtil(resultItem.getSpeed()));
                            }

                        }

                    } else if (STATUS_ERROR.equalsIgnoreCase(resultItem.getStatus())) {
                        //测速状态为error，停止处理
                        break;
                    } else if (STATUS_FINISHED.equalsIgnoreCase(resultItem.getStatus())) {
                        //测速状态为finish，标记该方向测速完成
                        if (!tempSet.isFinished()) {
                            tempSet.setFinished(true);
                            if (isDownSpeed) {
                                onSpeedTestDownStoped(true, new TrafficUtil(resultItem.getSpeed()));
                            } else {
                                // If upload finishes before download, the upload set is still
                                // marked finished, but no upload-stopped callback is sent from
                                // here.
                                if (downResultSet.isFinished()) {
                                    onSpeedTestUpStoped(true, new TrafficUtil(resultItem.getSpeed()));
                                }
                            }

                        }
                    }
                }
            }

            // Checked after every batch; the timer is cancelled before the listener is told, so no
            // further report requests go out.
            if (downResultSet.isFinished() && upResultSet.isFinished()) {
                cancelTimer();
                onSpeedTestStoped();
            }
        }
    }

    /**
     * Receives the start request's outcome; polling begins only from onNext.
     */
    public class DoSpeedTestSubscriber extends DefaultSubscriber<String> {
        @Override
        public void onError(Throwable e) {
            // A failed start is reported with code 111 and the exception message, and no polling
            // is scheduled.
            onSpeedTestStoppedWhenError(111, e.getMessage());
        }

        @Override
        public void onNext(String model) {
            // A null action id does nothing: there is no callback and no polling.
            if (model != null) {
                actId = model;
                onSpeedTestStarted(true, actId);
                getSpeedResultWithDelay();
            }
        }
    }
}
