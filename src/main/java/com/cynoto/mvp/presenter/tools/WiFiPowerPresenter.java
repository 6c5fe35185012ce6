/*
 * Reads the transmit power of a WiFi band, the list of power modes the router supports, and sets a
 * new power on the current router through WiFiManager. Each request reports to WiFiPowerView
 * through its own subscriber. The set path keeps the requested power in its subscriber so the view
 * can be told which one was applied without a second read.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.request.ApiAction;
import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.domain.model.router.WiFiSignalMode;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.mvp.model.WiFiManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WiFiPowerView;

import java.util.List;

import rx.Subscription;

/**
 * 信号强度Presenter
 */
public class WiFiPowerPresenter extends BasePresenter<WiFiPowerView> {

    /**
     * 构造器
     *
     * @param mContext WiFiPowerView
     */
    public WiFiPowerPresenter(WiFiPowerView mContext) {
        super(mContext);
    }

    /**
     * 设置目标信号强度
     *
     * @param power WiFiPower
     */
    public void setPower(WiFiType wifiType, WiFiPower power) {
        String rid = RouterManager.getCurrentRouterId();
        // The requested power travels with the subscriber, because the response is not used to
        // report the new value.
        Subscription mSubscription = WiFiManager.setPower(rid, wifiType, power, new SetPowerSubscriber(power));
        addSubscription(mSubscription);
    }

    /**
     * 获取强度列表
     */
    public void getSupportPowerList(WiFiType wifiType) {
        String rid = RouterManager.getCurrentRouterId();
        // The list request takes only the router id.
        Subscription mSubscription = WiFiManager.getWiFiPowerList(rid, new GetSupportPowerListSubscriber());
        addSubscription(mSubscription);
    }

    /**
     * 获取强度
     */
    public void getPower(WiFiType wifiType) {
        String rid = RouterManager.getCurrentRouterId();
        // The router id is read per call, so the request follows the current router.
        Subscription mSubscription = WiFiManager.getPower(rid, wifiType, new GetPowerSubscriber());
        addSubscription(mSubscription);
    }

    /*****************
     * subscribers
     ****************/

    public class GetPowerSubscriber extends BaseSubscriber<WiFiPower> {

        public GetPowerSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(WiFiPower power) {
            // Results that arrive after the view has detached are dropped.
            if (null != getView()) {
                getView().getPowerComplete(power);
            }
        }

    }


    public class GetSupportPowerListSubscriber extends BaseSubscriber<List<WiFiSignalMode>> {

        public GetSupportPowerListSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(List<WiFiSignalMode> signalModes) {
            // The supported modes are passed on as received.
            if (null != getView()) {
                getView().getSupportPowerListComplete(signalModes);
            }
        }
    }


    public class SetPowerSubscriber extends BaseSubscriber<ApiAction> {

        /**
         * The power that was requested, kept so it can be reported when the call succeeds.
         */
        private WiFiPower power;

        public SetPowerSubscriber(WiFiPower power) {
            super(false, true);
            this.power = power;
        }

        @Override
        public void onNext(ApiAction jsonObject) {
            if (null != getView()) {
                // The view gets the key of the requested power, then the success tip.
                getView().setPowerComplete(power.getKey());
                getView().showSuccessTip(R.string.set_success);
            }
        }

    }


}
