/*
 * Bridges a RouterSpeedTest run for the current router to the speed-test view. The presenter
 * registers itself as the test's listener. It forwards every progress, result and error callback
 * to the view while one is attached and drops them otherwise. Destroying the presenter stops the
 * test.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.presenter.RouterSpeedTest;
import com.cynoto.mvp.view.tools.SpeedTestView;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.util.AnalyAgent;

import java.util.List;

public class SpeedTestPresenter extends BasePresenter<SpeedTestView> implements RouterSpeedTest.RouterSpeedTestInterface{
	private RouterSpeedTest speedTest;
	
	public SpeedTestPresenter(SpeedTestView mContext){
		super(mContext);
		initSpeedTest();
	}
	
	/**
	 * Creates the test once, bound to the router id current at that moment; a later router change
	 * does not rebind an existing instance.
	 */
	private void initSpeedTest(){
		if (speedTest==null) {
			speedTest=new RouterSpeedTest(RouterManager.getCurrentRouterId());
			speedTest.setRouterSpeedTestInterface(this);	
		}
	}
	
	/**
	 * 开始测速
	 */
	public void startSpeedTest(){
		// Makes sure the instance exists before starting; the analytics event is logged right
		// after the start call, before any start result arrives through the callbacks.
		initSpeedTest();
		speedTest.startSpeedTest();
		
		if (getView()!=null) {
			AnalyAgent.onEvent(getView().getActivityContext(), "start_speedtest");
		}
	}
	
	/**
	 * 结束测速
	 */
	public void stopSpeedTest(){
		if (speedTest!=null) {
			speedTest.stopSpeedTest();
		}
	}

	@Override
	public void onSpeedTestStarted(boolean isNoError,String specialErrorInfo) {
		if (getView()!=null) {
			getView().onSpeedTestStarted(isNoError, specialErrorInfo);
		}
	}

	@Override
	public void onSpeedTestStartedGetResult() {
		if (getView()!=null) {
			getView().onSpeedTestStartedGetResult();
		}
	}
	
	@Override
	public void onSpeedTestUpRunning(TrafficUtil traffic) {
		if (getView()!=null) {
			getView().onSpeedTestUpRunning(traffic);
		}
	}

	@Override
	public void onSpeedTestDownRunning(TrafficUtil traffic) {
		if (getView()!=null) {
			getView().onSpeedTestDownRunning(traffic);
		}
	}

	@Override
	public void onSpeedTestStopedWhenError(int errorCode, String errorInfo) {
		if (getView()!=null) {
			getView().onSpeedTestStopedWhenError(errorCode, errorInfo);
		}
	}

	@Override
	public void onSpeedTestStoped(List<TrafficUtil> speedArray) {
		if (getView()!=null) {
			getView().onSpeedTestStoped(speedArray);
		}
	}

	@Override
	public void onSpeedTestUpStoped(boolean isNoError,
			TrafficUtil avgUpSpeed) {
		if (getView()!=null) {
			getView().onSpeedTestUpStoped(isNoError, avgUpSpeed);
		}
	}

	@Override
	public void onSpeedTestDownStoped(boolean isNoError,
			TrafficUtil avgDownSpeed) {
		if (getView()!=null) {
			getView().onSpeedTestDownStoped(isNoError, avgDownSpeed);
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The test is stopped as part of teardown, after the base class's own cleanup.
		stopSpeedTest();
	}
}
