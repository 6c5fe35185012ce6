/*
 * Runs the connection tab: it reacts to local broadcast actions and calls the stApi and romApi
 * services using the current user token and router id. Inner BaseSubscriber classes receive each
 * asynchronous response and turn it into view updates. Shared state sits in RouterManager,
 * UserManager, ClientCache and RouterActiveConfig, and several subscribers write to it (the
 * force-upgrade flag, a router's online state, the stored system config) before refreshing the
 * view. Binding runs as a chain: getLinkWifiRouterInfo4Bind leads to bindCurrentWifiRouter, then
 * checkIsRouterBinded, and the later bind-callback broadcast goes to handleBindRouter, which
 * reloads the router list. The view can be null, so calls to it are guarded.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.app.v1.RouterListMapper;
import com.cynoto.domain.mapper.app.v1.SmartHomeDeviceMapper;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.domain.mapper.app.v1.ToolStatusMapper1;
import com.cynoto.domain.mapper.clientapi.WanInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.GuestNetworkMapper;
import com.cynoto.domain.mapper.clientapi.v1.WanInternetStateMapper;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.AddMoreDevice;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.WanInternetInfo;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.domain.model.tools.SystemToolState;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.TabConnContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import rx.Subscriber;

/**
 * Abstract base for the tab presenter; concrete subclasses get broadcast handling, the
 * add-more-device menu, bind flow and router status checks from here, and reach the services
 * through the inherited stApi, romApi, context and addSubscription.
 */
public abstract class BaseTabConnPresenter extends BasePresenter<TabConnContract.View> implements TabConnContract.Presenter {
    /**
     * Action code handed to ActionSubscriber by upgradeRom and matched again in onActionSuccess;
     * the two must stay equal for the success handling to run.
     */
    private static final int ACTION_UPGRADE_ROM = 0x111;

    //false:初始状态；true:已运行状态
    private boolean isGuestWifiRunning = false;

    /**
     * Built lazily by getSupportAddMoreDeviceList from the add_device XML resource, and replaced
     * on every refreshSupportAddMoreDeviceList call.
     */
    private List<AddMoreDevice> supportAddMoreDeviceList;

    /**
     * Each action string registered here must match one of the branches in onReceiveEvent exactly,
     * or the broadcast is delivered but ignored.
     */
    BaseTabConnPresenter() {
        //添加监听事件
        putEvent2Hub("action_user_info_changed");
        putEvent2Hub("action_user_msg_changed");
        putEvent2Hub("action_router_unbinded");
        putEvent2Hub("action_router_stauts_changed");
        putEvent2Hub("action_network_state_changed");
        putEvent2Hub("action_router_bind_callback");
        putEvent2Hub("action_ignore_detect_device");
        putEvent2Hub("action_guest_wifi_open_closed_change");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("action_user_info_changed".equals(action)) {
            if (view != null) {
                view.updateUserInfo(UserManager.getCurrentUser());
            }
        } else if ("action_user_msg_changed".equals(action)) {
            if (view != null) {
                view.showNewMsgTracPoint(ClientCache.hasNewMessage());
            }
        } else if ("action_router_unbinded".equals(action)) {
            if (view != null) {
                // An unbind passes true as the second argument, while a plain status change below
                // passes false, so the view can tell the two cases apart.
                view.updateRouterState(RouterManager.getCurrentRouter(), true);
            }
        } else if ("action_router_stauts_changed".equals(action)) {
            if (view != null) {
                view.updateRouterState(RouterManager.getCurrentRouter(), false);
            }
        } else if ("action_network_state_changed".equals(action)) {
            if (view != null) {
                view.dismissSetDeviceOnlineView();
            }
        } else if ("action_router_bind_callback".equals(action)) {
            handleBindRouter(intent);
        } else if ("action_ignore_detect_device".equals(action)) {
            // A non-empty device model shows the set-device-online view for that model; a missing
            // or empty extra hides it instead.
            String model = intent.getStringExtra("key_router_device_model");
            if (view != null) {
                if (!TextUtils.isEmpty(model)) {
                    view.showSetDeviceOnlineView(model);
                } else {
                    view.dismissSetDeviceOnlineView();
                }
            }
        } else if ("action_guest_wifi_open_closed_change".equals(action)) {
            checkGuestWifiStatus();
        }
    }

    @Override
    public void checkIsRpt() {
        if (view != null) {
            view.setTotalTrafficStatus(!isRpt());
        }
    }

    @Override
    public boolean isRpt() {
        return RouterManager.isRpt();
    }

    @Override
    public void checkSystemToolStatus() {
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        String appVersion = GeeApplication.getInstance().getAppVersionCode();
        addSubscription(stApi.checkToolRomversionFcwWeeklyreportStatus(token, rid, appVersion, new ToolStatusMapper1(rid), new SystemToolStatusubscriber()));
    }

    @Override
    public boolean isGuestWifiRunning() {
        return isGuestWifiRunning;
    }

    @Override
    public void checkGuestWifiStatus() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getGuestWifiStatus(rid, new GuestNetworkMapper(rid), new GuestWifiStatusSubscriber()));
    }

    @Override
    public void upgradeRom() {
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(stApi.upgradeRom(token, rid, null, new ActionSubscriber(ACTION_UPGRADE_ROM, true, true)));
    }

    @Override
    public List<AddMoreDevice> getSupportAddMoreDeviceList() {
        if (supportAddMoreDeviceList == null) {
            refreshSupportAddMoreDeviceList();
        }
        return supportAddMoreDeviceList;
    }

    @Override
    public void refreshSupportAddMoreDeviceList() {
        //读取本地config
        supportAddMoreDeviceList = new ArrayList<>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(R.xml.add_device);
            parser.getProperty("");
            int eventType = parser.getEventType();
            AddMoreDevice device = null;
            // nextText leaves the parser on the child's end tag, so the following next() moves on
            // to the next sibling and the END_TAG case sees only that child's name, not an item.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        if ("item".equals(tag)) {
                            device = new AddMoreDevice();
                        } else if ("action_id".equals(tag)) {
                            device.setActionCode(parser.nextText());
                        } else if ("name".equals(tag)) {
                            device.setActionNameResKey(parser.nextText());
                        } else if ("icon".equals(tag)) {
                            device.setIconResKey(parser.nextText());
                        }
                    }
                    break;
                    case XmlPullParser.END_TAG: {
                        if ("item".equals(tag)) {
                            supportAddMoreDeviceList.add(device);
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The parser is closed in finally so the XML resource is released on both the normal
            // and the error path.
            if (parser != null) {
                parser.close();
            }
        }
    }

    @Override
    public void onClickAddMoreDevice(AddMoreDevice device) {
        if (device != null) {
            String actionCode = device.getActionCode();
            // Read once per click; a router whose active mode reports isActiving is treated the
            // same as an offline router in every branch below.
            RouterActiveConfig.RouterActive activing = RouterActiveConfig.getRouterActiveMode(RouterManager.getCurrentRouterId());
            Router router = RouterManager.getCurrentRouter();

            // Code 1001 needs no router checks here; the lookup of the connected router drives the
            // rest of the bind flow.
            if ("1001".equals(actionCode)) {
                getLinkWifiRouterInfo4Bind();
                AnalysisHelper.onEvent("event_add_more_router_click");
            } else if ("1002".equals(actionCode)) {
                if (router != null) {
                    // Three device models are turned away first, each with its own message, before
                    // the AP, offline and upgrade checks.
                    if (DeviceModel.isGeeGo(router.getDeviceModel())) { //GeeGo不支持添加Iot
                        if (view != null) {
                            view.showAddIotNotSupportGeeGo();
                        }
                    } else if (DeviceModel.isStar(router.getDeviceModel())) {    //Star不支持添加Iot
                        if (view != null) {
                            view.showAddIotNotSupportStar();
                        }
                    } else if (DeviceModel.isGeeOne(router.getDeviceModel())) {    //geeone不支持添加Iot
                        if (view != null) {
                            view.showAddIotNotSupportGeeOne();
                        }
                    } else if (router.isAp()) {
                        if (view != null) {
                            view.showAddIotNotSupportAp();
                        }
                    } else if (!router.isOnline() || (activing != null && activing.isActiving())) {
                        if (view != null) {
                            view.showAddIotNotSupportRouterOffline();
                        }
                    } else {
                        // Even an online, supported router cannot add devices while RouterManager
                        // reports a forced upgrade is pending; that flag is set and cleared by
                        // SystemToolStatusubscriber and onActionSuccess.
                        if (RouterManager.isCurrentRouterNeedForceUpgrade()) {
                            if (view != null) {
                                view.showAddMoreNotSupportRomNeedUpagred();
                            }
                        } else {
                            if (view != null) {
                                view.jump2AddIotDevicePage();
                            }
                        }
                    }
                } else {
                    // With no current router, a message is shown only when isNotOwnDevice is true;
                    // otherwise the click shows nothing but the event is still logged.
                    if (RouterManager.sharedInstance().isNotOwnDevice()) {
                        if (view != null) {
                            view.showAddIotNotSupportNoRouter();
                        }
                    }
                }
                AnalysisHelper.onEvent("event_add_more_iot_click");
            } else if ("1003".equals(actionCode)) {
                if (router != null) {
                    if (router.isAp()) {
                        if (view != null) {
                            view.showAddStarNotSupportAp();
                        }
                    } else if (!router.isOnline() || (activing != null && activing.isActiving())) {
                        if (view != null) {
                            view.showAddStarNotSupportRouterOffline();
                        }
                    } else {
                        if (RouterManager.isCurrentRouterNeedForceUpgrade()) {
                            if (view != null) {
                                view.showAddMoreNotSupportRomNeedUpagred();
                            }
                        } else {
                            if (view != null) {
                                view.jump2AddStarPage();
                            }
                        }
                    }
                } else {
                    if (RouterManager.sharedInstance().isNotOwnDevice()) {
                        if (view != null) {
                            view.showAddStarNotSupportNoRouter();
                        }
                    }
                }
                AnalysisHelper.onEvent("event_add_more_star_click");
            } else if ("1004".equals(actionCode)) {
                if (router != null) {
                    // For code 1004 the Rpt check comes before the AP and offline checks, so an
                    // Rpt router always gets the first message even when it is also offline.
                    if (router.isRpt()) {
                        if (view != null) {
                            view.showAddWpsNotSupportStar();
                        }
                    } else if (router.isAp()) {
                        if (view != null) {
                            view.showAddWpsNotSupportAp();
                        }
                    } else if (!router.isOnline() || (activing != null && activing.isActiving())) {
                        if (view != null) {
                            view.showAddWpsNotSupportRouterOffline();
                        }
                    } else {
                        if (RouterManager.isCurrentRouterNeedForceUpgrade()) {
                            if (view != null) {
                                view.showAddMoreNotSupportRomNeedUpagred();
                            }
                        } else {
                            if (view != null) {
                                view.jump2AddWpsPage();
                            }
                        }
                    }
                } else {
                    if (RouterManager.sharedInstance().isNotOwnDevice()) {
                        if (view != null) {
                            view.showAddWpsNotSupportNoRouter();
                        }
                    }
                }
                AnalysisHelper.onEvent("event_add_more_wps_click");
            }
        }
    }

    //获取当前已连接路由器信息
    @Override
    public void getLinkWifiRouterInfo4Bind() {
        addSubscription(stApi.getRouterInfo(new RouterInfoMapper(), new LinkWifiRouterInfo4BindSubscriber()));
    }

    @Override
    public void checkWanInfo4CheckRouterStatus() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getWanInfo(rid, new WanInfoMapper(rid), new CheckWanInfo4CheckRouterStatusSubscriber()));
    }

    @Override
    public void checkWanInternetState4RouterDiagnose() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getInternetInfo(rid, new WanInternetStateMapper(), new WanInternetState4RouterDiagnoseSubscriber()));
    }

    @Override
    public void bindCurrentWifiRouter(SystemConfig config) {
        if (!config.isRpt()) {
            if (config.isAccepted()) {
                if (config.isNetOk()) {
                    checkIsRouterBinded(config.getMac());
                } else {
                    if (view != null) {
                        view.showNetworkError();
                    }
                }
            } else {
                if (view != null) {
                    view.starInitCurrentWifiRouterByWeb();
                }
            }
        } else {
            if (view != null) {
                view.showAddRouterNotCynoTo();
            }
        }
    }

    @Override
    public void checkIsRouterBinded(String routerMac) {
        addSubscription(stApi.getRouterBindedInfo(UserManager.getCurrentUserToken(), routerMac, null, new CheckRouterBindSubscriber()));
    }

    @Override
    public void handleBindRouter(Intent intent) {
        if (intent == null) {
            return;
        }
        String code = intent.getStringExtra("code");
        String msg = intent.getStringExtra("msg");
        String mac = intent.getStringExtra("mac");
        if ("414".equals(code)) {
            if (view != null) {
                // The limit message receives the number of routers RouterManager currently holds,
                // turned into a string by concatenation.
                view.showErrorLimitBindRouter(RouterManager.sharedInstance().getCurrentRoutersSize() + "");
            }
        } else if ("415".equals(code)) {
            // Without a "(" in msg, for example "bound", the generic bound-by-somebody message is
            // shown instead of a name.
            if (TextUtils.isEmpty(msg) || msg.lastIndexOf("(") < 0) {
                if (view != null) {
                    view.showCurrentWifiRouterBindedBySomebody();
                }
            } else {
                if (view != null) {
                    // Keeps the text from the last "(" up to but not including the final
                    // character, so a message ending in ")" loses that bracket.
                    view.showCurrentWifiRouterBindedByOther(msg.substring(msg.lastIndexOf("("), msg.length() - 1));
                }
            }
        } else if ("416".equals(code)) {
            if (view != null) {
                view.showCurrentWifiRouterBindedBySelf();
            }
        } else if ("0".equals(code)) {
            // Code "0" always shows success, but the router list is reloaded only when a MAC came
            // with the broadcast; its colons are stripped before it is passed on.
            if (!TextUtils.isEmpty(mac)) {
                updateRouterListFromServer(new UpdateRouterListSubscriber(Device.stripColon(mac)));
            }
            if (view != null) {
                view.showBindRouterSuccess();
            }
        } else {
            if (view != null) {
                view.showErrorMsg(msg);
            }
        }
    }

    @Override
    public void updateRouterListFromServer(Subscriber subscriber) {
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.getRouterList(token, new RouterListMapper(), subscriber));
    }

    @Override
    public void getRouterListFromServer() {
        LogUtil.logNormalError("=TabConn=获取路由器列表===");
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.getRouterList(token, new RouterListMapper(), new RouterListSubscriber()));
    }

    @Override
    public void checkHasNewMessage() {
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.checkHasNewMessage(token, null, new NewMsgSubscriber()));
    }

    @Override
    public void getOperatorInfo() {
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(stApi.getOperatorInfo(token, rid, new NpInfoMapper(rid), new OpratorStatusSubscriber()));
    }

    @Override
    public void getSupportAddIotList() {
        if (RouterManager.isRpt() || RouterManager.isAp() || RouterManager.isGeeGo()) {
            return;
        }
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(stApi.getSupportAddIotList(token, rid, new SmartHomeDeviceMapper(), new TActionSubscriber<List<SmartHomeDevice>>(false, false)));
    }

    @Override
    public void checkRouterNetType4Diagnose() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getWanInfo(rid, new WanInfoMapper(rid), new CheckRouterNetType4DiagnoseSubscriber()));
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_UPGRADE_ROM:
                // Clears the force-upgrade flag, records the start of the upgrade for this router
                // in RouterActiveConfig and drops the saved ROM info before the view reads the
                // router again.
                RouterManager.setCurrentRouterNeedForceUpgrade(false);
                RouterActiveConfig.startRouterUpgrade(RouterManager.getCurrentRouterId());
                ClientDataManager.saveRomInfo(null);
                view.updateRouterState(RouterManager.getCurrentRouter(), false);
                break;
        }
    }

    /**
     * Shows the operator np value; a null model is ignored and errors get only the base handling.
     */
    private class OpratorStatusSubscriber extends BaseSubscriber<Operator> {
        public OpratorStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(Operator model) {
            if (model != null && view != null) {
                view.showOperatorInfo(model.getNp());
            }
        }
    }

    /**
     * Holds the guest wifi result in isGuestWifiRunning as well as showing it, so
     * isGuestWifiRunning reflects the last successful response.
     */
    private class GuestWifiStatusSubscriber extends BaseSubscriber<GuestNetwork> {
        public GuestWifiStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(GuestNetwork data) {
            if (data != null && view != null) {
                // Counts as running only when the router reports it running and the current router
                // is not Rpt; a null response leaves the previous value untouched.
                isGuestWifiRunning = data.isRunning() && !RouterManager.isRpt();
                view.showGuestWifiConnItem(isGuestWifiRunning);
            }
        }
    }

    /**
     * Receives the system config of the router on the connected network at the start of the bind
     * flow.
     */
    public class LinkWifiRouterInfo4BindSubscriber extends BaseSubscriber<SystemConfig> {
        public LinkWifiRouterInfo4BindSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed lookup clears any system config stored for an earlier network before the
            // not-CynoTo message is shown.
            RouterManager.sharedInstance().setSystemConfig(null);
            if (view != null) {
                view.showAddRouterNotCynoTo();
            }
        }

        @Override
        public void onNext(SystemConfig config) {
            // Both storing the config and continuing the bind flow are skipped when either the
            // config or the view is null.
            if (config != null && view != null) {
                RouterManager.sharedInstance().setSystemConfig(config);
                bindCurrentWifiRouter(config);
            }
        }
    }

    /**
     * Reads the bind status from the trans_data object; a response without that object is ignored.
     */
    private class CheckRouterBindSubscriber extends BaseSubscriber<JSONObject> {

        public CheckRouterBindSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(JSONObject response) {
            if (view != null && response != null && response.optJSONObject("trans_data") != null) {
                JSONObject data = response.optJSONObject("trans_data");
                // A missing is_bind key falls back to 0, so the router is treated as not bound and
                // web binding starts.
                boolean isBind = data.optInt("is_bind", 0) == 1;
                if (!isBind) {
                    view.startBindCurrentWifiRouterByWeb();
                } else {
                    JSONObject userInfo = data.optJSONObject("userinfo");
                    String userName = userInfo.optString("username");
                    String uid = userInfo.optString("uid");
                    // The uid comparison runs first, so the current user's own binding is reported
                    // as such even when a username is present; an empty username with another uid
                    // gets the generic message.
                    if (!TextUtils.isEmpty(uid) && uid.equals(UserManager.getCurrentUserId())) {
                        view.showCurrentWifiRouterBindedBySelf();
                    } else if (TextUtils.isEmpty(userName)) {
                        view.showCurrentWifiRouterBindedBySomebody();
                    } else {
                        view.showCurrentWifiRouterBindedByOther(userName);
                    }
                }
            }
        }
    }

    /**
     * Reloads the view from RouterManager's current router instead of reading the list parameter.
     */
    private class RouterListSubscriber extends BaseSubscriber<List<Router>> {

        public RouterListSubscriber() {
            super(false, true);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // After a failed list load, a router still marked online is rechecked through its WAN
            // info, which can switch it to offline.
            Router router = RouterManager.getCurrentRouter();
            if (router != null && router.isOnline()) {
                checkWanInfo4CheckRouterStatus();
            }
        }

        @Override
        public void onNext(List<Router> routerList) {
            if (view != null) {
                view.updateRouterState(RouterManager.getCurrentRouter(), false);
            }
        }
    }

    /**
     * Keeps the current router's upgrade fields and the force-upgrade flag in step with the tool
     * status response.
     */
    private class SystemToolStatusubscriber extends BaseSubscriber<SystemToolState> {

        public SystemToolStatusubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A router that is in active mode keeps its force-upgrade flag when the request fails.
            RouterActiveConfig.RouterActive activing = RouterActiveConfig.getRouterActiveMode(RouterManager.getCurrentRouterId());
            if (activing == null || !activing.isActiving()) { //非活动状态的路由器，清除强制升级状态
                RouterManager.setCurrentRouterNeedForceUpgrade(false);
            }
        }

        @Override
        public void onNext(SystemToolState toolState) {
            // Responses with an empty rid or one for a router other than the current one are
            // dropped, so a late reply cannot change another router's flags.
            if (view == null || toolState == null || TextUtils.isEmpty(toolState.getRid()) || !toolState.getRid().equals(RouterManager.getCurrentRouterId())) {
                return;
            }
            GeeRomInfo romInfo = toolState.getRomInfo();
            if (romInfo != null) {
                Router router = RouterManager.getCurrentRouter();
                if (router != null) {
                    router.setNeedUpgrade(romInfo.isNeedUpgrade());
                    router.setUpgradeVersion(romInfo.getVersion());
                    router.setChangelog(romInfo.getChangeLog());
                }
                RouterManager.setCurrentRouterNeedForceUpgrade(romInfo.isForceUpgrade());
                // The early return keeps the flag that was just set to true; without it the last
                // line would clear it again.
                if (romInfo.isForceUpgrade()) { //强制升级，更改状态
                    view.updateRouterState(RouterManager.getCurrentRouter(), false);
                    return;
                } else if (toolState.showNewPoint()) {
                    LocalBroadcast.dispatchTabToolTrackPoint(toolState.uniqueKey());
                }
            } else if (toolState.showNewPoint()) {
                LocalBroadcast.dispatchTabToolTrackPoint(toolState.uniqueKey());
            }
            // Reached only when no forced upgrade applies, so the flag ends up false in both
            // remaining cases.
            RouterManager.setCurrentRouterNeedForceUpgrade(false);
        }
    }

    private class CheckRouterNetType4DiagnoseSubscriber extends BaseSubscriber<WanInfo> {

        CheckRouterNetType4DiagnoseSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (view != null) {
                view.notifyIsCurrentRouterNetCanDiagnose(false);
            }
        }

        @Override
        public void onNext(WanInfo wanInfo) {
            if (view != null) {
                // Diagnosis is allowed only for a non-null WAN info that is not Wisp and whose rid
                // matches the current router; any other result, including an error, reports false.
                if (wanInfo != null && !wanInfo.isWisp() && !TextUtils.isEmpty(wanInfo.getRid()) && wanInfo.getRid().equals(RouterManager.getCurrentRouterId())) {
                    view.notifyIsCurrentRouterNetCanDiagnose(true);
                } else {
                    view.notifyIsCurrentRouterNetCanDiagnose(false);
                }
            }
        }
    }

    private class CheckWanInfo4CheckRouterStatusSubscriber extends BaseSubscriber<WanInfo> {

        public CheckWanInfo4CheckRouterStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(WanInfo wanInfo) {
            Router router = RouterManager.getCurrentRouter();
            // A WAN that reports its network as not ok marks the router offline and refreshes the
            // view; a good result changes nothing.
            if (view != null && router != null && wanInfo != null) {
                if (!wanInfo.isNetOk()) { //路由器已经离线
                    router.setIsOnline(false);
                    view.updateRouterState(RouterManager.getCurrentRouter(), false);
                }
            }
        }
    }

    private class WanInternetState4RouterDiagnoseSubscriber extends BaseSubscriber<WanInternetInfo> {

        public WanInternetState4RouterDiagnoseSubscriber() {
            // Unlike the other subscribers here, it passes true for both BaseSubscriber flags.
            super(true, true);
        }

        @Override
        public void onNext(WanInternetInfo wanInternetInfo) {
            if (view != null) {
                view.notifyOnlineCanJump2RouterDiagnose(wanInternetInfo);
            }
        }
    }

    private class NewMsgSubscriber extends BaseSubscriber<JSONObject> {
        public NewMsgSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(JSONObject response) {
            LogUtil.logNormalError("=====NewMsgSubscriber======" + response);
            if (response != null && view != null) {
                // Only a trans_data value of 1 means a new message; a missing key or any other
                // number counts as none, and that result is cached in ClientCache.
                boolean hasNewMessage = response.optInt("trans_data", 0) == 1;
                ClientCache.setsNewMessage(hasNewMessage);
                view.showNewMsgTracPoint(hasNewMessage);
            }
        }
    }

    /**
     * Carries the colon-stripped MAC from a successful bind so that it goes to RouterManager along
     * with the reloaded list.
     */
    private class UpdateRouterListSubscriber extends BaseSubscriber<List<Router>> {
        private String switchMac;

        public UpdateRouterListSubscriber(String switchMac) {
            super(true, false);
            this.switchMac = switchMac;
        }

        @Override
        public void onNext(List<Router> routerList) {
            // A null list is ignored; otherwise the routers and switchMac are passed to setRouters
            // before the view is refreshed with the unbind-style true argument.
            if (routerList != null) {
                RouterManager.sharedInstance().setRouters(routerList, switchMac);
                if (view != null) {
                    view.updateRouterState(RouterManager.getCurrentRouter(), true);
                }
            }
        }
    }
}
