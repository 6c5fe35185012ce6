/*
 * Sets up a star relay by sending the chosen access point's SSID, password, encryption and
 * channel, plus the star's own SSID and password, to romApi together with the star MAC. The MAC,
 * the default SSID and whether configuration is possible all come from the SystemConfig held by
 * RouterManager. getLinkWifiRouterInfo fetches and stores that config, or clears it on error. The
 * constructor registers an event name, and onReceiveEvent closes the view when that event arrives.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.StarRelayConfigContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class StarRelayConfigPresenter extends BasePresenter<StarRelayConfigContract.View>
        implements StarRelayConfigContract.Presenter {

    /**
     * Code handed to ActionSubscriber for the relay request and matched in onActionSuccess.
     */
    private final int ACTION_CONFIG_STAR_RELAY = 1;

    /**
     * SSID reported to the view after a successful relay setup. It is the requested starSsid, or
     * the access point's SSID when starSsid is empty.
     */
    private String tmpSsid;

    @Inject
    StarRelayConfigPresenter() {
        // This event name must stay identical to the string onReceiveEvent compares against, or
        // the view will never close on it.
        putEvent2Hub("action_star_relay_success");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("action_star_relay_success".equals(action) && view != null) {
            view.closeView();
        }
    }

    @Override
    public String getDefaultStarSsid() {
        // Stays null unless the checks below pass.
        String defaultStarSsid = null;
        SystemConfig config = RouterManager.sharedInstance().getSystemConfig();
        // Only a 12-character MAC gives a default, and any other value yields null. For example,
        // the MAC "D4EE07AABBCC" gives "CynoTo_STAR_AABBCC".
        if (config != null && !TextUtils.isEmpty(config.getMac()) && config.getMac().length() == 12) {
            // Suffix is the last six hex digits of the MAC
            defaultStarSsid = "CynoTo_STAR_" + config.getMac().substring(6, 12);
        }
        return defaultStarSsid;
    }

    @Override
    public void getLinkWifiRouterInfo() {
        // Fetches router info only while relay setup is not possible. If it already is, no request
        // is made and the view is not notified.
        if (!isCanConfigStarRelay()) {
            // The request's subscription goes through addSubscription, and its result goes to
            // LinkWifiRouterInfoSubscriber with both flags false.
            addSubscription(stApi.getRouterInfo(new RouterInfoMapper(), new LinkWifiRouterInfoSubscriber(false, false)));
        }
    }

    @Override
    public boolean isCanConfigStarRelay() {
        // Returns true only when a config is present and isUnbindRpt is true. A missing config
        // gives false.
        SystemConfig config = RouterManager.sharedInstance().getSystemConfig();
        if (config != null && config.isUnbindRpt()) {
            return true;
        }
        return false;
    }

    @Override
    public void configStarRelay(StarAccessPoint accessPoint, String starSsid, String starPwd) {
        // With no access point, nothing is sent and tmpSsid keeps its previous value.
        if (accessPoint == null) {
            return;
        }
        // Example: starSsid "" with access point SSID "Home" sets tmpSsid to "Home", yet the
        // request below still sends starSsid as given.
        if (!TextUtils.isEmpty(starSsid)) {
            tmpSsid = starSsid;
        } else {
            tmpSsid = accessPoint.getSSID();
        }

        // With no config, tmpSsid has already been updated, but no request is sent and no callback
        // follows.
        SystemConfig systemConfig = RouterManager.sharedInstance().getSystemConfig();
        if (systemConfig != null) {
            String token = UserManager.getCurrentUserToken();
            String starMac = systemConfig.getMac();
            String targetSsid = accessPoint.getSSID();
            String targetPwd = accessPoint.getPassword();
            String targetEncry = accessPoint.getEncryption();
            int targetChannel = accessPoint.getChannel();
            // The star MAC comes from the stored config, and the access point supplies the four
            // target values. starSsid and starPwd are sent exactly as passed in.
            addSubscription(romApi.configStarRelay(token, starMac, targetSsid, targetPwd,
                    targetEncry, targetChannel, starSsid, starPwd, null,
                    new ActionSubscriber(ACTION_CONFIG_STAR_RELAY, true, true)));
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // Only the relay action is handled, and the view is told only if one is attached.
        switch (actionCode) {
            case ACTION_CONFIG_STAR_RELAY:
                if (view != null) {
                    view.notifyCommitStarRelaySuccess(tmpSsid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the router info fetch, keeping RouterManager's SystemConfig in step with the latest
     * result.
     */
    private class LinkWifiRouterInfoSubscriber extends BaseSubscriber<SystemConfig> {

        public LinkWifiRouterInfoSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onError(Throwable e) {
            // Clearing the config makes isCanConfigStarRelay return false and getDefaultStarSsid
            // return null until a later fetch succeeds.
            RouterManager.sharedInstance().setSystemConfig(null);
            if (view != null) {
                view.showErrorLinkRouterFirst();
            }
        }

        @Override
        public void onNext(SystemConfig model) {
            // The config is stored before the view is notified, so anything the view reads while
            // handling setDefaultStarSsid sees the new value.
            RouterManager.sharedInstance().setSystemConfig(model);
            if (view != null) {
                view.setDefaultStarSsid();
            }
        }
    }
}
