/*
 * Contract for the main connection tab. The view exposes many display hooks: router state and
 * progress, binding outcomes, add-device refusals, router lists, user info and diagnosis
 * readiness. The presenter offers router list loading, binding of the current Wi-Fi router,
 * status, guest Wi-Fi and message checks, ROM upgrade and add-more-device handling. Router state
 * reaches the view as Router objects. The middle-view update also takes a connection-active flag
 * and a RouterActive value.
 */
package com.cynoto.gee.mvp.contract;

import android.content.Intent;

import com.cynoto.domain.model.AddMoreDevice;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.WanInternetInfo;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.user.User;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

import rx.Subscriber;

public interface BaseTabConnContract {

    public interface View extends IBaseView {

        void onRouterChange(Router router);

        void notifyClearConnListView();

        void showRouterForceUpgradeView(Router router);

        void hideRouterForceUpgradeView();

        void onRouterActiveFinish(String msg);

        void updateMiddleViewByRouterState(Router router, boolean isConnActive, RouterActiveConfig.RouterActive routerActive);

        void setTopRouterBannerState(Router router,boolean isConnActive);

        void jump2AddStarPage();

        void jump2AddWpsPage();

        void showConnActiveLoadingView();

        void showConnActiveNoConnView();

        void hideConnActiveView();

        void showAddMoreDeviceView();

        void dismissAddMoreDeviceView();

        /**
         * Each showAdd refusal here stands for one pair of target (Star, Wps, Iot, More or Router)
         * and cause. None of them takes an argument, so a new refusal case needs a new method.
         */
        void showAddStarNotSupportRouterOffline();

        void showAddStarNotSupportAp();

        void showAddStarNotSupportNoRouter();

        void showAddWpsNotSupportRouterOffline();

        void showAddWpsNotSupportAp();

        void showAddWpsNotSupportNoRouter();

        void showAddWpsNotSupportStar();

        void showAddIotNotSupportAp();

        void showAddIotNotSupportNoRouter();

        void showAddIotNotSupportRouterOffline();

        void showAddIotNotSupportStar();

        void showAddMoreNotSupportRomNeedUpagred();

        void showAddIotNotSupportGeeGo();

        void showAddIotNotSupportGeeOne();

        void showAddRouterNotCynoTo();


        /**
         * Among the binding outcomes, only the bound-by-other and bind-limit callbacks carry a
         * message string.
         */
        void showBindRouterSuccess();

        void showCurrentWifiRouterBindedBySomebody();

        void showCurrentWifiRouterBindedByOther(String message);

        void showCurrentWifiRouterBindedBySelf();

        void showErrorLimitBindRouter(String message);

        void updateUserInfo(User user);

        void showNewMsgTracPoint(boolean isShowTracPoint);

        void showRouterListView(List<Router> routers);

        void dismissRouterListView();

        void showRouterNullView();

        void hideRouterNullView();

        /**
         * Of the active-state views, the part-reset, reset, reboot, upgrade and AP-unbinding views
         * take a router name and progress value. The offline and AP-pattern views take nothing.
         */
        void showRouterActiveOfflineView();

        void showRouterActivePartResetingView(String name, int progress);

        void showRouterActiveResetingView(String name, int progress);

        void showRouterActiveRebootingView(String name, int progress);

        void showRouterActiveUpgradingView(String name, int progress);

        void starInitCurrentWifiRouterByWeb();

        void startBindCurrentWifiRouterByWeb();

        void hideRouterActiveView();

        void dismissSetDeviceOnlineView();

        void showRouterActiveApPatternUnbindingView(String name, int progress);

        void showRouterActiveApPatternView();

        void jump2AddIotDevicePage();

        void notifyIsCurrentRouterNetCanDiagnose(boolean isCanDiagnose);

        /**
         * Differs from updateMiddleViewByRouterState: it carries a flag in place of the connection
         * state and RouterActive value.
         */
        void updateRouterState(Router currentRouter, boolean isUpdateMidViewState);

        void notifyOnlineCanJump2RouterDiagnose(WanInternetInfo wanInternetInfo);

    }

    public interface Presenter {

        void handleBindRouter(Intent intent);

        void checkRouterNetType4Diagnose();

        void checkWanInternetState4RouterDiagnose();

        void checkIsRouterBinded(String curMac);

        /**
         * Binding takes a full SystemConfig, while checkIsRouterBinded needs only a MAC string.
         */
        void bindCurrentWifiRouter(SystemConfig systemConfig);

        void getRouterListFromServer();

        /**
         * Takes a caller-supplied rx Subscriber, so the caller decides how the server result is
         * handled, unlike the no-argument getRouterListFromServer.
         */
        void updateRouterListFromServer(Subscriber subscriber);

        void checkWanInfo4CheckRouterStatus();

        void checkSystemToolStatus();

        void upgradeRom();

        void getSupportAddIotList();

        /**
         * This is one of three presenter methods that return a value. The other two are isRpt and
         * getSupportAddMoreDeviceList.
         */
        boolean isGuestWifiRunning();

        void checkHasNewMessage();

        void checkGuestWifiStatus();

        /**
         * Accepts the same element type that getSupportAddMoreDeviceList returns.
         */
        void onClickAddMoreDevice(AddMoreDevice addMoreDevice);

        void getOperatorInfo();

        void checkIsRpt();

        boolean isRpt();

        List<AddMoreDevice> getSupportAddMoreDeviceList();

        void refreshSupportAddMoreDeviceList();

        void getLinkWifiRouterInfo4Bind();
    }

}
