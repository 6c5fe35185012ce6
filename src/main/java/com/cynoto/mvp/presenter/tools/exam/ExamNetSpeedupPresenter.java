/*
 * Runs two health check items, the weekly report and smart QoS, and their fixes. The weekly report
 * check fails while an unread report exists, and its fix opens the report and marks it read. The
 * QoS check reads the QoS status; when running it starts a router speed test, collects per-sample
 * speeds, and once both directions report averages, or the test stops first, passes only if the
 * configured up and down totals lie within 0.5 to 1.5 times the measured speeds. The QoS fix sends
 * the measured speeds as new totals. initTmpVariables must reset the averages and flags before
 * each check.
 */
package com.cynoto.mvp.presenter.tools.exam;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.WeeklyReportMapper;
import com.cynoto.domain.mapper.clientapi.SmartQosMapper;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.tools.WeeklyReport;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.presenter.RouterSpeedTest;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.uitl.MathUtil;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.ui.web.WebLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 网络加速
 */
public class ExamNetSpeedupPresenter extends ExamBasePresenter implements IExamAction, RouterSpeedTest.RouterSpeedTestInterface {

    /**
     * Set only when QoS is found running; the comparison and the QoS fix both read it.
     */
    SmartQos smartQosEntity;
    private float upAverSpeed;
    private float downAverSpeed;
    private boolean upFinish, downFinish;
    private RouterSpeedTest routerSpeedTest;
    private ArrayList<Float> downData;
    private ArrayList<Float> upData;
    private WeeklyReport weeklySignalReport;
    /**
     * Action id passed to ActionSubscriber so onActionSuccess can tell the read mark apart.
     */
    private final int ACTION_SET_WEEKLY_REPORT_READED=1;

    public ExamNetSpeedupPresenter(IBaseView mContext, OnItemExamCallback onExamCallback) {
        super(mContext, onExamCallback);
    }

    @Override
    public void check(ExamItem examItem) {
        // Any other item id gets no callback at all.
        switch (examItem.getItemId()) {
            case IExamAction.ITEM_WEEKLY_REPORT:// 查询周报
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
            case IExamAction.ITEM_WEEKLY_REPORT:// 查看周报
            	openWeeklyReport();
            	optimzieFinish(IExamAction.ITEM_WEEKLY_REPORT);
                break;
            case IExamAction.ITEM_QOS:// 智能QoS
            	// Without a running QoS state or two positive measured speeds there is nothing to
            	// send, so the item is reported optimized directly.
            	if (smartQosEntity != null && downAverSpeed > 0 && upAverSpeed > 0) {
            		startOrUpdateSmartQos(smartQosEntity.getMode(),(int) downAverSpeed,(int) upAverSpeed);
				}else {
					optimzieFinish(IExamAction.ITEM_QOS);
				}
                break;
            default:
                break;
        }
    }
    
    public void startOrUpdateSmartQos(int mode,int totalDown,int totalUp) {
		UseCaseManager.getClientApiUseCase().startOrUpdateSmartQos(RouterManager.getCurrentRouterId(), mode, totalDown,totalUp, null, new SetSmartQosSubscriber());
	}

    /**
     * Created once and reused, keeping the router id current at its creation; this presenter
     * receives its callbacks.
     */
    private void initSpeedtest() {
        if (routerSpeedTest == null) {
            routerSpeedTest = new RouterSpeedTest(RouterManager.getCurrentRouterId());
            routerSpeedTest.setRouterSpeedTestInterface(this);
        }
    }

    /**
     * 查询当前状态，开的话测速并分析，关的话不检查
     */
    private void checkQos() {
        UseCaseManager.getClientApiUseCase().getSmartQosStatus(RouterManager.getCurrentRouterId(),
                new SmartQosMapper(), new SmartQosSubscriber());
    }

    /**
     * 查询服务端是否有周报，如果有未读周报，查看周报
     */
    private void checkLastWeeklyReport() {
        UseCaseManager.getAppUseCase().lastWeeklyReport(UserManager.getCurrentUserToken(),
                RouterManager.getCurrentRouterId(), new WeeklyReportMapper(), new WeeklyReportSubscriber());
    }

    /**
     * 查看周报
     */
    private void openWeeklyReport() {
        // Skipped silently without a stored report, a report id or a view.
        if (weeklySignalReport != null && !TextUtils.isEmpty(weeklySignalReport.getMid()) && getView()!=null) {
            WebLoader.loadWeeklyReport(getView().getActivityContext(), weeklySignalReport.getMid());
            setMessageReaded(weeklySignalReport.getMid());
        }
    }

    /**
     * Needed before each run: caculateSpeed only fills averages that are still 0, and stale finish
     * flags would trigger the comparison early.
     */
    @Override
    public void initTmpVariables() {
        upAverSpeed = 0;
        downAverSpeed = 0;
        upFinish = false;
        downFinish = false;
    }

    /**
     * 启动测速
     */
    private void startTestSpeed() {
        // Fresh sample lists each run so samples from an earlier test are not averaged in.
        initSpeedtest();
        downData = new ArrayList<Float>();
        upData = new ArrayList<Float>();
        routerSpeedTest.startSpeedTest();
    }

    /**
     * 停止测速
     */
    private void stopTestSpeed() {
        if (routerSpeedTest != null) {
            routerSpeedTest.stopSpeedTest();
        }
    }

    /**
     * 比较测试之后当前qos中上下行设置值是否在测速结果的0.5--1.5倍之间
     */
    private void checkBandwidthWithTestSpeed() {
        // Scales the averages in place; the scaled values stay in the fields and are what the QoS
        // fix later sends.
        downAverSpeed = downAverSpeed * (float) TrafficUtil.BASE_UNIT_8;
        upAverSpeed = upAverSpeed * (float) TrafficUtil.BASE_UNIT_8;
        // Example: a scaled down average of 100 passes only when getTotalDown() is between 50 and
        // 150, both included; any of the four bounds failing fails the item.
        boolean isDownGTTest =smartQosEntity.getTotalDown() > 1.5 * downAverSpeed;
        boolean isDownLTTest =smartQosEntity.getTotalDown() < 0.5 * downAverSpeed;
        boolean isUpGTTest =smartQosEntity.getTotalUp() > 1.5 * upAverSpeed;
        boolean isUpLTTest =smartQosEntity.getTotalUp() < 0.5 * upAverSpeed;
        if (isDownGTTest || isDownLTTest || isUpGTTest || isUpLTTest) {
            checkFinish(false);
        } else {
            checkFinish(true);
        }
    }

    /**
     * 计算平均速度
     */
    private void caculateSpeed() {
        // A direction that already reported its own average keeps it; only missing ones are
        // computed from the samples.
        if (upAverSpeed == 0) {
            upAverSpeed = calcuteUpandDownSpeed(upData);
        }
        if (downAverSpeed == 0) {
            downAverSpeed = calcuteUpandDownSpeed(downData);
        }
    }

    /**
     * 计算上传 下载的平均速度,根据上传下载速度采样统计出的值排序后， 最小值乘0.8、最大值乘0.9,然后取均值
     * 
     * @param dateList
     */
    private float calcuteUpandDownSpeed(ArrayList<Float> dateList) {
        int size = 0;
        double averSpeed = 0;
        // With 2 or fewer samples the result is 0.
        ArrayList<Float> dataCopy = MathUtil.sortArrayList(dateList);
        // Example: samples 10, 20, 30 become 8, 20, 27 after scaling the lowest by 0.8 and highest
        // by 0.9; their sum 55 and count 3 go to MathUtil.get2Double.
        if (dataCopy.size() > 2) {
            Float minFloat = dataCopy.get(0) * (float) 0.8;
            Float maxFloat = dataCopy.get(dataCopy.size() - 1) * (float) 0.9;
            dataCopy.set(0, minFloat);
            dataCopy.set(dataCopy.size() - 1, maxFloat);
            for(int i=0;i<dataCopy.size();i++){
            	// Compound assignment into an int narrows the running total back to an int after
            	// each addition.
            	size += dataCopy.get(i);
            }
            averSpeed = MathUtil.get2Double(size,dataCopy.size());
        }
        return (float) averSpeed;
    }

    private class SmartQosSubscriber extends ExamBaseSubscriber<SmartQos> {
        @Override
        public void onNext(SmartQos smartQos) {
            // QoS that is not running passes without a speed test.
            if (smartQos.isRunning()) {
                smartQosEntity = smartQos;
                startTestSpeed();
            } else {
                checkFinish(true);
            }
        }
    }

    private class WeeklyReportSubscriber extends ExamBaseSubscriber<WeeklyReport> {
        @Override
        public void onNext(WeeklyReport m) {
            // Fails only for an existing, unread report not matching isParss; that report is kept
            // for openWeeklyReport.
            if (m!=null&&m.hasReport() && !m.isParss() && !m.isRead()) {
                checkFinish(false);
                weeklySignalReport = m;
            } else {
                checkFinish(true);
            }
        }
    }
 
	private void setMessageReaded(String mid) {
		UseCaseManager.getMUseCase().setMessageReaded(UserManager.getCurrentUserToken(), mid, null, new ActionSubscriber(ACTION_SET_WEEKLY_REPORT_READED, false, false));
	}
	/**
	 * Only the read mark is handled; it notifies listeners that the weekly report state changed.
	 */
	@Override
    protected void onActionSuccess(int action, JSONObject respons) {
		switch (action) {
		case ACTION_SET_WEEKLY_REPORT_READED:
			LocalEvent.dispatchToolRomversionFcwWeeklyreportChanged();
			break;
		default:
			break;
		}
    }

    @Override
    public void onSpeedTestStarted(boolean started, String errorInfo) {
    }

    @Override
    public void onSpeedTestStartedGetResult() {

    }

    /**
     * Null readings are skipped, so they never count toward the sample average.
     */
    @Override
    public void onSpeedTestUpRunning(TrafficUtil upSpeed) {
        if (upSpeed != null) {
            upData.add((float) upSpeed.getData());
        }
    }

    @Override
    public void onSpeedTestDownRunning(TrafficUtil downSpeed) {
        if (downSpeed != null) {
            downData.add((float) downSpeed.getData());
        }
    }

    /**
     * Only reached with a direction unfinished: it stops the test, fills missing averages from
     * samples and compares.
     */
    @Override
    public void onSpeedTestStoped(List<TrafficUtil> speedArray) {
        if (!upFinish || !downFinish) {
            stopTestSpeed();
            caculateSpeed();
            checkBandwidthWithTestSpeed();
        }
    }

    @Override
    public void onSpeedTestUpStoped(boolean noError, TrafficUtil avgUpSpeed) {
        // A null average leaves that direction unfinished, so the comparison waits for the other
        // path.
        if (avgUpSpeed != null) {
            upFinish = true;
            upAverSpeed = (float) avgUpSpeed.getData();
        }
        // Whichever direction finishes second triggers the comparison.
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
     * Any speed test error ends the item as EXAM_API_ERROR.
     */
    @Override
    public void onSpeedTestStopedWhenError(int errorCode, String errorInfo) {
    	apiError();
    }
	private class SetSmartQosSubscriber extends ActionSubscriber {
		public SetSmartQosSubscriber( ) {
			super(true, true);
		}
		/**
		 * Success shows a tip and ends the QoS fix; the response body is not read.
		 */
		@Override
		public void onNext(JSONObject smartQos) {
			if (getView()!=null) {
				getView().showSuccessTip(R.string.set_success);
			}
			optimzieFinish(IExamAction.ITEM_QOS);
		}
	}
}
