/*
 * Reads and sets the transmit power of one WiFi radio on the current router, and loads the list of
 * power levels the router supports. Each call reads the current router id and sends its request
 * through the v1 client API use case. It then finishes in one of three subscribers, which pass the
 * result to the view when one is attached. A set request remembers the WiFiPower it sent, so on
 * success the view gets that key without a second read.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.SupportWiFiSignalModeListMapper;
import com.cynoto.domain.mapper.clientapi.WiFiPowerMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.domain.model.router.WiFiSignalMode;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WiFiPowerView;

import java.util.List;

import org.json.JSONObject;

/**
 * WiFi power control & power list control.
 */
public class WiFiPowerPresenter extends BasePresenter<WiFiPowerView> {
    public WiFiPowerPresenter(WiFiPowerView mContext) {
        super(mContext);
    }
    public void setPower(WiFiType wiFiType, WiFiPower power){
        String rid = RouterManager.getCurrentRouterId();
        // wiFiType.getDevice() picks the radio and power.getKey() is the level sent; the same
        // WiFiPower goes to the subscriber so its key can be reported back.
        UseCaseManager.getClientApiUseCaseV1().setPower(rid, wiFiType.getDevice(), power.getKey(),null, new SetPowerSubscriber(power));
    }
    public void getSupportPowerList(WiFiType wiFiType){
        String rid = RouterManager.getCurrentRouterId();
        // SupportWiFiSignalModeListMapper turns the reply into the WiFiSignalMode list that
        // GetSupportPowerListSubscriber hands to the view.
        UseCaseManager.getClientApiUseCaseV1().getSupportTxpwrList(rid, new SupportWiFiSignalModeListMapper(), new GetSupportPowerListSubscriber());
    }
    public void getPower(WiFiType wiFiType){
        String rid = RouterManager.getCurrentRouterId();
        // WiFiPowerMapper converts the reply for this radio into a WiFiPower for getPowerComplete.
        UseCaseManager.getClientApiUseCaseV1().getPower(rid, wiFiType.getDevice(), new WiFiPowerMapper(), new GetPowerSubscriber());
    }

    public class SetPowerSubscriber extends BaseSubscriber<JSONObject> {

        /**
         * The power level this request sent, kept so success can be reported without parsing the
         * reply.
         */
        private WiFiPower power;

        public SetPowerSubscriber(WiFiPower power) {
            super(false, true);
            this.power = power;
        }
        @Override
        public void onNext(JSONObject jsonObject) {
            if(getView() != null){
                // Reports the requested key, not a value read from the reply JSON, and then shows
                // the set-success tip.
                getView().setPowerComplete(power.getKey());
                getView().showSuccessTip(R.string.set_success);
            }
        }
    }
    public class GetPowerSubscriber extends BaseSubscriber<WiFiPower> {

        public GetPowerSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(WiFiPower power) {
            if(getView() != null){
                getView().getPowerComplete(power);
            }
        }
    }

    public class GetSupportPowerListSubscriber extends BaseSubscriber<List<WiFiSignalMode>>{

        public GetSupportPowerListSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(List<WiFiSignalMode> signalModes) {
            if(getView() != null){
                getView().getSupportPowerListComplete(signalModes);
            }
        }
    }
}
