/*
 * Callbacks for the main linked-device screen. They cover the device list and its live traffic,
 * loading and empty states, advert and operator info, router changes and state, and several
 * upgrade, reboot, reset and offline prompts. The device-online view, the no-device view and the
 * speed-up rocket each have a show method and a matching dismiss method.
 */
package com.cynoto.mvp.view.main;

import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.domain.model.UnicomSpeedUpStatus;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.RealTimeTraffic;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.Router;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface LinkedDeviceView extends IBaseView {
    void showNotOperateView();

    void showSetQuickConnectOnlineList(List<ConnDevice> devices);

    void showSetRptOnlineList(List<String> rptOnlineNames);

    void notifyShowTopAdvert(AdvertInfo advert);

    /**
     * Paired with notifyDismissLoading below.
     */
    void notifyShowLoading();

    void notifyDismissLoading();

    void showSetDeviceOnlineView(String uuid);
    void dismissSetDeviceOnlineView();

    void showNoConnDeviceView();
    void dismissNoConnDeviceView();

    void notifyClearConnListView();

    void notifySetRptBinding(String uuid);

    void notifyGettedDeviceList(List<ConnDevice> connDevices);

    void notifyGettedDeviceListTraffic(RealTimeTraffic realtimeTraffic);

    void setUserAvatar();

    void showNewMsgTracPoint(boolean needShow);

    void onRouterChange(Router router);

    /**
     * Takes a version string and an int type, the same signature as showRebootView, showResetView
     * and showResetPartView.
     */
    void showUpgradeRomView(String newVersion, int type);

	void showForcedUpgradeView(GeeRomInfo geeRomInfo);

    void updateOperatorInfo(Operator operator);

    void updateRouterState();

    void dismissMiddleContain();

    void showUnicomSpeedUpRocket(UnicomSpeedUpStatus unicomSpeedUpStatus);

    void dismissUnicomSpeedUpRocket();

    /**
     * Takes the same status type as the rocket show call above, but signals a successful start.
     */
    void notifyStartUnicomSpeedUpSuccess(UnicomSpeedUpStatus ust);

    public void showRebootView(String newVersion, int type);

    public void showResetView(String newVersion, int type);

    public void showResetPartView(String newVersion, int type);

    public void showRouterOfflineView();
}
