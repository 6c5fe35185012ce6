/*
 * Runs two network exam items against the current router: the last weekly report and the Smart QoS
 * bandwidth setting. The QoS check reads the QoS status. If QoS is running, it keeps that status
 * and starts a router speed test whose callbacks collect upload and download samples and averages
 * into fields. Once both directions end, or the test stops early, the measured averages are
 * compared with the configured totals to pass or fail the item. Optimize then either opens the
 * stored weekly report or pushes the measured averages to the router as new QoS totals, and both
 * paths call optimzieFinish when done.
 */
package com.cynoto.mvp.presenter.v1.tools.exam;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.v1.WeeklyReportMapper;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.tools.WeeklyReport;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.presenter.RouterSpeedTest;
import com.cynoto.mvp.presenter.tools.exam.ExamBasePresenter;
import com.cynoto.mvp.presenter.tools.exam.IExamAction;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.support.uitl.MathUtil;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.ui.web.WebLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetSpeedupExamPresenter extends ExamBasePresenter implements IExamAction, RouterSpeedTest.RouterSpeedTestInterface {


    /**
     * QoS status kept by the check when QoS is running; its totals are the reference for the
     * bandwidth comparison and its mode is reused by optimize.
     */
    SmartQos smartQosEntity;
    private RouterSpeedTest routerSpeedTest;
    /**
     * Per-direction samples from the running callbacks, recreated for each test and used only for
     * a direction whose average callback did not arrive.
     */
    private ArrayList<Float> upData;
    private ArrayList<Float> downData;

    /**
     * Set once a direction reports a non-null average; when both are true the averages are final
     * and the comparison runs from the stop callbacks.
     */
    private boolean upFinish;
    private boolean downFinish;

    /**
     * Averages start in the speed test's unit until checkBandwidthWithTestSpeed scales them in
     * place, and optimize sends the scaled values.
     */
    private float upAverSpeed;
    private float downAverSpeed;

    /**
     * Kept only when the report fails the check, so opening it on optimize depends on an earlier
     * failing check.
     */
    private WeeklyReport weeklySignalReport;

    public NetSpeedupExamPresenter(IBaseView mContext, com.cynoto.mvp.presenter.tools.exam.OnItemExamCallback onExamCallback) {
        super(mContext, onExamCallback);
    }

    @Override
    public void check(ExamItem examItem) {
        switch (examItem.getItemId()) {
            case IExamAction.ITEM_WEEKLY_REPORT:
                checkLastWeeklyReport();
                break;

            case IExamAction.ITEM_QOS:
                checkQos();
                break;
        }
    }


    @Override
    public void optimize(ExamItem item) {
        switch (item.getItemId()) {
            case IExamAction.ITEM_WEEKLY_REPORT:
                openWeeklyReport();
                optimzieFinish(IExamAction.ITEM_WEEKLY_REPORT);
                break;

            case IExamAction.ITEM_QOS:
                // Both averages must be positive. Two or fewer samples give a zero average, and
                // then no QoS call is made and the item just finishes. The float averages are
                // truncated to int here.
                if (smartQosEntity != null && downAverSpeed > 0 && upAverSpeed > 0) {
                    startOrUpdateSmartQos(smartQosEntity.getMode(), (int) downAverSpeed, (int) upAverSpeed);
                } else {
                    optimzieFinish(IExamAction.ITEM_QOS);
                }
                break;
        }
    }


    /**
     * Reached from optimize with the scaled averages; SetSmartQosSubscriber handles the reply and
     * finishes the item.
     */
    public void startOrUpdateSmartQos(int mode, int totalDown, int totalUp) {
        //启用/更新SmartQos吞吐量设置
        UseCaseManager.getClientApiUseCaseV1().startOrUpdateSmartQos(RouterManager.getCurrentRouterId(), mode,
                totalDown, totalUp, null, new SetSmartQosSubscriber());
    }


    /**
     * Creates the speed tester once, for the router that is current at that time, and registers
     * this presenter as its listener; later tests reuse it without re-reading the current router.
     */
    private void initSpeedtest() {
        if (routerSpeedTest == null) {
            routerSpeedTest = new RouterSpeedTest(RouterManager.getCurrentRouterId());
            routerSpeedTest.setRouterSpeedTestInterface(this);
        }
    }


    /**
     * 查看Qos
     */
    private void checkQos() {
        //获取SmartQos状态信息
        UseCaseManager.getClientApiUseCaseV1().getSmartQosStatus(RouterManager.getCurrentRouterId(), new SmartQosMapper(), new SmartQosSubscriber());
    }


    private void checkLastWeeklyReport() {
        UseCaseManager.getAppUseCaseV1().lastWeeklyReport(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), new WeeklyReportMapper(), new WeeklyReportSubscriber());
    }

    private void openWeeklyReport() {
        if (weeklySignalReport != null && getView() != null) {
            WebLoader.loadWeeklyReport(getView().getActivityContext(), weeklySignalReport);
        }
    }

    /**
     * Resets only the averages and finish flags. The sample lists are recreated in startTestSpeed,
     * and smartQosEntity is replaced only when a later check finds QoS running.
     */
    @Override
    public void initTmpVariables() {
        upAverSpeed = 0;
        downAverSpeed = 0;
        upFinish = false;
        downFinish = false;
    }

    /**
     * Fresh sample lists must exist before startSpeedTest because the running callbacks append to
     * them.
     */
    private void startTestSpeed() {
        initSpeedtest();
        downData = new ArrayList<Float>();
        upData = new ArrayList<Float>();
        routerSpeedTest.startSpeedTest();
    }


    private void stopTestSpeed() {
        if (routerSpeedTest != null) {
            routerSpeedTest.stopSpeedTest();
        }
    }


    @Override
    public void onSpeedTestStarted(boolean started, String errorInfo) {

    }

    @Override
    public void onSpeedTestStartedGetResult() {

    }

    @Override
    public void onSpeedTestUpRunning(TrafficUtil upSpeed) {
        if (upSpeed != null) {
            // Each non-null sample is stored as a float for the fallback average.
            upData.add((float) upSpeed.getData());
        }
    }

    @Override
    public void onSpeedTestDownRunning(TrafficUtil downSpeed) {
        if (downSpeed != null) {
            downData.add((float) downSpeed.getData());
        }
    }

    @Override
    public void onSpeedTestStopedWhenError(int errorCode, String errorInfo) {
        apiError();
    }

    /**
     * Acts only when a direction never delivered its average: it stops the tester, fills any
     * still-zero average from the samples and runs the comparison. When both directions finished,
     * the comparison already ran from the last stop callback.
     */
    @Override
    public void onSpeedTestStoped(List<TrafficUtil> speedArray) {
        if (!upFinish || !downFinish) {
            stopTestSpeed();
            caculateSpeed();
            checkBandwidthWithTestSpeed();
        }
    }

    /**
     * Either direction's stop callback may arrive last, and whichever one sees both flags set runs
     * the comparison; a null average leaves its flag unset.
     */
    @Override
    public void onSpeedTestUpStoped(boolean noError, TrafficUtil avgUpSpeed) {
        if (avgUpSpeed != null) {
            upFinish = true;
            upAverSpeed = (float) avgUpSpeed.getData();
        }

        if (downFinish && upFinish) {
            checkBandwidthWithTestSpeed();
        }
    }

    @Override
    public void onSpeedTestDownStoped(boolean noError, TrafficUtil avgDownSpeed) {
        if (avgDownSpeed != null) {
            downFinish = true;
            downAverSpeed = (float) avgDownSpeed.getData();
        }

        if (downFinish && upFinish) {
            checkBandwidthWithTestSpeed();
        }
    }


    /**
     * 检查上传、下载
     */
    private void checkBandwidthWithTestSpeed() {

        // Scaling by TrafficUtil.BASE_UNIT_8 overwrites the fields, so the values optimize later
        // sends are the scaled ones.
        downAverSpeed = downAverSpeed * (float) TrafficUtil.BASE_UNIT_8;
        upAverSpeed = upAverSpeed * (float) TrafficUtil.BASE_UNIT_8;

        // The item fails when a configured total lies outside half to one and a half times the
        // measured speed. For example, a measured download of 100 gives a band of 50 to 150, so a
        // total of 160 or 40 fails and 120 passes.
        boolean isDownGTTest = smartQosEntity.getTotalDown() > (downAverSpeed * 1.5);
        boolean isDownLTTest = smartQosEntity.getTotalDown() < (downAverSpeed * 0.5);

        boolean isUpGTTest = smartQosEntity.getTotalUp() > (upAverSpeed * 1.5);
        boolean isUpLTTest = smartQosEntity.getTotalUp() < (upAverSpeed * 0.5);


        if (isDownGTTest || isDownLTTest || isUpGTTest || isUpLTTest) {
            checkFinish(false);
        } else {
            checkFinish(true);
        }
    }

    /**
     * Only fills a direction whose average is still zero, so a reported average is never replaced
     * by the sample estimate.
     */
    private void caculateSpeed() {
        if (upAverSpeed == 0) {
            upAverSpeed = calcuteUpandDownSpeed(upData);
        }
        if (downAverSpeed == 0) {
            downAverSpeed = calcuteUpandDownSpeed(downData);
        }
    }

    /**
     * Builds a trimmed average: after sorting, the smallest sample is scaled by 0.8 and the
     * largest by 0.9, all samples are summed, and the sum and count go to MathUtil.get2Double. Two
     * or fewer samples return 0.
     */
    private float calcuteUpandDownSpeed(ArrayList<Float> list) {
        double avgValue = 0;

        int tmpSum = 0;
        ArrayList<Float> tmpList = MathUtil.sortArrayList(list);
        if (tmpList.size() > 2) {

            Float cutMin = tmpList.get(0) * 0.8F;
            Float cutMax = tmpList.get(tmpList.size() - 1) * 0.9F;

            tmpList.set(0, cutMin);
            tmpList.set(tmpList.size() - 1, cutMax);

            for (int i = 0; i < tmpList.size(); i += 1) {
                // tmpSum is an int, so each addition drops the fraction. For example, samples 10,
                // 20, 30 become 8, 20, 27 and sum to 55 over 3 entries.
                tmpSum += tmpList.get(i);
            }

            avgValue = MathUtil.get2Double(tmpSum, tmpList.size());

        }
        return (float) avgValue;
    }


    private class WeeklyReportSubscriber extends ExamBaseSubscriber<WeeklyReport> {
        @Override
        public void onNext(WeeklyReport weeklyReport) {
            // A report fails the item only when hasReport and isRead are true and isParss is
            // false; every other case, including a null report, passes.
            if (weeklyReport != null && weeklyReport.hasReport() && !weeklyReport.isParss() && weeklyReport.isRead()) {
                checkFinish(false);
                weeklySignalReport = weeklyReport;
            } else {
                checkFinish(true);
            }
        }
    }

    private class SmartQosSubscriber extends ExamBaseSubscriber<SmartQos> {

        @Override
        public void onNext(SmartQos smartQos) {
            // When QoS is not running the item passes without a speed test. Otherwise the status
            // is stored before the test starts because the comparison reads its totals.
            if (smartQos.isRunning()) {
                smartQosEntity = smartQos;
                startTestSpeed();
            } else {
                checkFinish(true);
            }
        }
    }

    /**
     * Handles the QoS update reply: shows the success tip when a view is attached, then finishes
     * the QoS item.
     */
    private class SetSmartQosSubscriber extends BasePresenter<IBaseView>.ActionSubscriber {

        public SetSmartQosSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(JSONObject smartQos) {
            if (getView() != null) {
                getView().showSuccessTip(R.string.set_success);
            }
            optimzieFinish(IExamAction.ITEM_QOS);
        }
    }


}
