/*
 * Pairs a presenter that configures a Star relay from a StarAccessPoint plus an ssid and password
 * with a view for the default ssid, a link-router-first error and a success that carries the wifi
 * name. isCanConfigStarRelay returns a boolean check.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 星球中继插头 配置界面
 */
public interface StarRelayConfigContract {
    interface Presenter{
        void getLinkWifiRouterInfo();
        void configStarRelay(StarAccessPoint relayAp,String relayApSsid,String relayApPassword);
        boolean isCanConfigStarRelay();

        String getDefaultStarSsid();
    }

    interface View extends IBaseView{
        void showErrorLinkRouterFirst();
        void setDefaultStarSsid();
        void notifyCommitStarRelaySuccess(String wifiName);
    }
}
