/*
 * Drives the smart-acceleration (QoS) status screen: it reads QoS and hardware-acceleration (Hnat)
 * status, starts, updates or stops QoS, and reports results to the view. getSmartQosStatus sends
 * both reads at once, and their answers arrive independently to fill mSmartQos and isHnatRunning.
 * A successful start or update reads the status again. Each success handled while a view is
 * attached raises a tool-switch status event. init must be called first so the QoS requests carry
 * the router id.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.HnatMapper;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Hnat;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.SmartQosView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.util.AnalyAgent;

import org.json.JSONObject;

public class SmartQosPresenter extends BasePresenter<SmartQosView> {

    private String rid;

    private final int ACTION_SMART_QOS_START_OR_UPDATE = 1;

    private final int ACTION_SMART_QOS_STOP = 2;

    /**
     * Last status from the router. It is null until the first status result, so the no-argument
     * startOrUpdateSmartQos does nothing before then.
     */
    private SmartQos mSmartQos;

    /**
     * Updated only when the router reports Hnat as supported; otherwise it keeps its earlier
     * value, which starts as false.
     */
    private boolean isHnatRunning = false;

    public SmartQosPresenter(SmartQosView mContext) {
        super(mContext);
    }

    public boolean isHnatRunning() {
        return isHnatRunning;
    }

    public void init(String rid) {
        this.rid = rid;
    }

    public SmartQos getSmartQos() {
        return mSmartQos;
    }

    /**
     * 获取硬件加速状态
     */
    private void getHnatStatus() {
        // Uses the current router id from RouterManager, not rid.
        UseCaseManager.getClientApiUseCaseV1().getHnatStatus(RouterManager.getCurrentRouterId(),
                new HnatMapper(), new HnatStatusSubscriber());
    }

    public void getSmartQosStatus() {
        UseCaseManager.getClientApiUseCaseV1().getSmartQosStatus(rid, new SmartQosMapper(),
                new SmartQosSubscriber());
        getHnatStatus();
    }

    public void startOrUpdateSmartQos() {
        if (mSmartQos != null) {
            // Sends the current mode and totals from the last status again, unchanged.
            UseCaseManager.getClientApiUseCaseV1().startOrUpdateSmartQos(rid, mSmartQos.getMode(),
                    mSmartQos.getTotalDown(), mSmartQos.getTotalUp(), null,
                    new ActionSubscriber(ACTION_SMART_QOS_START_OR_UPDATE, true, true));
        }
    }

    /**
     * 根据选择的模式启动智能加速
     * 
     * @param modeCode
     * @param totalDown
     * @param totalUp
     */
    public void startOrUpdateSmartQos(int modeCode, int totalDown, int totalUp) {
        UseCaseManager.getClientApiUseCaseV1().startOrUpdateSmartQos(rid, modeCode, totalDown,
                totalUp, null, new ActionSubscriber(ACTION_SMART_QOS_START_OR_UPDATE, true, true));

        if (getView() != null) {
            // The analytics event is recorded as soon as the request is sent, before its outcome
            // is known; stopSmartQos does the same.
            AnalyAgent.onEvent(getView().getActivityContext(), "status_Qos", "open");
        }
    }

    public void stopSmartQos() {
        UseCaseManager.getClientApiUseCaseV1().stopSmartQos(rid, null,
                new ActionSubscriber(ACTION_SMART_QOS_STOP, true, true));

        if (getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "status_Qos", "close");
        }
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {

        // With the view detached, nothing here runs: no tip, no status re-read and no tool-switch
        // event.
        if (getView() == null) {
            return;
        }

        switch (action) {
            case ACTION_SMART_QOS_START_OR_UPDATE:
                showSuccessTip(R.string.smart_qos_start_success);
                getView().notifySmartQosSetSuccess();

                // Reads the status again so that mSmartQos and the view reflect what the router
                // applied.
                getSmartQosStatus();
                break;

            case ACTION_SMART_QOS_STOP:
                showSuccessTip(R.string.smart_qos_stop_success);
                getView().notifySmartQosStop(true);
                break;
        }
        LocalEvent.dispatchToolSwitchStatusChanged();
    };

    @Override
    protected void onActionFailed(int action) {
        // Only a failed stop is reported to the view; a failed start or update gets no callback
        // here.
        switch (action) {
            case ACTION_SMART_QOS_STOP:
                if (getView() != null) {
                    getView().notifySmartQosStop(false);
                }
                break;
        }
    };

    private class SmartQosSubscriber extends DefaultSubscriber<SmartQos> {

        @Override
        public void onNext(SmartQos smartQos) {
            mSmartQos = smartQos;

            if (getView() != null) {
                getView().notifyGettedSmartQosStatus(smartQos);
            }
        }

    }

    private class HnatStatusSubscriber extends BaseSubscriber<Hnat> {

        HnatStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(Hnat hnat) {
            if (hnat != null && hnat.isSupport()) {
                isHnatRunning = hnat.isRunning();
            }
        }
    }
}
