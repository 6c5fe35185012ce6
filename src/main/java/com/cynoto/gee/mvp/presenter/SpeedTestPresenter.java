/*
 * Runs a router speed test and reports it to the view. startSpeedTest clears the per-test state,
 * records the start time and asks the router to start a test. On success, the returned task id is
 * stored and a scheduled task polls the result endpoint every 2000 ms after a 2000 ms delay. Each
 * batch of result items is split by direction into the download and upload sets, skipped when its
 * sequence number is already held, and shown as a running or final speed. Final speeds are saved
 * to ClientCache per router. Polling stops when both sets are marked finished, when the stop
 * request succeeds, or when more than 60000 ms have passed, in which case partial results are sent
 * through a Handler.
 */
package com.cynoto.gee.mvp.presenter;

import android.os.Handler;
import android.os.Message;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.SpeedTestActionMapper;
import com.cynoto.domain.mapper.m.v1.GetSpeedUpPluginMapper;
import com.cynoto.domain.mapper.m.v1.SpeedTestReportMapper;
import com.cynoto.domain.mapper.openapi.v1.RouterProductInfoMapper;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.cachetrans.router.OperatorCacheTrans;
import com.cynoto.domain.model.inter.SpeedUpPluginData;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.RouterProductInfo;
import com.cynoto.domain.model.util.SpeedTestResultItem;
import com.cynoto.domain.model.util.SpeedTestResultSet;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.SpeedTestContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@PerActivity
public class SpeedTestPresenter extends BasePresenter<SpeedTestContract.View>
        implements SpeedTestContract.Presenter
{
    // 获取网络加速插件动作码
    private static final int ACTION_CODE_GET_SPEED_UP_PULGIN = 1;
    // 停止测速动作码
    private static final int ACTION_CODE_STOP_SPEED_TEST = 2;

    /**
     * Message codes the polling task posts to mSpeedTestHandler on the timeout path; each maps to
     * one view callback.
     */
    private static final int HANDLER_WHAT_SPEED_TEST_DOWN_FINISH = 1;
    private static final int HANDLER_WHAT_SPEED_TEST_UP_FINISH = 2;
    private static final int HANDLER_WHAT_SPEED_TEST_FINISH = 3;
    private static final int HANDLER_WHAT_SPEED_TEST_FAIL = 4;

    /**
     * Status values, compared case-insensitively with each result item's status.
     */
    private static final String SPEED_TEST_STATUS_RUNNING = "running";
    private static final String SPEED_TEST_STATUS_FINISHED = "finish";
    private static final String SPEED_TEST_STATUS_ERROR = "error";
    /**
     * Direction values, compared case-insensitively with each item's direction; they also label
     * the two result sets.
     */
    private static final String SPEED_TEST_MODE_DOWN = "down";
    private static final String SPEED_TEST_MODE_UP = "up";

    /**
     * All in milliseconds: the first poll comes 2000 ms after startPolling, then one every 2000
     * ms, and the test times out once more than 60000 ms have passed since speedTestStartTime.
     */
    private final int SPEED_TEST_START_DELAY_TIME = 2000;
    private final int SPEED_TEST_PERIOD_TIME = 2000;
    private final int SPEED_TEST_TIMEOUT = 60 * 1000;

    /**
     * One mapper is reused for every poll of a test; startSpeedTest clears its result before each
     * new test.
     */
    private SpeedTestReportMapper speedTestReportMapper;
    /**
     * 测速的结果数据任务ID
     */
    private String speedTestTaskId;
    /**
     * 上行测速结果
     */
    private SpeedTestResultSet upResultSet;
    /**
     * 下行测速结果
     */
    private SpeedTestResultSet downResultSet;
    /**
     * 最后一次下行测速结果
     */
    private SpeedTestResultItem speedTestResultItemDownLast;
    /**
     * 最后一次上行测速结果
     */
    private SpeedTestResultItem speedTestResultItemUpLast;
    /**
     * 路由器产品名称
     */
    private String routerProductName;
    /**
     * 网络加速插件数据，用于判断是否显示网络加速
     */
    private SpeedUpPluginData speedUpPluginData;
    /**
     * 测试超时轮询定时器
     */
    private ScheduledFuture scheduledFuture;
    /**
     * 测试开始时间
     */
    private long speedTestStartTime;
    /**
     * 下载速度测试结束数据
     */
    private TrafficUtil.Traffic downFinishTraffic;
    /**
     * 上传速度测试结束数据
     */
    private TrafficUtil.Traffic upFinishTraffic;

    /**
     * The polling task runs on a pool thread, so on timeout it posts messages here instead of
     * calling the view directly. The no-argument Handler constructor binds to the looper of the
     * thread that creates the presenter. Messages are dropped while the view is null.
     */
    private Handler mSpeedTestHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg != null) {
                    switch (msg.what) {
                        case HANDLER_WHAT_SPEED_TEST_DOWN_FINISH:
                            TrafficUtil.Traffic downFinishTraffic = (TrafficUtil.Traffic) msg.obj;
                            view.notifySpeedTestDownFinish(downFinishTraffic);
                            break;
                        case HANDLER_WHAT_SPEED_TEST_UP_FINISH:
                            TrafficUtil.Traffic upFinishTraffic = (TrafficUtil.Traffic) msg.obj;
                            view.notifySpeedTestUpFinish(upFinishTraffic);
                            break;
                        case HANDLER_WHAT_SPEED_TEST_FINISH:
                            // This may be null when no download samples were collected; see
                            // exchangeSpeedDataList2Array.
                            int[] speedDataList = (int[]) msg.obj;
                            view.notifySpeedTestFinish(speedDataList);
                            break;
                        case HANDLER_WHAT_SPEED_TEST_FAIL:
                            view.notifySpeedTestFail();
                            break;
                    }
                }
            }
        }
    };

    @Inject
    SpeedTestPresenter() {
        // Both result sets are created once and reused across tests; startSpeedTest clears them
        // instead of replacing them.
        speedTestReportMapper = new SpeedTestReportMapper();
        upResultSet = new SpeedTestResultSet(SPEED_TEST_MODE_UP);
        downResultSet = new SpeedTestResultSet(SPEED_TEST_MODE_DOWN);
    }

    @Override
    public void loadRouterDeviceModelInfo() {
        // The name arrives asynchronously; getRouterProductName returns null until
        // RouterProductInfoSubscriber stores it.
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(stApi.getRouterProductInfo(token,
                rid, new RouterProductInfoMapper(), new RouterProductInfoSubscriber()));
    }
    @Override
    public String getRouterProductName() {
        return routerProductName;
    }

    @Override
    public String getOperatorName() {
        String np = null;
        // Synchronous cache read keyed by the current router id; the result stays null when
        // nothing is cached for that router.
        Operator npInfo = ClientDataManager.synchLoadCache(RouterManager.getCurrentRouterId(), new OperatorCacheTrans());
        if(npInfo != null) {
            np = npInfo.getNp();
        }
        return np;
    }

    @Override
    public boolean isShowSpeedUp() {
        // False until a download final speed exists and the plugin data has loaded; the plugin
        // then decides from the download value.
        return downFinishTraffic != null && speedUpPluginData != null
                && speedUpPluginData.isShowSpeedUp(downFinishTraffic.getData());
    }

    @Override
    public SpeedUpPluginData getSpeedUpPluginData() {
        return speedUpPluginData;
    }

    @Override
    public String loadSpeedDownDescFromCache() {
        String speedDesc = null;
        // false selects the download value, matching the flag used when download speeds are saved.
        // The value is treated as KB, and getAutoTraffic picks the display unit. A null Traffic
        // falls back to the zero-speed string.
        int data = ClientCache.getSpeedTestData(RouterManager.getCurrentRouterId(), false);
        TrafficUtil.Traffic traffic = TrafficUtil.getAutoTraffic(data, TrafficUtil.TrafficUnit.UnitKB);
        if(traffic == null) {
            speedDesc = context.getString(R.string.speed_test_speed_0);
        }else {
            speedDesc = traffic.getDataDesc() + " " + traffic.getSpeedUnitDesc();
        }
        return speedDesc;
    }

    @Override
    public String loadSpeedUpDescFromCache() {
        String speedDesc = null;
        // true selects the upload value saved by the upload branches.
        int data = ClientCache.getSpeedTestData(RouterManager.getCurrentRouterId(), true);
        TrafficUtil.Traffic traffic = TrafficUtil.getAutoTraffic(data, TrafficUtil.TrafficUnit.UnitKB);
        if(traffic == null) {
            speedDesc = context.getString(R.string.speed_test_speed_0);
        }else {
            speedDesc = traffic.getDataDesc() + " " + traffic.getSpeedUnitDesc();
        }
        return speedDesc;
    }

    @Override
    public boolean isSpeedTestRunning() {
        // Reflects the base class polling flag, so the test counts as running from a successful
        // start until killPolling.
        return isContinuePolling;
    }

    @Override
    public void checkIsSupportSpeedUp() {
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        // The plugin data is stored in onActionSuccess under ACTION_CODE_GET_SPEED_UP_PULGIN.
        addSubscription(stApi.getSpeedUpPlugin(token, rid,
                new GetSpeedUpPluginMapper(), new TActionSubscriber<>(ACTION_CODE_GET_SPEED_UP_PULGIN, false, false)));
    }

    @Override
    public void startSpeedTest() {
        // Clears everything left from an earlier run before the new request, so old samples and
        // final speeds can't mix into this test.
        upResultSet.clear();
        downResultSet.clear();
        downFinishTraffic = null;
        upFinishTraffic = null;
        speedTestTaskId = "";
        // The start time is taken before the start request, so its round trip counts toward the
        // 60000 ms timeout.
        setSpeedTestStartTime();
        speedTestReportMapper.clearResult();
        String rid = RouterManager.getCurrentRouterId();
        // StartSpeedTestSubscriber stores the task id and begins polling only when a non-null id
        // comes back.
        addSubscription(romApi.startTestSpeed(rid, new SpeedTestActionMapper(), new StartSpeedTestSubscriber(true, true)));
    }

    @Override
    public void stopSpeedTest() {
        String rid = RouterManager.getCurrentRouterId();
        // No mapper is given. Success kills polling and notifies the view in onActionSuccess, and
        // an error calls notifyStopSpeedTestFail in onActionError.
        addSubscription(romApi.stopTestSpeed(rid, null, new ActionSubscriber(ACTION_CODE_STOP_SPEED_TEST, true, false)));
    }

    @Override
    public void onResume() {
        setViewVisible(true);
    }

    @Override
    public void onPause() {
        setViewVisible(false);
    }


    @Override
    public void startPolling() {
        super.startPolling();
        // A non-null future means a timer already runs, so repeated calls don't schedule a second
        // one; killPolling sets it back to null.
        if(scheduledFuture == null) {
            scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // The flag is checked on every tick because a tick can still run after polling
                    // has been stopped.
                    if(isContinuePolling) {
                        if(checkIsSpeedTestTimeout()) {
                            boolean isSpeedTestFinish = false;
                            // On timeout, a direction counts as usable when its set holds more
                            // than two entries, so at least three accepted samples. Its last
                            // received item is then taken as the final speed, and that item is
                            // recorded before the non-positive-speed filter.
                            if(downResultSet.getResultItemHashMap() != null && downResultSet.getResultItemHashMap().size() > 2) {
                                if(speedTestResultItemDownLast != null) {
                                    downFinishTraffic = speedTestResultItemDownLast.getSpeed();
                                    Message msg = new Message();
                                    msg.what = HANDLER_WHAT_SPEED_TEST_DOWN_FINISH;
                                    msg.obj = downFinishTraffic;
                                    mSpeedTestHandler.sendMessage(msg);
                                    ClientCache.saveSpeedTestData(RouterManager.getCurrentRouterId(),
                                            speedTestResultItemDownLast.getSpeedData(), false);
                                }
                                isSpeedTestFinish = true;
                            }
                            if(upResultSet.getResultItemHashMap() != null && upResultSet.getResultItemHashMap().size() > 2) {
                                if(speedTestResultItemUpLast != null) {
                                    upFinishTraffic = speedTestResultItemUpLast.getSpeed();
                                    Message msg = new Message();
                                    msg.what = HANDLER_WHAT_SPEED_TEST_UP_FINISH;
                                    msg.obj = upFinishTraffic;
                                    mSpeedTestHandler.sendMessage(msg);
                                    ClientCache.saveSpeedTestData(RouterManager.getCurrentRouterId(),
                                            speedTestResultItemUpLast.getSpeedData(), true);
                                }
                                isSpeedTestFinish = true;
                            }
                            // If at least one direction had enough samples, the view gets the
                            // download array (possibly null); otherwise the test is reported as
                            // failed.
                            if(isSpeedTestFinish) {
                                Message msg = new Message();
                                msg.what = HANDLER_WHAT_SPEED_TEST_FINISH;
                                msg.obj = buildDownSpeedDataArray();
                                mSpeedTestHandler.sendMessage(msg);
                            }else {
                                Message msg = new Message();
                                msg.what = HANDLER_WHAT_SPEED_TEST_FAIL;
                                mSpeedTestHandler.sendMessage(msg);
                            }
                            // The timer is stopped after a timeout in both cases.
                            killPolling();
                        }else {
                            // When not timed out, another batch is requested, which
                            // SpeedTestResultSubscriber handles.
                            getSpeedTestResult();
                        }
                    }
                }
            }, SPEED_TEST_START_DELAY_TIME, SPEED_TEST_PERIOD_TIME, TimeUnit.MILLISECONDS);
        }
    }
    @Override
    public void killPolling() {
        super.killPolling();
        if(scheduledFuture != null) {
            // cancel(true) may interrupt a tick that is currently running.
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    @Override
    public void setSpeedTestStartTime() {
        speedTestStartTime = System.currentTimeMillis();
    }

    @Override
    public boolean checkIsSpeedTestTimeout() {
        long currentTime = System.currentTimeMillis();
        // Example: with a start at 1000 and now at 61001, the difference is 60001, which is more
        // than 60000, so the test has timed out; at exactly 60000 it has not.
        return (currentTime - speedTestStartTime) > SPEED_TEST_TIMEOUT;
    }

    @Override
    public void getSpeedTestResult() {
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        // Uses the task id from the start response; the shared mapper turns the reply into a list
        // of result items.
        addSubscription(stApi.getSpeedTestResult(token, rid, speedTestTaskId,
                speedTestReportMapper, new SpeedTestResultSubscriber()));
    }

    @Override
    public List<TrafficUtil.Traffic> buildDownSpeedDataList() {
        // Returns null when the set or its map is missing, and an empty list for an empty map.
        // Speeds follow the iteration order of the map's values().
        List<TrafficUtil.Traffic> dataList;
        if (downResultSet == null || downResultSet.getResultItemHashMap() == null
                || downResultSet.getResultItemHashMap().values() == null) {
            dataList = null;
        } else {
            dataList = new ArrayList<>();
            Collection<SpeedTestResultItem> sourceResult = downResultSet.getResultItemHashMap().values();
            for(SpeedTestResultItem item : sourceResult) {
                dataList.add(item.getSpeed());
            }
        }
        return dataList;
    }

    @Override
    public int[] buildDownSpeedDataArray() {
        return exchangeSpeedDataList2Array(buildDownSpeedDataList());
    }

    @Override
    public int[] exchangeSpeedDataList2Array(List<TrafficUtil.Traffic> speedDataList) {
        int[] speedDataArray = null;
        // A null or empty list gives null, not an empty array; null entries become 0, and each
        // value is cast to int.
        if(speedDataList != null && speedDataList.size() != 0) {
            speedDataArray = new int[speedDataList.size()];
            for(int i = 0; i < speedDataList.size(); i++) {
                TrafficUtil.Traffic item = speedDataList.get(i);
                speedDataArray[i] = (item == null) ? 0 : (int)item.getData();
            }
        }
        return speedDataArray;
    }

    @Override
    public TrafficUtil.Traffic getSpeedTestDownFinishSpeed() {
        return downFinishTraffic;
    }

    @Override
    public TrafficUtil.Traffic getSpeedTestUpFinishSpeed() {
        return upFinishTraffic;
    }

    @Override
    public double getSpeedTestBandwidth() {
        // Converts the download final speed from KB to MB and multiplies by 8, so 2.5 MB gives 20.
        // The result stays 0 when there is no download result or the conversion returns null.
        double bandwidth = 0;
        TrafficUtil.Traffic trafficKb = getSpeedTestDownFinishSpeed();
        if(trafficKb != null) {
            TrafficUtil.Traffic trafficMB = TrafficUtil.getTargetTraffic(trafficKb.getData(), TrafficUtil.TrafficUnit.UnitKB, TrafficUtil.TrafficUnit.UnitMB);
            if(trafficMB != null) {
                bandwidth = trafficMB.getData() * 8;
            }
        }
        return bandwidth;
    }

    @Override
    public String getSpeedTestBandwidthDesc() {
        double speedTestBandwidth = getSpeedTestBandwidth();
        // Rounded up before formatting, so 19.2 becomes "20M" and no result gives "0M".
        speedTestBandwidth = Math.ceil(speedTestBandwidth);
        return String.format("%.0fM", speedTestBandwidth);
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        // Only the stop request reports its errors to the view; errors for other action codes are
        // ignored.
        if (view != null) {
            switch(actionCode) {
                case ACTION_CODE_STOP_SPEED_TEST:
                    view.notifyStopSpeedTestFail();
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // Nothing is stored while the view is null, so plugin data that arrives then is lost.
        if (view != null) {
            switch(actionCode) {
                case ACTION_CODE_GET_SPEED_UP_PULGIN:
                    speedUpPluginData = (SpeedUpPluginData) response;
                    break;
                case ACTION_CODE_STOP_SPEED_TEST:
                    killPolling();
                    view.notifyStopSpeedTestSuccess();
                    break;
            }
        }
    }

    /**
     * Stores the router product name; a null info leaves the earlier name in place.
     */
    private class RouterProductInfoSubscriber extends BaseSubscriber<RouterProductInfo> {
        public RouterProductInfoSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(RouterProductInfo info) {
            if(info != null) {
                SpeedTestPresenter.this.routerProductName = info.getName();
            }
        }
    }

    public class StartSpeedTestSubscriber extends BaseSubscriber<String> {
        public StartSpeedTestSubscriber(boolean isShowLG, boolean isShowErrorMsg) {
            super(isShowLG, isShowErrorMsg);
        }

        @Override
        public void onError(Throwable e) {
            // The view is told the test failed, and polling is never started.
            super.onError(e);
            if (view != null) {
                view.notifySpeedTestFail();
            }
        }

        @Override
        public void onNext(String  model) {
            // A null task id leaves the test idle: polling doesn't start and the view is not
            // notified.
            if (model != null) {
                speedTestTaskId = model;
                if(view != null) {
                    view.notifySpeedTestStarted();
                }
                startPolling();
            }
        }
    }

    public class SpeedTestResultSubscriber extends BaseSubscriber<ArrayList<SpeedTestResultItem>> {
        public SpeedTestResultSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(ArrayList<SpeedTestResultItem> dataList) {
            // The whole batch is ignored while the view is null.
            if(dataList != null && dataList.size() != 0 && view != null) {
                for(int i = 0; i < dataList.size(); i++) {
                    SpeedTestResultItem item = dataList.get(i);
                    boolean isSpeedDownTestMode = false;
                    SpeedTestResultSet targetResultSet;
                    // Any direction other than "down" is treated as upload.
                    if(SPEED_TEST_MODE_DOWN.equalsIgnoreCase(item.getDirection())) {
                        targetResultSet = downResultSet;
                        speedTestResultItemDownLast = item;
                        isSpeedDownTestMode = true;
                    }else {
                        targetResultSet = upResultSet;
                        speedTestResultItemUpLast = item;
                        isSpeedDownTestMode = false;
                    }
                    // The last-item field has already been updated at this point. A non-positive
                    // speed skips only this item, not the rest of the batch.
                    if(item.getSpeed().getData() <= 0) {
                        continue;
                    }
                    // Items whose sequence number is already in the set are skipped, so a repeated
                    // poll returning the same samples doesn't notify again. Running items are
                    // stored and shown only while the set is unfinished. Finished items are never
                    // stored; they only mark the set finished.
                    if(!targetResultSet.containsKey(item.getSeq())) {
                        if(SPEED_TEST_STATUS_RUNNING.equalsIgnoreCase(item.getStatus())) {
                            targetResultSet.put(item);
                            if(!targetResultSet.isFinished()) {
                                if(isSpeedDownTestMode) {
                                    view.notifySpeedTestDownRunning(item.getSpeed());
                                }else {
                                    view.notifySpeedTestUpRunning(item.getSpeed());
                                }
                            }
                        }else if(SPEED_TEST_STATUS_FINISHED.equalsIgnoreCase(item.getStatus())) {
                            if(!targetResultSet.isFinished()) {
                                targetResultSet.setFinished(true);
                                if(isSpeedDownTestMode) {
                                    downFinishTraffic = item.getSpeed();
                                    view.notifySpeedTestDownFinish(downFinishTraffic);
                                    ClientCache.saveSpeedTestData(RouterManager.getCurrentRouterId(), item.getSpeedData(), false);
                                }else {
                                    // The upload set is marked finished in any case, but its final
                                    // speed is kept and cached only when the download set has
                                    // already finished.
                                    if(downResultSet.isFinished()) {
                                        upFinishTraffic = item.getSpeed();
                                        view.notifySpeedTestUpFinish(upFinishTraffic);
                                        ClientCache.saveSpeedTestData(RouterManager.getCurrentRouterId(), item.getSpeedData(), true);
                                    }
                                }
                            }
                        }else if(SPEED_TEST_STATUS_ERROR.equalsIgnoreCase(item.getStatus())) {

                        }
                    }
                }
                // Checked after every batch: once both sets are marked finished, polling stops and
                // the view gets the download speed array.
                if(downResultSet.isFinished() && upResultSet.isFinished()) {
                    killPolling();
                    view.notifySpeedTestFinish(buildDownSpeedDataArray());
                }
            }
        }
    }
}
