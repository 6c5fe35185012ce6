/*
 * Presenter for a connected-devices screen. It reacts to local broadcast events, polls the current
 * router on a background schedule, and passes the merged device list, traffic figures, router
 * state and other status results to its view. The device list is built by a chain of asynchronous
 * calls, each started by the previous subscriber: fetch the list, sync icons and names, merge
 * notify settings, read the smart QoS status, then merge the per-device QoS config before the view
 * gets the list. Each later step writes into the shared connDeviceList, matching entries by MAC.
 * For the router path, isConnListBuilding is raised when the fetch starts and cleared when a final
 * step calls setSyncInfoComplete, and polling skips traffic ticks while it is raised. Polling
 * starts only through startPolling, and onPause tears it down through killPolling.
 */
package com.cynoto.mvp.presenter.main;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.GeeApp;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.app.RomUpgradeInfoMaper;
import com.cynoto.domain.mapper.app.RouterListMapper;
import com.cynoto.domain.mapper.app.SmartHomeDeviceMapper;
import com.cynoto.domain.mapper.app.StartUnicomSpeedUpMapper;
import com.cynoto.domain.mapper.app.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.app.ToolStatusMapper1;
import com.cynoto.domain.mapper.app.TopAdvertInfoMapper;
import com.cynoto.domain.mapper.app.UnicomSpeedUpStatusMapper;
import com.cynoto.domain.mapper.clientapi.AllDeviceNotifyTypeMapper;
import com.cynoto.domain.mapper.clientapi.AllDeviceSmartQosMapper;
import com.cynoto.domain.mapper.clientapi.ConnDeviceMapper;
import com.cynoto.domain.mapper.clientapi.DiscoverDeviceMapper;
import com.cynoto.domain.mapper.clientapi.RealTimeTrafficMapper;
import com.cynoto.domain.mapper.clientapi.RptConnDeviceMapper;
import com.cynoto.domain.mapper.clientapi.SmartQosMapper;
import com.cynoto.domain.mapper.openapi.RouterInfoMapper;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.domain.model.AdvertModel;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.UnicomSpeedUpStatus;
import com.cynoto.domain.model.device.SynchDeviceInfo;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.RealTimeTraffic;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.tools.SystemToolState;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.mvp.model.AddDevice;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.main.LinkedDeviceView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.MacUtil;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.util.AnalyAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * 已连接设备
 * 辅助AddDevicePresenter
 */
@Deprecated
public class LinkedDevicePrensenter extends BasePresenter<LinkedDeviceView> {
    /**
     * Combined with the 2000 ms period below, ticks 1 to 4 fetch traffic and tick 5 does the full
     * refresh. A full refresh therefore runs every 5 × 2000 = 10000 ms.
     */
    private static final int DEVICE_POLLING_INTERVALS = 5;//每轮询5次刷新一次设备列表
    private static final int TRAFFIC_START_DELAY_TIME = 2000;//实时流量启动延时
    private static final int TRAFFIC_SLEEP_TIME = 2000;//实时流量轮询时间间隔
    /**
     * Counts ticks since the last full refresh. Only the polling task changes it, and it is reset
     * to 0 on tick 5. killPolling does not reset it, so a restarted schedule continues from the
     * old count.
     */
    private int trafficPollingCount = 0;//用于设备列表轮询
    /**
     * Pausing only sets this flag. The scheduled task keeps firing but does nothing except log
     * until the flag is set again.
     */
    private boolean isContinuePolling = false;//是否继续轮询
    /**
     * Read and cleared by the list subscribers' constructors, so the loading indicator appears
     * only for the first fetch after construction or after initConnDeviceList.
     */
    private boolean isFirstLoadConnDevice = true;//是否第一次加载设备列表
    /**
     * Raised in ConnDeviceSubscriber.onStart and cleared only through setSyncInfoComplete. If a
     * chain never reaches a step that clears it, traffic ticks keep being skipped until a later
     * chain clears it.
     */
    private boolean isConnListBuilding = false;//获取设备列表 设备名称 设备图标 没有完成同步之前 isConnListBuilding=true
    /**
     * Created lazily in getAddDevices and destroyed in onDestroy if it exists.
     */
    private AddDevicePresenter addDevicePresenter;

    /**
     * Both mappers are created once, on first use, and reused for every later request.
     */
    private RouterListMapper routerListMapper;
    private ConnDeviceMapper connDeviceMapper;
    /**
     * Last smart QoS status stored by SmartQosSubscriber. It can be null, and initConnDeviceList
     * resets it.
     */
    private SmartQos mSmartQos;
    /**
     * Kept from the last advert fetch even when the advert is not shown, so setAdImageInvalid can
     * mark its image URL.
     */
    private AdvertInfo mTopAdvertInfo;

    /**
     * Set by the user-info-change event and used on the next resume to refresh the avatar once.
     */
    private boolean isUserAvatarChanged;
    /**
     * Non-null exactly while a polling task is scheduled. initPolling uses this to avoid
     * scheduling a second task.
     */
    private ScheduledFuture scheduledFuture;
    /**
     * Replaced by each list fetch and then changed in place by the merge steps. The view receives
     * this same list object.
     */
    private List<ConnDevice> connDeviceList;

    @Override
    public boolean isReceiveNotifyMessage() {
        return false;
    }

    /**
     * The event names registered here are the actions onDispatchLocalEvent tells apart.
     */
    public LinkedDevicePrensenter(LinkedDeviceView mContext) {
        super(mContext);
        putEventToHub("action_user_info_change");
        putEventToHub("router_status_change");
        putEventToHub("network_change");
        putEventToHub("ACTION_CONN_LIST_CHANGED");


        putEventToHub("bind_router");
        putEventToHub("action_router_auth_success", true);
        putEventToHub("action_ignore_detect_device");

    }

    public void setFirstLoadConnDevice(boolean firstLoadConnDevice) {
        isFirstLoadConnDevice = firstLoadConnDevice;
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        // The router states are tested in a fixed order: reset, reboot, upgrade, partial reset.
        // Only the first match shows its view, each with its own fixed value passed as the second
        // argument.
        if ("router_status_change".equals(intent.getAction())) {
            if (null != getView()) {
                Router router = RouterManager.getCurrentRouter();
                if (router != null) {
                    if (router.isReseting())
                        getView().showResetView(router.getRid(), 60000);
                    else if (router.isRebooting())
                        getView().showRebootView(router.getRid(), 90000);
                    else if (router.isUpgrading())
                        getView().showUpgradeRomView(router.getRid(), 300000);
                    else if (router.isResetingPart()) {
                        getView().showResetPartView(router.getRid(), 90000);
                    }
                    //路由器重置、重启、升级成功  立马删除上一个路由器数据 即清空设备列表view
                    if (router.isActive()) {
                        getView().notifyClearConnListView();
                    }
                } else {
                    // With no current router there is nothing to show, so only the router state
                    // display is refreshed.
                    getView().updateRouterState();
                }
            }

        } else if ("network_change".equals(intent.getAction())) {
            if (null != getView()) {
                getView().dismissSetDeviceOnlineView();
            }
        } else if ("ACTION_CONN_LIST_CHANGED".equals(intent.getAction())) {
            // Another component reported a changed device list, so the whole build chain is rerun.
            // getLinkedDevice still checks whether the router can be queried.
            getLinkedDevice();
        } else if ("action_user_info_change".equals(intent.getAction())) {
            isUserAvatarChanged = true;
        } else if ("bind_router".equals(intent.getAction())) {
            bindRouterSuccess(intent);
        } else if ("action_router_auth_success".equals(intent.getAction())) {
            String rid = intent.getStringExtra("key_rid");
            // Ignores auth results for routers other than the current one, so a background
            // router's auth does not reload this list.
            if (RouterManager.getCurrentRouterId().equals(rid)) {
                getLinkedDevice();
            }
        } else if ("action_ignore_detect_device".equals(intent.getAction())) {
            String model = intent.getStringExtra("device_model");
            if (null != getView()) {
                // A non-empty model shows the set-online guide for that model. An empty or missing
                // model hides it.
                if (!TextUtils.isEmpty(model)) {
                    getView().showSetDeviceOnlineView(model);
                } else {
                    getView().dismissSetDeviceOnlineView();
                }
            }
        }
    }

    /**
     * Turns the bind result carried in the intent into a tip. A code of "0" also reloads the
     * router list and switches to the bound router.
     */
    private void bindRouterSuccess(Intent intent) {
        String code = intent.getStringExtra("code");
        String msg = intent.getStringExtra("msg");
        String mac = intent.getStringExtra("mac");
        if ("414".equals(code)) {//用户绑定路由器过多
            // The current number of bound routers is put into the format string.
            String bindCount = String.format(getString(R.string.bind_max_count),
                    RouterManager.sharedInstance().getCurrentRoutersSize());
            showErrorTip(bindCount);
        } else if ("415".equals(code)) {//路由器已被其它用户绑定
            String showMsg;
            // Without a "(" in the message there is nothing to extract, so the generic text is
            // used.
            if (TextUtils.isEmpty(msg) || msg.lastIndexOf("(") < 0) {
                showMsg = getString(R.string.binded_by_other);
            } else {
                // Takes text from the last "(" up to, but not including, the final character. For
                // example "ab(cd)" has its last "(" at index 2 and length 6, so substring(2, 5)
                // gives "(cd".
                showMsg = String.format(getString(R.string.binded_by_somebody), msg.substring(msg.lastIndexOf("("), msg.length() - 1));
            }
            showErrorTip(showMsg);
        } else if ("416".equals(code)) {//路由器已被当前用户绑定
            showErrorTip(R.string.binded_current_router);
        } else if ("0".equals(code)) {//绑定成功
            // Colons are stripped before the MAC is handed on, so the subscriber's switch target
            // has no colons. The success tip is shown even when no MAC came with the intent.
            if (!TextUtils.isEmpty(mac)) {
                mac = Device.stripColon(mac);
                RouterListUpgradeSubscriber subscriber = new RouterListUpgradeSubscriber(mac);
                getRouterListByApi(subscriber);
            }
            showSuccessTip(R.string.bind_success);
        } else {
            // Any other code shows the server message unchanged.
            showErrorTip(msg);
        }
    }

    public SmartQos getSmartQos() {
        return mSmartQos;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume but only acts if the avatar changed while the screen was not
        // visible.
        updateUserAvatar();
    }

    private void updateUserAvatar() {
        // The flag is cleared only when a view exists, so a change that arrives with no view
        // attached is kept for a later resume.
        if (isUserAvatarChanged) {
            if (null != getView()) {
                isUserAvatarChanged = false;
                getView().setUserAvatar();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the screen cancels the scheduled task entirely. startPolling is needed again
        // after resume to bring it back.
        killPolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addDevicePresenter != null) {
            addDevicePresenter.onDestroy();
        }
    }


    /**
     * 设备列表轮询 流量 设备列表 极卫星记录
     */
    public void startPolling() {
        LogUtil.logNormalError("连接设备列表轮询－启动轮询。。。");
        // The flag is set before scheduling. If a task already exists, initPolling does nothing
        // and this call only resumes it.
        isContinuePolling = true;
        initPolling();
    }

    private void initPolling() {
        if (null == scheduledFuture) {
            // Runs on a shared scheduled pool thread, not the UI thread. The first run is after
            // 2000 ms and later runs every 2000 ms.
            scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (isContinuePolling) {
                        trafficPollingCount++;
                        //设备列表刷新
                        if (trafficPollingCount == DEVICE_POLLING_INTERVALS) {
                            trafficPollingCount = 0;
                            // Full refresh: rebuilds the device list, reloads the router list,
                            // checks unread messages and looks for satellites waiting to join.
                            getLinkedDevice();
                            getRouterListByApi();
                            getNewMessagStatus();
                            discoverRpt();
                            LogUtil.logNormalError("连接设备列表轮询－设备列表刷新一下");
                        } else {
                            //如果isConnListBuilding=true 说明正在和cgi交互，获取设备名称和图标,这时不需要获取流量
                            if (isConnListBuilding || RouterManager.isRpt()) {
                                LogUtil.logNormalError("连接设备列表轮询－正在同步设备图标和名称");
                                return;
                            }
                            //实时流量刷新
                            LogUtil.logNormalError("连接设备列表轮询－实时流量－" + trafficPollingCount);
                            getLinedDeviceRealTimeTraffic();
                        }
                    } else {
                        LogUtil.logNormalError("连接设备列表轮询－轮询已暂停。。。");
                    }
                }
            }, TRAFFIC_START_DELAY_TIME, TRAFFIC_SLEEP_TIME, TimeUnit.MILLISECONDS);
        }
    }

    public void resumePolling() {
        LogUtil.logNormalError("连接设备列表轮询－恢复轮询");
        isContinuePolling = true;
    }

    public void pausePolling() {
        LogUtil.logNormalError("连接设备列表轮询－暂停轮询");
        isContinuePolling = false;
    }

    /**
     * Cancels with interruption and nulls the future, so a later startPolling schedules a fresh
     * task.
     */
    public void killPolling() {
        LogUtil.logNormalError("连接设备列表轮询－kill轮询");
        isContinuePolling = false;
        if (null != scheduledFuture) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }


    /**
     * 保存设备列表
     */
    public List<ConnDevice> getConnDeviceList() {
        return connDeviceList;
    }

    /**
     * Clears the cached list and QoS status and re-arms the first-load loading indicator for the
     * next fetch.
     */
    public void initConnDeviceList() {
        connDeviceList = null;
        mSmartQos = null;
        isFirstLoadConnDevice = true;
    }

    public void getNewMessagStatus() {
        UseCaseManager.getMUseCase().hasNewMessage(UserManager.getCurrentUserToken(), null, new NewMsgSubscriber());
    }

    /**
     * The caller's subscriber decides how the router list is used. RouterListUpgradeSubscriber
     * uses this to switch routers after binding.
     */
    public void getRouterListByApi(Subscriber subscriber) {
        initRouterListMapper();
        UseCaseManager.getAppUseCase().getRouterList(UserManager.getCurrentUserToken(), routerListMapper, subscriber);
    }

    public void getRouterListByApi() {
        initRouterListMapper();
        UseCaseManager.getAppUseCase().getRouterList(UserManager.getCurrentUserToken(), routerListMapper, new RouterListSubscriber());
    }

    private void initRouterListMapper() {
        if (null == routerListMapper) {
            routerListMapper = new RouterListMapper();
        }
    }

    private void initConnDeviceMapper() {
        if (null == connDeviceMapper) {
            connDeviceMapper = new ConnDeviceMapper();
        }
    }


    public void checkTopAdvert() {
        UseCaseManager.getMUseCase().getMainPicAd(new TopAdvertInfoMapper(), new AdvertSubscriber());
    }


    public void checkLinkedRouterIsOnline() {
        UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(), new CheckDeviceOnlineSubscriber());
    }

    public void getSupportSmartHomeDevice() {
        // The result goes to a default subscriber, so only the mapper's own handling happens here.
        UseCaseManager.getAppUseCase().getUhomeSupportList(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), new SmartHomeDeviceMapper(), new DefaultSubscriber<>());
    }


    /**
     * Entry point of the list build chain. The rpt path goes through RptConnDeviceSubscriber, and
     * the router path fetches today's connection history through ConnDeviceSubscriber. The
     * subscriber keeps the router id as it was at request time.
     */
    public void getLinkedDevice() {
        if (canGetDeviceList()) {
            if (RouterManager.isRpt()) {
                LogUtil.logNormalError("获取极卫星设备列表。。。。");
                UseCaseManager.getClientApiUseCase().getRptDeviceList(RouterManager.getCurrentRouterId(), new RptConnDeviceMapper(), new RptConnDeviceSubscriber());
            } else {
                LogUtil.logNormalError("获取极路由设备列表。。。。");
                initConnDeviceMapper();
                UseCaseManager.getClientApiUseCase().connDeviceHistory(DateUtil.getToday_yyyyMMdd(), true, connDeviceMapper, new ConnDeviceSubscriber(RouterManager.getCurrentRouterId()));
            }
        } else {
            LogUtil.logNormalError("路由器离线 ap  升级 重置 重启 需要强制升级  不取列表");
        }
    }

    /**
     * 不取列表的几种情况
     * 1.路由器离线
     * 2.AP模式
     * 3.处于需要升级、重置、重启等状态
     */
    private boolean canGetDeviceList() {
        // Requires a current router that is online, not in AP mode and not in an isActive state.
        // The same gate also controls traffic requests.
        return null != RouterManager.getCurrentRouter()
                && RouterManager.isCurrentRouterOnline()
                && !RouterManager.isAp()
                && !RouterManager.getCurrentRouter().isActive();
    }


    public void getLinedDeviceRealTimeTraffic() {
        if (canGetDeviceList()) {
            UseCaseManager.getClientApiUseCase().getRealTimeTraffic(new RealTimeTrafficMapper(), new RealTimeTrafficSubscriber());
        } else {
            LogUtil.logNormalError("路由器离线 ap  升级 重置 重启 需要强制升级  不取流量");
        }
    }


    /**
     * 把设备的icon和名字同步到server
     */
    private void syncDeviceIconName() {
        // Builds the request payload from the current list. An empty payload skips the server call
        // and hands the list straight to the view as final.
        String source = ConnDeviceModel.buildSyncSource(connDeviceList);
        if (!TextUtils.isEmpty(source)) {
            UseCaseManager.getAppUseCase().synchronousDeviceInfo(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), source, new SynchDeviceInfoMapper(), new SyncDeviceIconNameSubscriber());
        } else {
            if (null != getView()) {
                getView().notifyGettedDeviceList(connDeviceList);
            }
            // The chain ends here for an empty payload, so the building flag has to be cleared
            // here or traffic polling would stay off.
            setSyncInfoComplete("syncDeviceIconName-source is empty");
        }
    }

    /**
     * 获取运营商信息
     */
    public void getOperatorInfo() {
        String rid = RouterManager.getCurrentRouterId();
        // An empty router id sends no request, so the view keeps its previous operator info.
        if (!TextUtils.isEmpty(rid)) {
            UseCaseManager.getAppUseCase().getRouterNpInfo("" + GeeApp.appVersionCode, UserManager.getCurrentUserToken(), rid, new NpInfoMapper(rid), new OpratorStatusSubscriber());
        } else {
            LogUtil.logNormalError("rid is null");
        }
    }

    /**
     * 获取联通火箭信息
     */
    public void getUnicomRocketStatus() {
        String rid = RouterManager.getCurrentRouterId();
        // Unlike getOperatorInfo, this sends the request even when the router id is empty.
        UseCaseManager.getAppUseCase().getUnicomSpeedUpStatus("" + GeeApp.appVersionCode, UserManager.getCurrentUserToken(), rid, new UnicomSpeedUpStatusMapper(), new UnicomSpeedUpStatusSubscriber());
    }

    public void startUnicomSpeedUp(String calllMethod) {
        String rid = RouterManager.getCurrentRouterId();
        // The result handler asks for the status again after starting, so the view reflects the
        // new state.
        UseCaseManager.getAppUseCase().startUnicomSpeedUp("" + GeeApp.appVersionCode, calllMethod, UserManager.getCurrentUserToken(), rid, new StartUnicomSpeedUpMapper(), new StartUnicomSpeedUpSubscriber());
    }


    /**
     * 获取智能QoS状态
     */
    private void getSmartQosStatus() {
        UseCaseManager.getClientApiUseCase().getSmartQosStatus(RouterManager.getCurrentRouterId(), new SmartQosMapper(), new SmartQosSubscriber());
    }

    /**
     * 获取全部设备SmartQos配置
     */
    private void getAllDeviceSmartQosConfig() {
        UseCaseManager.getClientApiUseCase().getAllDeviceSmartQosConfig(RouterManager.getCurrentRouterId(), new AllDeviceSmartQosMapper(), new AllDeviceSmartQosSubscriber());
    }

    /**
     * 获取全部设备状态和提醒设置
     */
    private void getALlDeviceStateNotifyType() {
        UseCaseManager.getClientApiUseCase().getAllDeviceStateNotifyType(RouterManager.getCurrentRouterId(), new AllDeviceNotifyTypeMapper(), new AllDeviceNotifyTypeSubscriber());
    }


    /**
     * 检查是否有Rom更新
     */
    public void checkRouterRom() {
        String routerId = RouterManager.getCurrentRouterId();
        UseCaseManager.getAppUseCase().checkRomUpgrade(UserManager.getCurrentUserToken(), routerId, new RomUpgradeInfoMaper(routerId), new RomInfoSubscriber());
    }

    public void getRouterRomInfoByCache() {
        ClientDataManager.loadRomInfo(new RomInfoSubscriber());
    }

    /**
     * 强制升级ROM
     */
    public void forceUpgradeRouterRom() {
        // The analytics event is recorded only when a view exists. The upgrade request is sent
        // either way.
        UseCaseManager.getAppUseCase().upgradeRom(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), null, new RomUpgradeSubscriber());
        if (getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "router_force_upgrade");
        }
    }

    /**
     * 检查工具箱状态
     */
    public void checkSystemToolStatus() {
        String rid = RouterManager.getCurrentRouterId();
        UseCaseManager.getAppUseCase().ceckToolboxStatus(UserManager.getCurrentUserToken(), rid, new ToolStatusMapper1(rid), new ToolStateubscriber());
    }

    /**
     * 检查是否有新的需要入网的极卫星
     */
    private void discoverRpt() {
        LogUtil.logNormalError("检查是否有新需要入网极卫星。。。。");
        String rid = RouterManager.getCurrentRouterId();
        // Results go to DiscoverDeviceSubscriber, which passes the view only bindable satellite
        // MACs.
        UseCaseManager.getClientApiUseCase().discoverDevice(rid, new DiscoverDeviceMapper(), new DiscoverDeviceSubscriber());
    }

    /***
     * 需要入网的极卫星绑定到当前路由器
     */
    public void bindRpt2CurrentRouter(String rptMac) {
        // The MAC is kept in the subscriber so a successful bind can be recorded against it.
        UseCaseManager.getClientApiUseCase().bindRpt2CurrentRouter(RouterManager.getCurrentRouterId(), rptMac, null, new BindRpt2CurrentRouterSubscriber(rptMac));
    }

    /**
     * 获取路由器状态 主要获取外网状态
     */
    private void checkLinkedRouterNetStatus() {
        UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber());
    }

    /*********************************************************************************
     设备管理模块
     *********************************************************************************/
    public void addDeviceAction(AddDevice addDevice) {
        // addDevicePresenter is created only in getAddDevices, so that method must have run before
        // this one.
        addDevicePresenter.addDeviceAction(addDevice);
    }

    public List<AddDevice> getAddDevices() {
        if (null == addDevicePresenter) {
            addDevicePresenter = new AddDevicePresenter(getContext());
        }
        return addDevicePresenter.getAddDevices();
    }

    /*********************************************************************************
     设备列表模块
     *********************************************************************************/
    private void combinedIconName2ConnDeviceList(List<SynchDeviceInfo> deviceIconNameList) {
        // Nothing to merge if either side is empty or null, and the list is left unchanged.
        if (null == deviceIconNameList || deviceIconNameList.size() == 0) {
            return;
        }
        if (null == connDeviceList || connDeviceList.size() == 0) {
            return;
        }
        for (int i = 0; i < connDeviceList.size(); i++) {
            ConnDevice connDevice = connDeviceList.get(i);
            // Entries without a MAC cannot be matched, so they are skipped on both sides.
            if (null == connDevice || TextUtils.isEmpty(connDevice.getMac())) {
                continue;
            }
            for (int j = 0; j < deviceIconNameList.size(); j++) {
                SynchDeviceInfo synchDeviceInfo = deviceIconNameList.get(j);
                if (null == synchDeviceInfo || TextUtils.isEmpty(synchDeviceInfo.getDeviceMac())) {
                    continue;
                }
                if (MacUtil.macAEqualsMacB(connDevice.getMac(), synchDeviceInfo.getDeviceMac())) {
                    connDevice
                            .setInvertedIcon(synchDeviceInfo.getDeviceInvertedIcon())//系统设备列表icon
                            .setDeviceBrandName(synchDeviceInfo.getDeviceBrandName())//系统设备列表厂商名称
                            .setIcon(synchDeviceInfo.getDeviceIcon());//系统设备列表图标
                    // The name is kept for Enzd vendors and for devices whose connection mode is
                    // USB. Only icon and brand are updated for those.
                    if (!ConnDeviceModel.isEnzd(connDevice.getVendor()) && !ConnDeviceModel.isUsbConnByConnMode(connDevice.getConnMode())) {
                        connDevice.setName(synchDeviceInfo.getDeviceName());//系统设备列表名称
                    }
                    break;
                }
            }
        }
    }


    /**
     * Writes each device's up and down traffic from the traffic results onto the list entry with
     * the same MAC, using the first match. Devices with no match keep their previous traffic
     * values.
     */
    private void combinedTraffic2ConnDeviceList(List<ConnDevice> deviceTrafficList) {
        if (null == deviceTrafficList || deviceTrafficList.size() == 0) {
            LogUtil.logNormalError("deviceTrafficList == null || deviceTrafficList.size() == 0");
            return;
        }
        if (null == connDeviceList || connDeviceList.size() == 0) {
            return;
        }
        for (int i = 0; i < connDeviceList.size(); i++) {
            ConnDevice connDevice = connDeviceList.get(i);
            if (null == connDevice || TextUtils.isEmpty(connDevice.getMac())) {
                continue;
            }
            for (int j = 0; j < deviceTrafficList.size(); j++) {
                ConnDevice deviceTraffic = deviceTrafficList.get(j);
                if (null == deviceTraffic || TextUtils.isEmpty(deviceTraffic.getMac())) {
                    continue;
                }
                if (MacUtil.macAEqualsMacB(connDevice.getMac(), deviceTraffic.getMac())) {
                    connDevice
                            .setTrafficDown(deviceTraffic.getTrafficDown())
                            .setTrafficUp(deviceTraffic.getTrafficUp());
                    break;
                }
            }
        }
    }

    public void setAdImageInvalid() {
        if (null != mTopAdvertInfo) {
            String adImageUrl = mTopAdvertInfo.getAdImageUrl();
            if (!TextUtils.isEmpty(adImageUrl)) {
                // Caches an advert record that marks the current image URL as invalid, with the
                // time it was marked, under the top advert type.
                UserManager.sharedInstance().setCacheAdvert(new AdvertInfo().setAdImageUrl(adImageUrl).setInvalidAdImageUrl(adImageUrl)
                        .setInvalidAdImageUrlSetTime(DateUtil.getNowTime()), UserManager.AdvertTypeEnum.ADVERT_TOP);
                LogUtil.logNormalError("AdvertInfo=顶部广告已被用户关闭，不再显示");
            }
        }
    }

    /**
     * The only place the building flag is cleared. Every step that ends the chain calls it with a
     * label for the log.
     */
    private void setSyncInfoComplete(String from) {
        isConnListBuilding = false;
        LogUtil.logNormalError("连接设备列表轮询－同步设备名称和图标结束=" + from);
    }

    /*********************************************************************************
     Subscriber模块
     *********************************************************************************/

    private class BindRpt2CurrentRouterSubscriber extends BaseSubscriber<JSONObject> {
        String rptBindingMac;

        BindRpt2CurrentRouterSubscriber(String rptMac) {
            // The two flags are passed unchanged to BaseSubscriber.
            super(true, true);
            rptBindingMac = rptMac;
        }

        @Override
        public void onNext(JSONObject object) {
            showSuccessTip(R.string.conn_star_bind_success);
            // The binding is recorded for the current router before discovery is rerun, so the
            // refreshed prompt list reflects it.
            ClientCache.setApOrStarBinding(RouterManager.getCurrentRouterId(), rptBindingMac);
            discoverRpt();
        }
    }

    private class DiscoverDeviceSubscriber extends BaseSubscriber<List<ConnDevice>> {
        @Override
        public void onError(Throwable e) {
            resolveException(false, e);
            if (null != getView()) {
                // On failure the view gets null, not an empty list.
                getView().showSetRptOnlineList(null);
            }
        }

        @Override
        public void onNext(List<ConnDevice> dataList) {
            List<String> rptMacs = new ArrayList<>();
            if (null != dataList && dataList.size() > 0) {
                for (ConnDevice device : dataList) {
                    LogUtil.logNormalError("DeviceModel.isApByConnType(device.getConnType()" + DeviceModel.isApByConnType(device.getConnType()));
                    LogUtil.logNormalError("device.isAllowBind()" + device.isAllowBind());
                    // A MAC is kept only if the device is non-null, has a MAC, has an rpt
                    // connection type and allows binding. The view may receive an empty list.
                    if (null != device
                            && !TextUtils.isEmpty(device.getMac())
                            && DeviceModel.isRptByConnType(device.getConnType())
                            && device.isAllowBind()) {
                        rptMacs.add(device.getMac());
                    }
                }
            }
            if (null != getView()) {
                getView().showSetRptOnlineList(rptMacs);
            }
        }
    }

    private class RouterListSubscriber extends BaseSubscriber<List<Router>> {
        @Override
        public void onError(Throwable e) {
            // If the router list fails but the router is believed online, its WAN status is
            // checked separately and may mark it offline.
            resolveException(false, e);
            Router router = RouterManager.getCurrentRouter();
            if (router != null && router.isOnline()) {
                checkLinkedRouterNetStatus();
            }
        }

        @Override
        public void onNext(List<Router> routerlsit) {
            // The fetched list replaces the manager's routers before any state is read back, so
            // the checks below see fresh data.
            RouterManager.sharedInstance().setRouters(routerlsit);
            if (RouterManager.sharedInstance().isNotOwnDevice()) {
                if (null != getView()) {
                    getView().showNotOperateView();
                }
            }
            // The rest runs only when the current router is not in an isActive state.
            if (RouterManager.getCurrentRouter() != null && RouterManager.getCurrentRouter().isNotActive()) {
                if (null != getView()) {
                    getView().updateRouterState();
                    Router r = RouterManager.getCurrentRouter();
                    if (r != null) {
                        // An online router that is not in AP mode has its middle panel dismissed.
                        // An offline router shows the offline view and its device list is cleared.
                        if (r.isOnline()) {
                            if (!r.isAp()) {
                                getView().dismissMiddleContain();
                            }
                        } else {
                            getView().showRouterOfflineView();
                            getView().notifyClearConnListView();
                        }
                    }
                }
            }
        }
    }

    private class RouterListUpgradeSubscriber extends BaseSubscriber<List<Router>> {
        private String switchMac;

        public RouterListUpgradeSubscriber(String switchMac) {
            super(true, false);
            this.switchMac = switchMac;
        }

        @Override
        public void onNext(List<Router> routerlsit) {
            if (null != routerlsit) {
                // The router matching the stripped MAC becomes current. The view is then told
                // about the new router.
                RouterManager.sharedInstance().setRouters(routerlsit, switchMac);
                if (null != getView()) {
                    getView().updateRouterState();
                    Router currentRouter = RouterManager.getCurrentRouter();
                    if (null != currentRouter) {
                        getView().onRouterChange(currentRouter);
                    }
                }
            }
        }
    }

    public class CheckDeviceOnlineSubscriber extends BaseSubscriber<SystemConfig> {
        public CheckDeviceOnlineSubscriber() {
            super(true, false);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            // On failure the cached config is cleared, so later readers see no config.
            RouterManager.sharedInstance().setSystemConfig(null);
        }

        @Override
        public void onNext(SystemConfig model) {
            dismissLoading();
            if (model != null && null != getView()) {
                RouterManager.sharedInstance().setSystemConfig(model);
                // The set-online guide is hidden for a bound satellite, for an accepted GeeGo
                // device only when its network is OK, and for any other accepted device. Otherwise
                // it stays as it is.
                if (model.isRpt()) {
                    if (!model.isUnbindRpt()) {//已绑定极卫星 隐藏入网引导框
                        getView().dismissSetDeviceOnlineView();
                    }
                } else if (model.isAccepted()) {
                    if (DeviceModel.isGeeGo(model.getModel())) {
                        if (model.isNetOk()) {
                            getView().dismissSetDeviceOnlineView();
                        }
                    } else {
                        getView().dismissSetDeviceOnlineView();
                    }
                }
            }
        }
    }

    public class AdvertSubscriber extends BaseSubscriber<AdvertInfo> {
        @Override
        public void onNext(AdvertInfo advertInfo) {
            if (null != advertInfo) {
                mTopAdvertInfo = advertInfo;
                // The advert is shown only if AdvertModel decides there is a top advert to show.
                // It is stored in mTopAdvertInfo either way.
                if (AdvertModel.isHasAdvert(mContext.getActivityContext(), advertInfo, UserManager.AdvertTypeEnum.ADVERT_TOP)) {
                    if (null != getView()) {
                        getView().notifyShowTopAdvert(advertInfo);
                    }
                }
            }
        }
    }

    private class RealTimeTrafficSubscriber extends BaseSubscriber<RealTimeTraffic> {
        @Override
        public void onError(Throwable e) {
            resolveException(false, e);
        }

        @Override
        public void onNext(RealTimeTraffic realTimeTraffic) {
            if (realTimeTraffic != null) {
                // Traffic is merged into the cached list first. The view then receives the result
                // carrying the whole list instead of the raw traffic list, so devices with no
                // traffic entry are included.
                combinedTraffic2ConnDeviceList(realTimeTraffic.getDeviceTrafficList());//实时流量结果需要和设备列表结合
                if (null != connDeviceList
                        && connDeviceList.size() != 0) {
                    if (null != getView()) {
                        getView().notifyGettedDeviceListTraffic(realTimeTraffic.setDeviceTrafficList(connDeviceList));
                    }
                }
            }
        }
    }

    /**
     * 拿设备列表第一步 cgi获取设备列表接口
     */
    private class ConnDeviceSubscriber extends BaseSubscriber<List<ConnDevice>> {
        private String key;

        ConnDeviceSubscriber(String rid) {
            // The flags are passed unchanged to BaseSubscriber. The constructor shows the loading
            // view once, on the first fetch.
            super(false, true);
            if (isFirstLoadConnDevice) {
                if (null != getView()) {
                    getView().notifyShowLoading();
                }
                isFirstLoadConnDevice = false;
            }
            // Keeps the router id from the time of the request, so onNext can drop a result that
            // arrives after the router changed.
            key = rid;
        }

        @Override
        public void onStart() {
            // Raising the flag when the request starts makes traffic ticks pause until the chain
            // calls setSyncInfoComplete.
            isConnListBuilding = true;
        }

        @Override
        public void onError(Throwable e) {
            resolveException(false, e);
            if (null != getView()) {
                getView().notifyDismissLoading();
            }
            // A failed fetch ends the chain, so the flag is cleared here.
            setSyncInfoComplete("ConnDeviceSubscriber-onError");
        }

        @Override
        public void onNext(List<ConnDevice> dataList) {
            // A result for a router that is no longer current is dropped without touching the
            // list, the view or the building flag.
            if (!RouterManager.getCurrentRouterId().equals(key)) {
                return;
            }
            connDeviceList = dataList;
            if (null == connDeviceList || connDeviceList.size() == 0) {
                if (null != getView()) {
                    getView().notifyGettedDeviceList(null);
                    getView().showNoConnDeviceView();
                }
                setSyncInfoComplete("ConnDeviceSubscriber-onNext-connDeviceList is null");
            } else {
                // dataList and connDeviceList are the same object, so sorting one sorts the cached
                // list before the sync payload is built from it.
                Collections.sort(dataList, new SortUtil.SortByConnDevice());//设备排序
                // Step two starts here. The view gets the list only once a later step finishes.
                syncDeviceIconName();
                if (null != getView()) {
                    getView().dismissNoConnDeviceView();
                }
            }
        }
    }

    private class RptConnDeviceSubscriber extends BaseSubscriber<List<ConnDevice>> {
        RptConnDeviceSubscriber() {
            // Same construction as ConnDeviceSubscriber, but without a router id and without
            // raising the building flag.
            super(false, true);
            if (isFirstLoadConnDevice) {
                if (null != getView()) {
                    getView().notifyShowLoading();
                }
                isFirstLoadConnDevice = false;
            }
        }

        @Override
        public void onError(Throwable e) {
            resolveException(false, e);
            dismissLoading();
        }

        @Override
        public void onNext(List<ConnDevice> dataList) {
            dismissLoading();
            connDeviceList = dataList;
            if (null == connDeviceList || connDeviceList.size() == 0) {
                if (null != getView()) {
                    getView().notifyGettedDeviceList(null);
                    getView().showNoConnDeviceView();
                }
            } else {
                // In rpt mode the chain ends at the sync step, which hands the list to the view
                // directly.
                syncDeviceIconName();
                if (null != getView()) {
                    getView().dismissNoConnDeviceView();
                }
            }
        }
    }

    /**
     * 拿设备列表的第二步 同步设备名称和图标
     */
    private class SyncDeviceIconNameSubscriber extends BaseSubscriber<List<SynchDeviceInfo>> {
        @Override
        public void onError(Throwable e) {
            resolveException(false, e);
            // A failed sync ends the chain without giving the list to the view.
            setSyncInfoComplete("SyncDeviceIconNameSubscriber-onError");
        }

        @Override
        public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {
            // An empty sync result merges no names or icons, and the build goes on with the list.
            combinedIconName2ConnDeviceList(synchDeviceInfos);//设备名称和图标结果需要和连接设备列表数据结合 最后更新view
            // The rpt path stops here and shows the list. The router path goes on to notify
            // settings. An empty list does neither.
            if (null != connDeviceList && connDeviceList.size() != 0) {
                if (RouterManager.isRpt()) {
                    if (null != getView()) {
                        getView().notifyGettedDeviceList(connDeviceList);
                    }
                } else {
                    getALlDeviceStateNotifyType();//第二步：获取全部设备状态和提醒设置
                }
            }
        }
    }

    private class SmartQosSubscriber extends DefaultSubscriber<SmartQos> {
        @Override
        public void onError(Throwable e) {
            // When the QoS status fails, the list is still shown with the data merged so far.
            if (null != getView()) {
                getView().notifyGettedDeviceList(connDeviceList);
            }
            setSyncInfoComplete("SmartQosSubscriber-onError");
        }

        @Override
        public void onNext(SmartQos smartQos) {
            // Stored before the checks, so getSmartQos returns null when the status came back
            // null.
            mSmartQos = smartQos;
            //第三步：获取全部设备SmartQos后完成设备列表完整流程
            if (null == connDeviceList || connDeviceList.size() == 0 || null == smartQos || !smartQos.isRunning()) {
                if (null != getView()) {
                    getView().notifyGettedDeviceList(connDeviceList);
                }
                setSyncInfoComplete("SmartQosSubscriber-onNext-qos not running");
            } else {
                getAllDeviceSmartQosConfig();
            }
        }
    }

    private class AllDeviceSmartQosSubscriber extends DefaultSubscriber<List<DeviceSmartQos>> {
        @Override
        public void onError(Throwable e) {
            if (null != getView()) {
                getView().notifyGettedDeviceList(connDeviceList);
            }
            setSyncInfoComplete("AllDeviceSmartQosSubscriber-onError");
        }

        @Override
        public void onNext(List<DeviceSmartQos> qosDatalist) {
            // An empty config list ends the chain and shows the list as it is.
            if (null == qosDatalist || qosDatalist.size() == 0) {
                if (null != getView()) {
                    getView().notifyGettedDeviceList(connDeviceList);
                }
                setSyncInfoComplete("AllDeviceSmartQosSubscriber-onNext-qosDatalist is null");
            } else {
                //第四步：设备list和设备智能QoS结合
                if (null != connDeviceList && connDeviceList.size() != 0) {
                    for (int i = 0; i < connDeviceList.size(); i++) {
                        ConnDevice connDevice = connDeviceList.get(i);
                        if (null == connDevice || TextUtils.isEmpty(connDevice.getMac())) {
                            continue;
                        }
                        for (int j = 0; j < qosDatalist.size(); j++) {
                            DeviceSmartQos smartQos = qosDatalist.get(j);
                            if (null == smartQos || TextUtils.isEmpty(smartQos.getDeviceMac())) {
                                continue;
                            }
                            // Each device takes the first config with the same MAC. Devices
                            // without one keep whatever QoS value they already had.
                            if (MacUtil.macAEqualsMacB(connDevice.getMac(), smartQos.getDeviceMac())) {
                                connDevice.setDeviceSmartQos(smartQos);
                                break;
                            }
                        }
                    }
                    if (null != getView()) {
                        getView().notifyGettedDeviceList(connDeviceList);
                    }
                }
                // Reached whether or not the list was empty, so the building flag is always
                // cleared on this branch.
                setSyncInfoComplete("AllDeviceSmartQosSubscriber-onNext");
            }
        }
    }

    private class AllDeviceNotifyTypeSubscriber extends DefaultSubscriber<List<ConnDevice>> {
        @Override
        public void onError(Throwable e) {
            // Notify settings are optional. A failure skips the merge and the chain still moves on
            // to the QoS status.
            getSmartQosStatus();//第三步：获取智能Qos状态
        }

        @Override
        public void onNext(List<ConnDevice> notifyDataList) {
            // Matching is by MAC and the first match wins. Both branches then go on to step three,
            // so an empty result only skips the merge.
            if (null != notifyDataList && notifyDataList.size() != 0) {
                //第二步：全部设备和全部设备状态和提醒设置结合
                if (null != connDeviceList && connDeviceList.size() != 0) {
                    for (int i = 0; i < connDeviceList.size(); i++) {
                        ConnDevice connDevice = connDeviceList.get(i);
                        if (null == connDevice || TextUtils.isEmpty(connDevice.getMac())) {
                            continue;
                        }
                        for (int j = 0; j < notifyDataList.size(); j++) {
                            ConnDevice notify = notifyDataList.get(j);
                            if (null == notify || TextUtils.isEmpty(notify.getMac())) {
                                continue;
                            }
                            if (MacUtil.macAEqualsMacB(connDevice.getMac(), notify.getMac())) {
                                connDevice.setNotifyType(notify.getNotifyType());//设备忙、闲、上线、下线提示
                                break;
                            }
                        }
                    }
                }
                getSmartQosStatus();//第三步：获取智能Qos状态
            } else {
                getSmartQosStatus();//第三步：获取智能Qos状态
            }
        }
    }

    public class RomUpgradeSubscriber extends BaseSubscriber<JSONObject> {

        public RomUpgradeSubscriber() {
            super();
        }

        @Override
        public void onNext(JSONObject model) {
            // A null response or missing view leaves the router state unchanged.
            if (null == model || null == getView()) {
                return;
            }
            Router router = RouterManager.getCurrentRouter();
            if (null != router) {
                // The router is marked as upgrading locally, and its remaining time is taken from
                // the router to size the upgrade view.
                router.setUpgrading();
                getView().showUpgradeRomView(router.getRid(), router.getLeftTime());
            }
        }
    }

    public class ToolStateubscriber extends BaseSubscriber<SystemToolState> {
        public ToolStateubscriber() {
            super();
        }

        @Override
        public void onNext(SystemToolState model) {
            if (!(model == null || getView() == null)) {
                //判断是否当前路由
                if (model.getRid().equals(RouterManager.getCurrentRouterId())) {
                    // A forced upgrade flags the current router and shows the forced-upgrade view.
                    // Otherwise a new tool point is dispatched only when the model asks for one
                    // and the router is not in AP mode.
                    if (null != model.getRomInfo() && model.getRomInfo().isForceUpgrade()) {
                        RouterManager.getCurrentRouter().setNeedForceUpgrade(true);
                        getView().showForcedUpgradeView(model.getRomInfo());
                    } else {
                        if (!model.showNewPoint()) {
                            return;
                        }
                        if (!RouterManager.isAp()) {
                            LocalEvent.dispatchTabToolTrackPoint(model.uniqueKey());
                        }
                    }

                }
            }
        }
    }

    public class RomInfoSubscriber extends BaseSubscriber<GeeRomInfo> {
        @Override
        public void onNext(GeeRomInfo model) {
            if (null == model || null == getView()) {
                return;
            }
            // The router is looked up by the rid in the ROM info, which may differ from the
            // current router.
            Router router = RouterManager.sharedInstance().getRouterById(model.getRid());
            if (null != router && model.isForceUpgrade()) {//强制升级
                // The force-upgrade flag is set only when the router is not in an isActive state,
                // but the forced-upgrade view is shown either way.
                if (!router.isActive()) {
                    router.setNeedForceUpgrade(true);
                }
                getView().showForcedUpgradeView(model);
            }
        }
    }

    public class NewMsgSubscriber extends BaseSubscriber<JSONObject> {

        public NewMsgSubscriber() {
            super();
        }

        @Override
        public void onError(Throwable e) {
            resolveException(false, e);
        }

        @Override
        public void onNext(JSONObject model) {
            if (null != model && null != getView()) {
                // optInt returns 0 for a missing status, so only an explicit 1 counts as unread.
                // The flag is cached as well as shown.
                boolean noRead = model.optInt("status") == 1;
                ClientCache.setsNewMessage(noRead);
                getView().showNewMsgTracPoint(noRead);
            }
        }
    }

    public class OpratorStatusSubscriber extends BaseSubscriber<Operator> {
        public OpratorStatusSubscriber() {
            super();
        }

        @Override
        public void onNext(Operator model) {
            if (null != model && null != getView()) {
                getView().updateOperatorInfo(model);
            }
        }
    }

    private class UnicomSpeedUpStatusSubscriber extends BaseSubscriber<UnicomSpeedUpStatus> {
        @Override
        public void onError(Throwable e) {
            if (null != getView()) {
                getView().dismissUnicomSpeedUpRocket();
            }
        }

        @Override
        public void onNext(UnicomSpeedUpStatus unicomSpeedUpStatus) {
            if (null != getView()) {
                // A null status or one that is not available hides the rocket, and so does a
                // failed request.
                if (null == unicomSpeedUpStatus || !unicomSpeedUpStatus.isAvailabe()) {
                    getView().dismissUnicomSpeedUpRocket();
                } else {
                    getView().showUnicomSpeedUpRocket(unicomSpeedUpStatus);
                }
            }
        }
    }

    private class StartUnicomSpeedUpSubscriber extends BaseSubscriber<UnicomSpeedUpStatus> {
        @Override
        public void onNext(UnicomSpeedUpStatus unicomSpeedUpStatus) {
            if (null != getView()) {
                getView().notifyStartUnicomSpeedUpSuccess(unicomSpeedUpStatus);
            }
            // The status is always read again after a start call, whether or not the view exists.
            getUnicomRocketStatus();
        }
    }

    public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {
        public RouterInfoStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(SystemConfig model) {
            if (model != null && null != getView()) {
                Router router = RouterManager.getCurrentRouter();
                if (null != router) {
                    // The router is marked offline only when the WAN is down and the reported MAC
                    // is the current router's MAC. This way a response from another device does
                    // not change the current router.
                    if (!model.isNetOk() && MacUtil.macAEqualsMacB(model.getMac(), router.getMac())) {
                        router.setIsOnline(false);
                        getView().showRouterOfflineView();
                        getView().updateRouterState();
                    }
                }
            }
        }
    }

}
