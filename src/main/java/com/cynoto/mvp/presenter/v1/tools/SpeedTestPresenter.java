/*
 * Connects the speed-test screen to a RouterSpeedTest and to a hardware-info lookup. The presenter
 * registers itself as the test's listener. It forwards each progress, result and error callback
 * unchanged to the view, and drops the callback when no view is attached. getDeviceModelInfo
 * stores the model's hardware info for later reads through getGeeHardwareInfo, without notifying
 * the view.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.openapi.v1.GeeHardwareInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.GeeHardwareInfo;
import com.cynoto.domain.model.router.Router;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.presenter.RouterSpeedTest;
import com.cynoto.mvp.view.tools.SpeedTestView;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.util.AnalyAgent;

import java.util.List;

public class SpeedTestPresenter extends BasePresenter<SpeedTestView> implements RouterSpeedTest.RouterSpeedTestInterface {

    private GeeHardwareInfo geeHardwareInfo;

    /**
     * Created in the constructor with the router id current at that time; that id is kept for the
     * life of the presenter.
     */
    private RouterSpeedTest speedTest;
    public SpeedTestPresenter(SpeedTestView mContext) {
        super(mContext);
        initSpeedTest();
    }

    public GeeHardwareInfo getGeeHardwareInfo() {
        return geeHardwareInfo;
    }

    private void initSpeedTest() {
        // Creates the test only when it is absent, so repeated calls keep a single instance with a
        // single listener registration.
        if (speedTest == null) {
            speedTest = new RouterSpeedTest(RouterManager.getCurrentRouterId());
            speedTest.setRouterSpeedTestInterface(this);
        }
    }

    public void getDeviceModelInfo(){

        Router router = RouterManager.getCurrentRouter();
        // Without a current router, no request is sent and geeHardwareInfo stays null.
        if(router != null) {
            UseCaseManager.getOpenapiUseCaseV1().getGeeDeviceModelInfo(
                    router.getDeviceModel(), router.getSubModel(),new GeeHardwareInfoMapper(router.getDeviceModel()), new HardWareInfoSubscriber());
        }
    }

    public void startSpeedTest() {
        // Makes sure speedTest exists before it is used, so startSpeedTest never dereferences
        // null.
        initSpeedTest();
        speedTest.startSpeedTest();

        if (getView() != null) {
            // The analytics event is recorded when a start is requested, whether or not the test
            // actually starts.
            AnalyAgent.onEvent(getView().getActivityContext(), "start_speedtest");
        }
    }

    public void stopSpeedTest() {
        if (speedTest != null) {
            speedTest.stopSpeedTest();
        }
    }

    @Override
    public void onSpeedTestStarted(boolean starting, String errorInfo) {
        if (getView() != null) {
            getView().onSpeedTestStarted(starting, errorInfo);
        }
    }

    @Override
    public void onSpeedTestStartedGetResult() {
        if (getView() != null) {
            getView().onSpeedTestStartedGetResult();
        }
    }

    @Override
    public void onSpeedTestUpRunning(TrafficUtil upSpeed) {
        if (getView() != null) {
            getView().onSpeedTestUpRunning(upSpeed);
        }
    }

    @Override
    public void onSpeedTestDownRunning(TrafficUtil downSpeed) {
        if (getView() != null) {
            getView().onSpeedTestDownRunning(downSpeed);
        }
    }

    @Override
    public void onSpeedTestStopedWhenError(int errorCode, String errorInfo) {
        if (getView() != null) {
            getView().onSpeedTestStopedWhenError(errorCode, errorInfo);
        }
    }

    @Override
    public void onSpeedTestStoped(List<TrafficUtil> speedArray) {
        if (getView() != null) {
            getView().onSpeedTestStoped(speedArray);
        }
    }

    @Override
    public void onSpeedTestUpStoped(boolean isSuccess, TrafficUtil avgSpeed) {
        if (getView() != null) {
            getView().onSpeedTestUpStoped(isSuccess, avgSpeed);
        }

    }

    @Override
    public void onSpeedTestDownStoped(boolean isSuccess, TrafficUtil avgSpeed) {
        if (getView() != null) {
            getView().onSpeedTestDownStoped(isSuccess, avgSpeed);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Ends a running test when the screen is destroyed; stopSpeedTest does nothing if no test
        // object exists.
        stopSpeedTest();
    }

    public class HardWareInfoSubscriber extends DefaultSubscriber<GeeHardwareInfo>{

        @Override
        public void onNext(GeeHardwareInfo model) {
            // Each result replaces the stored info, a null result included; the view is not told.
            geeHardwareInfo = model;
        }
    }

}
