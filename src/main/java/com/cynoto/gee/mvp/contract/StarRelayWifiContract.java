/*
 * Pairs a presenter with a single fetch, getStarRelayWifi, with a view that gets start, stop, got
 * and empty notices, a refreshed StarAccessPoint list, an ssid input dialog, and setResult taking
 * one StarAccessPoint.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface StarRelayWifiContract {
    interface Presenter{
        void getStarRelayWifi();
    }

    interface View extends IBaseView{
        void notifyGetStarRelayWifiStared();
        void notifyGetStarRelayWifiStoped();
        void notifyGettedStarRelayWifi();
        void notifyStarRelayWifiNull();
        void notifyRereshStarRelayWifiData(List<StarAccessPoint> list);
        void showInputWifiSsidDialog();
        void setResult(StarAccessPoint starAccessPoint);
    }
}
