/*
 * Drives the relay setup screen by first fetching the connected router's system config and then
 * submitting a bridge-and-bind request with the chosen access point. The fetched config is kept in
 * the shared RouterManager, and submit reads its MAC from there. That makes a successful
 * getSystemInfo a precondition for submit. The SSID picked at submit time waits in tmpSsid until
 * the submit subscriber succeeds and navigates on with it. A "star_relay_success" local event
 * closes the view.
 */
package com.cynoto.mvp.presenter.tools.star;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.RouterInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.star.StarRelayConfigView;
import com.cynoto.navigat.Navigator;

import org.json.JSONObject;

public class StarRelayConfigPresenter extends BasePresenter<StarRelayConfigView> {

    /**
     * Written by submit and read later in SubmitStatusSubscriber.onNext; holds the typed SSID, or
     * the access point's own SSID when none was typed.
     */
    private String tmpSsid;

    public StarRelayConfigPresenter(StarRelayConfigView mContext) {
        super(mContext);
        // Registers the event name so onDispatchLocalEvent receives it.
        putEventToHub("star_relay_success");
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        if ("star_relay_success".equals(intent.getAction()) && null != getView()) {
            getView().destroyView();
        }
    }

    public void getSystemInfo() {

        // The result lands in RouterInfoStatusSubscriber, which stores or clears the config that
        // submit depends on.
        UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber());
    }

    public void submit(StarAccessPoint accessPoint, String ssid, String pwd) {
        if (!TextUtils.isEmpty(ssid)) {
            tmpSsid = ssid;
        } else {
            // Example: ssid "" makes tmpSsid the access point's SSID, but the empty ssid itself,
            // not tmpSsid, is what is passed to setBridgeAndBind below.
            tmpSsid = accessPoint.getSSID();
        }

        SystemConfig systemConfig = RouterManager.sharedInstance().getSystemConfig();
        // With no stored config (never fetched, or cleared after a failed fetch) submit makes no
        // request and gives the view no feedback.
        if (null != systemConfig) {
            UseCaseManager.getClientApiUseCase().setBridgeAndBind(systemConfig.getMac(), accessPoint, ssid, pwd,
                    null,
                    new SubmitStatusSubscriber());
        }
    }

    public class SubmitStatusSubscriber extends BaseSubscriber<JSONObject> {

        public SubmitStatusSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(JSONObject model) {
            if (null != getView()) {
                Navigator.starRelaySubmintSuccess(getView().getActivityContext(), null, tmpSsid);
            }
        }
    }

    public class RouterInfoStatusSubscriber extends BasePresenter<StarRelayConfigView>.BaseSubscriber<SystemConfig> {
        public RouterInfoStatusSubscriber() {
            super(true, false);
        }

        @Override
        public void onError(Throwable e) {
            // Clearing the shared config makes later submits do nothing until a fetch succeeds.
            RouterManager.sharedInstance().setSystemConfig(null);
            showErrorTip("请连接当前路由器WiFi");
        }

        @Override
        public void onNext(SystemConfig model) {
            RouterManager.sharedInstance().setSystemConfig(model);
            if (getView() != null) {
                // Runs only after the config is stored, so the view can read it from
                // RouterManager.
                getView().setDefaultName();
            }
        }
    }
}
