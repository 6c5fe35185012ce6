/*
 * Drives a screen that lists the devices connected to the current router and shows router status,
 * upgrade prompts, adverts and extra-device discovery around it. Local broadcast actions are
 * routed in onDispatchLocalEvent, and a single fixed-rate task alternates between fetching
 * real-time traffic and a fuller refresh. Each device-list request starts a chain of inner
 * subscribers: list, then icons and names, then notify types, then QoS status, then per-device
 * QoS. Each step merges server data by MAC into the shared connDeviceList and either calls the
 * next step or publishes the list and clears isConnListBuilding. startPolling must run before
 * polling does anything, and onPause cancels the task.
 */
package com.cynoto.mvp.presenter.v1.main;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.app.v1.OfflineDownloadStatusMapper;
import com.cynoto.domain.mapper.app.v1.RomUpgradeInfoMaper;
import com.cynoto.domain.mapper.app.v1.RouterListMapper;
import com.cynoto.domain.mapper.app.v1.SmartHomeDeviceMapper;
import com.cynoto.domain.mapper.app.v1.StartUnicomSpeedUpMapper;
import com.cynoto.domain.mapper.app.v1.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.app.v1.ToolStatusMapper1;
import com.cynoto.domain.mapper.app.v1.TopAdvertInfoMapper;
import com.cynoto.domain.mapper.app.v1.UnicomSpeedUpStatusMapper;
import com.cynoto.domain.mapper.clientapi.v1.AllDeviceNotifyTypeMapper;
import com.cynoto.domain.mapper.clientapi.v1.AllDeviceSmartQosMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.DiscoverDeviceMapper;
import com.cynoto.domain.mapper.clientapi.v1.DiscoverSmartConnectMapper;
import com.cynoto.domain.mapper.clientapi.v1.RealTimeTrafficMapper;
import com.cynoto.domain.mapper.clientapi.v1.RptConnDeviceMapper__;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.mapper.openapi.v1.SmartConnectDevInfoMapper;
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
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.SmartConnectDevInfos;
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

@Deprecated
public class LinkedDevicePrensenter extends BasePresenter<LinkedDeviceView> {

    /**
     * Number of ticks per full refresh. With a 2000 ms period, ticks with counts 1 to 4 fetch
     * traffic and the fifth resets the counter and refreshes everything. A full refresh therefore
     * runs every 10 s, and traffic is fetched on four ticks out of five.
     */
    private static final int DEVICE_POLLING_INTERVALS = 5;
    private static final int TRAFFIC_SLEEP_TIME = 2000;
    /**
     * Initial delay in milliseconds, so the first tick runs 2 s after initPolling with the counter
     * at 1.
     */
    private static final int TRAFFIC_START_DELAY_TIME = 2000;

    private RouterListMapper routerListMapper;
    private ConnDeviceMapperNew connDeviceMapper;
    /**
     * Current connected-device list. Each list response replaces it, and the icon/name,
     * notify-type, QoS and traffic merges then change its elements in place. The view is handed
     * this same list object after each step.
     */
    private List<ConnDevice> connDeviceList;
    /**
     * Devices found by discovery that allow binding. It is rebuilt from scratch on each discovery
     * response and then filled with server names and icons by MatchSmartConnectDevInfoSubscriber.
     */
    private List<ConnDevice> rptDevices;
    /**
     * Last QoS status received, stored even when null and returned by getSmartQos.
     */
    private SmartQos mSmartQos;
    /**
     * Set by the user-info event and consumed by updateUserAvatar, so the avatar refreshes once on
     * the next resume.
     */
    private boolean isUserAvatarChanged;
    /**
     * Last top advert received; setAdImageInvalid needs it to mark that image as closed.
     */
    private AdvertInfo mTopAdvertInfo;
    //设备状态轮询计数
    private int trafficPollingCount = 0;
    //是否继续轮询
    private boolean isContinuePolling = false;
    /**
     * While true, the next list subscriber to be built asks the view to show loading and then
     * clears the flag, so only one load shows it. initConnDeviceList and setFirstLoadConnDevice
     * re-arm it.
     */
    private boolean isFirstLoadConnDevice = true;
    /**
     * Device ids kept in the same order as rptDevices and sent to matchDevInfos.
     */
    private List<String> devids;
    /**
     * MAC reported by onActionSuccess for the bind action.
     */
    private String rptBindingMac;

    public void setFirstLoadConnDevice(boolean firstLoadConnDevice) {
        isFirstLoadConnDevice = firstLoadConnDevice;
    }

    private AddDevicePresenter addDevicePresenter;
    /**
     * Handle of the scheduled polling task, null while none is scheduled; initPolling checks it so
     * at most one task runs.
     */
    private ScheduledFuture scheduledFuture;
    /**
     * Action id that onActionSuccess switches on.
     */
    private final int ACTION_BIND_RPT_2_CURRENT_ROUTER = 1;

    /**
     * Registers the local actions handled in onDispatchLocalEvent; a registered action has an
     * effect only if a branch there compares equal to it.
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

    @Override
    public boolean isReceiveNotifyMessage() {
        return false;
    }

    /**
     * Compares the intent action against each registered string in turn; only the first equal
     * branch runs.
     */
    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        // The progress checks are ordered: reset beats reboot, reboot beats upgrade, and upgrade
        // beats partial reset, so at most one progress view opens per event. Activating is tested
        // on its own afterwards and can also clear the list.
        if ("router_status_change".equals(intent.getAction())) {
            if (getView() != null) {
                Router currentRouter = RouterManager.getCurrentRouter();
                if (currentRouter != null) {
                    if (currentRouter.isOnReseting()) {
                        getView().showResetView(currentRouter.getRid(), 60000);
                    } else if (currentRouter.isOnRebooting()) {
                        getView().showRebootView(currentRouter.getRid(), 90000);
                    } else if (currentRouter.isOnUpgrading()) {
                        getView().showUpgradeRomView(currentRouter.getRid(), 300000);
                    } else if (currentRouter.isOnResetingPart()) {
                        getView().showResetPartView(currentRouter.getRid(), 90000);
                    }

                    if (currentRouter.isOnActiving()) {
                        getView().notifyClearConnListView();
                    }
                } else {
                    // With no current router the view only refreshes its router state.
                    getView().updateRouterState();
                }
            }

        } else if ("network_change".equals(intent.getAction())) {
            if (getView() != null) {
                getView().dismissSetDeviceOnlineView();
            }
        } else if ("ACTION_CONN_LIST_CHANGED".equals(intent.getAction())) {
            // A changed connection list triggers an immediate fetch instead of waiting for the
            // next fifth polling tick.
            getLinkedDevice();
        } else if ("action_user_info_change".equals(intent.getAction())) {
            isUserAvatarChanged = true;
        } else if ("bind_router".equals(intent.getAction())) {
            bindRouterSuccess(intent);
        } else if ("action_router_auth_success".equals(intent.getAction())) {
            String rid = intent.getStringExtra("key_rid");
            // The current id is the receiver of equals, so a missing key_rid extra fails the match
            // and no fetch starts.
            if (RouterManager.getCurrentRouterId().equals(rid)) {
                getLinkedDevice();
            }
        } else if ("action_ignore_detect_device".equals(intent.getAction())) {
            String model = intent.getStringExtra("device_model");
            if (getView() != null) {
                // A non-empty model opens the set-online prompt for that model, and an empty or
                // missing one closes it.
                if (!TextUtils.isEmpty(model)) {
                    getView().showSetDeviceOnlineView(model);
                } else {
                    getView().dismissSetDeviceOnlineView();
                }
            }
        }
    }

    /**
     * Turns the code carried by the bind_router event into feedback. 414 shows the bind limit with
     * the current router count, 415 shows who holds the binding when msg has a bracket, and 416
     * shows already bound. 0 reloads the routers and shows success, and any other code shows the
     * server msg unchanged.
     */
    private void bindRouterSuccess(Intent intent) {
        String code = intent.getStringExtra("code");
        String msg = intent.getStringExtra("msg");
        String mac = intent.getStringExtra("mac");

        if ("414".equals(code)) {
            // Formats the limit text with the number of routers RouterManager currently holds.
            msg = String.format(getString(R.string.bind_max_count), RouterManager.sharedInstance().getCurrentRoutersSize());
            showErrorTip(msg);
        } else if ("415".equals(code)) {
            if (!TextUtils.isEmpty(msg) && msg.lastIndexOf("(") >= 0) {
                // The slice keeps the "(" and drops the last character; for "x(ab)" it gives
                // "(ab".
                msg = String.format(getString(R.string.binded_by_somebody), msg.substring(msg.lastIndexOf("("), msg.length() - 1));
            } else {
                msg = getString(R.string.binded_by_other);
            }

            showErrorTip(msg);
        } else if ("416".equals(code)) {
            showErrorTip(R.string.binded_current_router);
        } else if ("0".equals(code)) {
            // The router-list reload only runs when the event carries a MAC; the success tip
            // appears either way.
            if (!TextUtils.isEmpty(mac)) {
                // Colons are removed before the MAC is given to RouterListUpgradeSubscriber, which
                // passes it with the new list to setRouters.
                mac = Device.stripColon(mac);

                RouterListUpgradeSubscriber routerListUpgradeSubscriber = new RouterListUpgradeSubscriber(mac);
                getRouterListByApi(routerListUpgradeSubscriber);
            }

            showSuccessTip(R.string.bind_success);

        } else {
            showErrorTip(msg);
        }

    }

    public SmartQos getSmartQos() {
        return mSmartQos;
    }

    @Override
    public void onResume() {
        super.onResume();

        updateUserAvatar();
    }

    /**
     * The flag is cleared before the view call, so one user-info change yields one avatar refresh.
     */
    private void updateUserAvatar() {
        if (isUserAvatarChanged && getView() != null) {
            isUserAvatarChanged = false;
            getView().setUserAvatar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen cancels the polling task outright. onResume does not restart it, so
        // the view has to call startPolling again.
        killPolling();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The add-device presenter exists only after getAddDevices has run, hence the null check.
        if (addDevicePresenter != null) {
            addDevicePresenter.onDestroy();
        }
    }

    /**
     * 启动轮询
     */
    public void startPolling() {
        LogUtil.logNormalError("连接设备列表轮询－启动轮询。。。");
        // The flag is set before scheduling so the first tick already does work. A second call
        // while a task exists only re-enables that task.
        isContinuePolling = true;
        initPolling();
    }

    /**
     * Schedules one fixed-rate task on the shared scheduled pool; the null check keeps repeated
     * calls from stacking tasks. The task body runs on a pool thread and reads and writes
     * trafficPollingCount, isConnListBuilding and connDeviceList alongside the subscriber
     * callbacks.
     */
    private void initPolling() {
        if (scheduledFuture == null) {
            scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // A paused task keeps ticking but does nothing, and its counter does not
                    // advance.
                    if (isContinuePolling) {
                        //自增计数＋1
                        trafficPollingCount = trafficPollingCount + 1;
                        //是否刷新设备列表
                        if (trafficPollingCount == DEVICE_POLLING_INTERVALS) {
                            //刷新方法
                            trafficPollingCount = 0;

                            // These four requests start one after another without waiting on each
                            // other; their results arrive in separate subscribers.
                            getLinkedDevice();
                            getRouterListByApi();
                            getNewMessagStatus();
                            discoverRpt();
                            LogUtil.logNormalError("连接设备列表轮询－设备列表刷新一下");
                        } else {
                            //刷新设备实时流量
                            if (!isConnListBuilding && !RouterManager.isRpt()) {
                                //刷新设备实时流量
                                LogUtil.logNormalError("连接设备列表轮询－实时流量－" + trafficPollingCount);
                                // Runs only when no list build is in flight and the router is not
                                // isRpt. Traffic is then never merged into a list still being
                                // enriched, and the isRpt case only logs.
                                getLinedDeviceRealTimeTraffic();
                            } else {
                                LogUtil.logNormalError("连接设备列表轮询－正在同步设备图标和名称");
                            }
                        }
                    } else {
                        LogUtil.logNormalError("连接设备列表轮询－轮询已暂停。。。");
                    }
                }
            }, TRAFFIC_START_DELAY_TIME, TRAFFIC_SLEEP_TIME, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 恢复轮询
     */
    public void resumePolling() {
        LogUtil.logNormalError("连接设备列表轮询－恢复轮询");
        // Only re-enables an existing task; after killPolling no task exists, and this call alone
        // starts nothing.
        isContinuePolling = true;
    }

    /**
     * 暂停轮询
     */
    public void pausePolling() {
        LogUtil.logNormalError("连接设备列表轮询－暂停轮询");
        // Leaves the task scheduled, so resumePolling can continue without rescheduling.
        isContinuePolling = false;
    }

    /**
     * 杀死轮询
     */
    public void killPolling() {
        LogUtil.logNormalError("连接设备列表轮询－kill轮询");
        isContinuePolling = false;

        // cancel(true) may interrupt a tick in progress, and nulling the handle lets the next
        // startPolling schedule a fresh task. The tick counter is not reset, so a restarted task
        // continues from the count it had.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    public List<ConnDevice> getConnDeviceList() {
        return connDeviceList;
    }

    /**
     * 初始化设备列表信息
     */
    public void initConnDeviceList() {
        // Drops the list and QoS state and re-arms the loading indicator for the next list fetch.
        connDeviceList = null;
        mSmartQos = null;
        isFirstLoadConnDevice = true;
        if (getView() != null) {
        }
    }

    //是否有新消息
    public void getNewMessagStatus() {
        // Sends the user token with a null second argument and reports through NewMsgSubscriber.
        UseCaseManager.getmUseCaseV1().hasNewMessage(UserManager.getCurrentUserToken(), null, new NewMsgSubscriber());
    }

    //判别时有新消息
    public class NewMsgSubscriber extends BaseSubscriber<JSONObject> {
        @Override
        public void onError(Throwable e) {
            resolveException(false, e);
        }

        @Override
        public void onNext(JSONObject responseData) {
            LogUtil.logNormalError("=====NewMsgSubscriber======" + responseData);
            if (responseData == null) {
                return;
            }
            if (getView() != null) {
                // Any trans_data other than 1, including a missing key read as 0, means no new
                // message. The cache is only updated while a view is attached.
                boolean hasNew = responseData.optInt("trans_data", 0) == 1;
                ClientCache.setsNewMessage(hasNew);
                getView().showNewMsgTracPoint(hasNew);
            }
        }
    }

    /**
     * Same request as the no-argument overload, but with a caller-chosen subscriber; both share
     * the lazily created mapper.
     */
    public void getRouterListByApi(Subscriber rscription) {
        initRouterListMapper();
        UseCaseManager.getAppUseCaseV1().getRouterList(UserManager.getCurrentUserToken(), routerListMapper,
                rscription);
    }

    /**
     * 获取路由器列表
     */
    public void getRouterListByApi() {
        initRouterListMapper();
        UseCaseManager.getAppUseCaseV1().getRouterList(UserManager.getCurrentUserToken(), routerListMapper,
                new RouterListSubscriber());
    }

    /**
     * Created on first use and reused by every router-list request afterwards.
     */
    private void initRouterListMapper() {
        if (routerListMapper == null) {
            routerListMapper = new RouterListMapper();
        }
    }

    private void initConnDeviceMapper() {
        if (connDeviceMapper == null) {
            connDeviceMapper = new ConnDeviceMapperNew();
        }
    }

    /**
     * 获取顶部广告
     */
    public void checkTopAdvert() {
        UseCaseManager.getmUseCaseV1().getAdInfo(new TopAdvertInfoMapper(), new AdvertSubscriber());
    }

    /**
     * 判断当前路由器是否在线
     */
    public void checkLinkedRouterIsOnline() {
        // Its result is stored in RouterManager as system config, or cleared on failure, by
        // CheckDeviceOnlineSubscriber.
        UseCaseManager.getOpenapiUseCaseV1().getRouterInfo(new RouterInfoMapper(), new CheckDeviceOnlineSubscriber());
    }

    public void getSupportSmartHomeDevice() {
        // Uses a DefaultSubscriber, so the response is not handled by this class.
        UseCaseManager.getAppUseCaseV1().getUhomeSupportList(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(),
                new SmartHomeDeviceMapper(), new DefaultSubscriber<>());
    }

    /**
     * 获取设备列表
     */
    public void getLinkedDevice() {
        // Picks the request by router kind. isRpt asks for the AP device list and otherwise
        // today's connection history is requested; each has its own subscriber that continues the
        // enrichment chain. Routers failing canGetDeviceList are not queried.
        if (canGetDeviceList()) {
            if (RouterManager.isRpt()) {
                LogUtil.logNormalError("获取极卫星设备列表。。。。");
                UseCaseManager.getClientApiUseCaseV1().getApDeviceList(RouterManager.getCurrentRouterId(), new RptConnDeviceMapper__(),
                        new RptConnDeviceSubscriber());
            } else {
                LogUtil.logNormalError("获取极路由设备列表。。。。");
                initConnDeviceMapper();
                // The subscriber records the router id at request time so it can drop a response
                // for a router that is no longer current.
                UseCaseManager.getClientApiUseCaseV1().connDeviceHistory(DateUtil.getToday_yyyyMMdd(), true, connDeviceMapper,
                        new ConnDeviceSubscriber(RouterManager.getCurrentRouterId()));
            }
        } else {
            LogUtil.logNormalError("路由器离线 ap  升级 重置 重启 需要强制升级  不取列表");
        }
    }

    private boolean canGetDeviceList() {

        // True only when a current router exists, is online, is not an AP and is not activating.
        // Traffic fetching uses the same test.
        return RouterManager.getCurrentRouter() != null && RouterManager.isCurrentRouterOnline()
                && !RouterManager.isAp() && !RouterManager.getCurrentRouter().isOnActiving();
    }

    /**
     * 获取设备流量
     */
    public void getLinedDeviceRealTimeTraffic() {
        if (canGetDeviceList()) {
            UseCaseManager.getClientApiUseCaseV1().getRealTimeTraffic(new RealTimeTrafficMapper(), new RealTimeTrafficSubscriber());
        } else {
            LogUtil.logNormalError("路由器离线 ap  升级 重置 重启 需要强制升级  不取流量");
        }
    }

    /**
     * 同步设备的图标和名称
     */
    private void syncDeviceIconName() {

        // buildSyncSource turns the current list into the request payload. An empty payload skips
        // the server call, publishes the list as it is and ends the build.
        String syncSource = ConnDeviceModel.buildSyncSource(connDeviceList);
        if (!TextUtils.isEmpty(syncSource)) {
            UseCaseManager.getAppUseCaseV1().synchronousDeviceInfo(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), syncSource,
                    new SynchDeviceInfoMapper(), new SyncDeviceIconNameSubscriber());
        } else {
            if (getView() != null) {
                getView().notifyGettedDeviceList(connDeviceList);
            }
            setSyncInfoComplete("syncDeviceIconName-syncSource is empty");
        }

    }

    /**
     * 获取运营商信息
     */
    public void getOperatorInfo() {
        String rid = RouterManager.getCurrentRouterId();
        // An empty rid skips the request and only logs.
        if (!TextUtils.isEmpty(rid)) {
            UseCaseManager.getAppUseCaseV1().getNetPresenter(UserManager.getCurrentUserToken(), rid, new NpInfoMapper(rid), new OpratorStatusSubscriber());
        } else {
            LogUtil.logNormalError("rid is null");
        }

    }

    public void getOfflineDownloadStatus() {
        String rid = RouterManager.getCurrentRouterId();
        // The response goes to a plain BaseSubscriber, so nothing on this screen reacts to it.
        UseCaseManager.getAppUseCaseV1().getOfflineDownloadStatus(UserManager.getCurrentUserToken(), rid, new OfflineDownloadStatusMapper(rid),
                new BaseSubscriber<>());
    }

    /**
     * 获取联通加速的状态
     */
    public void getUnicomRocketStatus() {
        String rid = RouterManager.getCurrentRouterId();
        // Sends the app version code as a string with the token and rid; the result decides in
        // UnicomSpeedUpStatusSubscriber whether the speed-up entry shows.
        UseCaseManager.getAppUseCaseV1().getUnicomSpeedUpStatus(GeeApplication.appVersionCode + "", UserManager.getCurrentUserToken(), rid, new UnicomSpeedUpStatusMapper(), new UnicomSpeedUpStatusSubscriber());
    }

    public void startUnicomSpeedUp(String calllMethod) {
        String rid = RouterManager.getCurrentRouterId();
        // The caller's call method is sent as given. StartUnicomSpeedUpSubscriber re-queries the
        // status afterwards.
        UseCaseManager.getAppUseCaseV1().startUnicomSpeedUp(GeeApplication.appVersionCode + "", calllMethod, UserManager.getCurrentUserToken(), rid, new StartUnicomSpeedUpMapper(), new StartUnicomSpeedUpSubscriber());
    }

    public class OpratorStatusSubscriber extends
            BaseSubscriber<Operator> {

        @Override
        public void onNext(Operator operator) {
            // A null operator leaves the view unchanged.
            if (operator == null) {
                return;
            }
            if (getView() != null) {
                getView().updateOperatorInfo(operator);
            }
        }

    }

    private void getSmartQosStatus() {
        // The QoS status decides in SmartQosSubscriber whether per-device QoS is fetched next.
        UseCaseManager.getClientApiUseCaseV1().getSmartQosStatus(RouterManager.getCurrentRouterId(), new SmartQosMapper(), new SmartQosSubscriber());
    }

    private void getAllDeviceSmartQosConfig() {
        UseCaseManager.getClientApiUseCaseV1().getAllDeviceSmartQosConfig(RouterManager.getCurrentRouterId(), new AllDeviceSmartQosMapper(), new AllDeviceSmartQosSubscriber());
    }

    private void getALlDeviceStateNotifyType() {
        // The result goes to AllDeviceNotifyTypeSubscriber, which moves on to the QoS status step
        // on every path.
        UseCaseManager.getClientApiUseCaseV1().getAllDeviceStateNotifyType(RouterManager.getCurrentRouterId(), new AllDeviceNotifyTypeMapper(), new AllDeviceNotifyTypeSubscriber());
    }

    //+++++++++++++++++++++++++++++++++++++++++  路由器升级 +++++++++++++++++++++++++++++++++++++++++++
    //检测路由器rom版本
    public void checkRouterRom() {
        String routerId = RouterManager.getCurrentRouterId();
        // Asks the server for upgrade info with null for the two optional arguments; this and the
        // cache path both report through RomInfoSubscriber.
        UseCaseManager.getAppUseCaseV1().checkRomUpgrade(UserManager.getCurrentUserToken(), routerId, null, null, new RomUpgradeInfoMaper(routerId),
                new RomInfoSubscriber());
    }

    public void getRouterRomInfoByCache() {
        ClientDataManager.loadRomInfo(new RomInfoSubscriber());
    }

    //强制升级路由器rom
    public void forceUpgradeRouterRom() {
        String rid = RouterManager.getCurrentRouterId();
        // Starts the upgrade, and the analytics event is logged only while a view is attached.
        UseCaseManager.getAppUseCaseV1().upgradeRom(UserManager.getCurrentUserToken(), rid, null, null, null, new RomUpgradeSubscriber());
        if (getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "router_force_upgrade");
        }
    }

    /**
     * 获取系统工具状态
     */
    public void checkSystemToolStatus() {
        String rid = RouterManager.getCurrentRouterId();
        UseCaseManager.getAppUseCaseV1().ceckToolboxStatus(UserManager.getCurrentUserToken(), rid, new ToolStatusMapper1(rid), new ToolStateubscriber());
    }

    //+++++++++++++++++++++++++++++++++++++++++ 极卫星 +++++++++++++++++++++++++++++++++++++++++++
    //发现极卫星
    private void discoverRpt() {
        Router currentRouter = RouterManager.getCurrentRouter();
        // No current router means no discovery request.
        if (currentRouter == null) {
            return;
        }
        String rid = RouterManager.getCurrentRouterId();
        // && binds tighter than ||. The newer call runs when isRomMoreThan("1.2.6") holds and
        // isRomMoreThan("1.3") does not, or when isRomMoreThan("1.4") holds; any other ROM takes
        // the older discovery call. Both report to DiscoverDeviceSubscriber.
        if (currentRouter.isRomMoreThan("1.2.6")
                && !currentRouter.isRomMoreThan("1.3")
                || currentRouter.isRomMoreThan("1.4")) {
            UseCaseManager.getClientApiUseCaseV1().discoverRptAndSmartConNet(rid, new DiscoverSmartConnectMapper(),
                    new DiscoverDeviceSubscriber());
        } else {
            LogUtil.logNormalError("检查是否有新需要入网极卫星。。。。");
            UseCaseManager.getClientApiUseCaseV1().discoverDevice(rid, new DiscoverDeviceMapper(), new DiscoverDeviceSubscriber());
        }
    }

    /**
     * 绑定极卫星
     */
    public void bindRpt2CurrentRouter(String macs) {
        Router currentRouter = RouterManager.getCurrentRouter();
        String rid = RouterManager.getCurrentRouterId();
        // Uses the same ROM test as discoverRpt to pick the bind call. macs is passed through and
        // is also kept by SmartConnectBindSubscriber for its success handling.
        if (currentRouter.isRomMoreThan("1.2.6")
                && !currentRouter.isRomMoreThan("1.3")
                || currentRouter.isRomMoreThan("1.4")) {
            UseCaseManager.getClientApiUseCaseV1().bindRptAndSmartConnet(RouterManager.getCurrentRouterId(), macs, null,
                    new SmartConnectBindSubscriber(macs));
        } else {
            UseCaseManager.getClientApiUseCaseV1().bindRpt2CurrentRouter(RouterManager.getCurrentRouterId(), macs, null,
                    new SmartConnectBindSubscriber(macs));
        }
    }

    private void matchDevInfos(List<String> devIds) {
        // With ids present, names and icons are fetched first and the list is shown from
        // MatchSmartConnectDevInfoSubscriber. With none, the current rptDevices, possibly empty,
        // is shown at once.
        if (devIds != null && devIds.size() > 0) {
            UseCaseManager.getOpenapiUseCaseV1().matchSmartConnDeviceInfo(devIds, UserManager.getCurrentUserToken(),
                    new SmartConnectDevInfoMapper(), new MatchSmartConnectDevInfoSubscriber());
        } else {
            if (getView() != null) {
                getView().showSetQuickConnectOnlineList(rptDevices);
            }
        }
    }


    /**
     * 获取路由器信息 判断联网状态
     */
    private void checkLinkedRouterNetStatus() {
        // Reports through RouterInfoStatusSubscriber, which may mark the current router offline.
        UseCaseManager.getOpenapiUseCaseV1().getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber());
    }

    private class DiscoverDeviceSubscriber extends BaseSubscriber<List<ConnDevice>> {

        @Override
        public void onError(Throwable e) {
            resolveException(false, e);
            if (getView() != null) {
                // On failure the view gets null rather than the previous list.
                getView().showSetQuickConnectOnlineList(null);
            }
        }

        @Override
        public void onNext(List<ConnDevice> connDevices) {
            // Both lists are recreated on every response, so devices no longer reported disappear
            // from the prompt.
            rptDevices = new ArrayList<>();
            devids = new ArrayList<>();
            if (connDevices != null && connDevices.size() > 0) {
                for (ConnDevice connDevice : connDevices) {
                    LogUtil.logNormalError("DeviceModel.isApByConnType(device.getConnType()" + DeviceModel.isApByConnType(connDevice.getConnType()));
                    LogUtil.logNormalError("device.isAllowBind()" + connDevice.isAllowBind());
                    // An entry is kept only if it is non-null, has a MAC and allows binding. Its
                    // devid is added in the same step so the two lists stay aligned.
                    if (connDevice != null && !TextUtils.isEmpty(connDevice.getMac())
                            && connDevice.isAllowBind()) {
                        rptDevices.add(connDevice);
                        devids.add(connDevice.getDevid());
                    }
                }
            }
            matchDevInfos(devids);
        }

    }

    public class SmartConnectBindSubscriber extends BaseSubscriber {

        private String smartDeviceMac;

        public SmartConnectBindSubscriber(String smartDeviceMac) {
            // Any response counts as success here; the MAC given at construction identifies which
            // device was bound.
            super(false, true);
            this.smartDeviceMac = smartDeviceMac;
        }

        @Override
        public void onNext(Object response) {
            showSuccessTip(R.string.conn_star_or_smartconn_bind_sucess);
            // Records the bound MAC against the current router id in ClientCache before telling
            // the view.
            ClientCache.setApOrStarBinding(RouterManager.getCurrentRouterId(), smartDeviceMac);
            if (getView() != null) {
                getView().notifySetRptBinding(smartDeviceMac);
            }
        }
    }

    public class MatchSmartConnectDevInfoSubscriber extends
            BaseSubscriber<List<SmartConnectDevInfos>> {
        @Override
        public void onError(Throwable e) {
            if (getView() != null) {
                // A failed lookup still shows the discovered devices, just without server names
                // and icons.
                getView().showSetQuickConnectOnlineList(rptDevices);
            }
        }

        @Override
        public void onNext(List<SmartConnectDevInfos> smartConnects) {
            if (smartConnects != null && smartConnects.size() > 0) {
                for (SmartConnectDevInfos dev : smartConnects) {
                    // Server entries whose devid matches no discovered device are ignored.
                    ConnDevice conn = getConnDevByDevId(dev.getDevId());
                    if (conn != null) {
                        conn.setDevname(dev.getDevName());
                        conn.setDevicon(dev.getDevIconUrl());
                    }
                }
            }
            if (getView() != null) {
                getView().showSetQuickConnectOnlineList(rptDevices);
            }
        }
    }

    @Override
    protected void onActionSuccess(int action, JSONObject data) {
        // Only the bind action is handled, with the same tip, cache write and view call as
        // SmartConnectBindSubscriber.onNext but using rptBindingMac.
        switch (action) {
            case ACTION_BIND_RPT_2_CURRENT_ROUTER:
                showSuccessTip(R.string.conn_star_or_smartconn_bind_sucess);
                ClientCache.setApOrStarBinding(RouterManager.getCurrentRouterId(), rptBindingMac);
                if (getView() != null) {
                    getView().notifySetRptBinding(rptBindingMac);
                }
                break;

            default:
                break;
        }

    }

    /**
     * 发送添加设备指令
     */
    public void addDeviceAction(AddDevice mAddDevice) {
        // addDevicePresenter is created only in getAddDevices, so that method must have run first.
        addDevicePresenter.addDeviceAction(mAddDevice);
    }

    public List<AddDevice> getAddDevices() {
        if (addDevicePresenter == null) {
            // Created on first call with the presenter's context and destroyed in onDestroy.
            addDevicePresenter = new AddDevicePresenter(getContext());
        }
        return addDevicePresenter.getAddDevices();
    }

    private ConnDevice getConnDevByDevId(String devid) {
        // Linear scan of rptDevices returning the first entry with an equal devid. It returns null
        // for an empty id, before any discovery, or when nothing matches.
        if (!TextUtils.isEmpty(devid) && rptDevices != null) {
            for (ConnDevice connDev : rptDevices) {
                if (devid.equals(connDev.getDevid())) {
                    return connDev;
                }
            }
        }
        return null;
    }

    /**
     * 合并获取到的设备名称、图标到设备列表
     *
     * @param deviceIconNameList
     */
    private void combinedIconName2ConnDeviceList(List<SynchDeviceInfo> deviceIconNameList) {
        // If either list is empty, the devices are left untouched.
        if (deviceIconNameList == null || deviceIconNameList.size() == 0 ||
                connDeviceList == null || connDeviceList.size() == 0) {
            return;
        }

        // For each device with a MAC, the first server entry whose MAC MacUtil finds equal is
        // copied in and the inner loop stops. Devices with no match keep what they had.
        for (int i = 0; i < connDeviceList.size(); i++) {
            ConnDevice connDevice = connDeviceList.get(i);
            if (connDevice != null && !TextUtils.isEmpty(connDevice.getMac())) {
                for (int j = 0; j < deviceIconNameList.size(); j++) {
                    SynchDeviceInfo deviceIconName = deviceIconNameList.get(j);
                    if (deviceIconName != null && !TextUtils.isEmpty(deviceIconName.getDeviceMac())) {
                        if (MacUtil.macAEqualsMacB(connDevice.getMac(), deviceIconName.getDeviceMac())) {
                            // Icon, inverted icon and brand are copied for every match; only the
                            // name depends on the vendor and connection-mode test below.
                            connDevice.setInvertedIcon(deviceIconName.getDeviceInvertedIcon());
                            connDevice.setBrandName(deviceIconName.getDeviceBrandName());
                            connDevice.setIcon(deviceIconName.getDeviceIcon());

                            if (!ConnDeviceModel.isEnzd(connDevice.getVendor())
                                    && !ConnDeviceModel.isUsbConnByConnMode(connDevice.getConnMode())) {
                                //不是易快云盘、盘友小组、usb盘虚拟出来的的设备，设备名称从服务器取
                                connDevice.setName(deviceIconName.getDeviceName());
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 合并实时流量到设备列表
     *
     * @param deviceTraffictList
     */
    private void combinedTraffic2ConnDeviceList(List<ConnDevice> deviceTraffictList) {
        // An empty traffic response returns before touching the list, so devices keep their last
        // traffic figures.
        if (deviceTraffictList == null || deviceTraffictList.size() == 0) {
            LogUtil.logNormalError("deviceTrafficList == null || deviceTrafficList.size() == 0");
            return;
        }

        if (connDeviceList == null || connDeviceList.size() == 0) {
            //暂不处理
            return;
        }

        // Same first-match-by-MAC merge as for icons, copying only down and up traffic. With the
        // list [A, B] and traffic [B'], B is updated and A keeps its previous figures.
        for (int i = 0; i < connDeviceList.size(); i++) {
            ConnDevice connDevice = connDeviceList.get(i);
            if (connDevice != null && !TextUtils.isEmpty(connDevice.getMac())) {
                for (int j = 0; j < deviceTraffictList.size(); j++) {
                    ConnDevice deviceTraffic = deviceTraffictList.get(j);
                    if (deviceTraffic != null && !TextUtils.isEmpty(deviceTraffic.getMac())) {
                        if (MacUtil.macAEqualsMacB(connDevice.getMac(), deviceTraffic.getMac())) {
                            connDevice.setTrafficDown(deviceTraffic.getTrafficDown());
                            connDevice.setTrafficUp(deviceTraffic.getTrafficUp());
                            break;
                        }
                    }
                }
            }
        }


    }

    public class AdvertSubscriber extends BaseSubscriber<AdvertInfo> {

        @Override
        public void onNext(AdvertInfo advertInfo) {
            if (advertInfo == null) {
                return;
            }
            // The advert is kept even when isHasAdvert rules it out, so setAdImageInvalid can
            // still act on it.
            mTopAdvertInfo = advertInfo;
            if (AdvertModel.isHasAdvert(mContext.getActivityContext(), advertInfo,
                    UserManager.AdvertTypeEnum.ADVERT_TOP) && getView() != null) {
                getView().notifyShowTopAdvert(advertInfo);
            }
        }
    }

    //广告失效
    public void setAdImageInvalid() {
        if (mTopAdvertInfo == null) {
            return;
        }

        // Builds a new AdvertInfo whose image and invalid-image URL are both the closed image,
        // stamps it with the current time and caches it as the top advert. An empty image URL
        // leaves the cache as it was.
        String adImageUrl = mTopAdvertInfo.getAdImageUrl();
        if (!TextUtils.isEmpty(adImageUrl)) {

            AdvertInfo advertInfo = new AdvertInfo();
            advertInfo.setAdImageUrl(adImageUrl).setInvalidAdImageUrl(adImageUrl)
                    .setInvalidAdImageUrlSetTime(DateUtil.getNowTime());
            UserManager.sharedInstance().setCacheAdvert(advertInfo, UserManager.AdvertTypeEnum.ADVERT_TOP);
            LogUtil.logNormalError("AdvertInfo=" + "顶部广告已被用户关闭，不再显示");
        }
    }

    private class RouterListSubscriber extends BaseSubscriber<List<Router>> {

        @Override
        public void onError(Throwable e) {
            // When the list request fails but the stored current router is marked online, that
            // router's status is checked directly through RouterInfoStatusSubscriber.
            resolveException(false, e);

            Router router = RouterManager.getCurrentRouter();
            if (router != null && router.isOnline()) {
                checkLinkedRouterNetStatus();
            }
        }

        @Override
        public void onNext(List<Router> routerlsit) {
            // The new list goes into RouterManager before any check, so getCurrentRouter below
            // reads the updated state.
            RouterManager.sharedInstance().setRouters(routerlsit);

            if (RouterManager.sharedInstance().isNotOwnDevice() && getView() != null) {
                getView().showNotOperateView();
            }

            // Nothing else on screen changes while the current router is activating or no view is
            // attached.
            if (RouterManager.getCurrentRouter() != null && !RouterManager.getCurrentRouter().isOnActiving()
                    && getView() != null) {
                getView().updateRouterState();
                Router currentRouter = RouterManager.getCurrentRouter();
                if (currentRouter != null) {
                    // Online routers that are not AP close the middle panel, and AP routers leave
                    // it as it is. Offline routers get the offline view and an emptied list.
                    if (currentRouter.isOnline()) {
                        if (!currentRouter.isAp()) {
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

    private class RouterListUpgradeSubscriber extends BaseSubscriber<List<Router>> {
        private String switchMac;

        /**
         * Carries the colon-free MAC from a successful bind, which onNext passes with the list to
         * setRouters before telling the view about the current router.
         */
        public RouterListUpgradeSubscriber(String switchMac) {
            super(true, false);
            this.switchMac = switchMac;
        }

        @Override
        public void onNext(List<Router> routerlsit) {
            // A null list leaves the stored routers unchanged.
            if (routerlsit == null) {
                return;
            }

            RouterManager.sharedInstance().setRouters(routerlsit, switchMac);
            if (getView() != null) {
                getView().updateRouterState();
                Router currentRouter = RouterManager.getCurrentRouter();
                if (currentRouter != null) {
                    getView().onRouterChange(currentRouter);
                }
            }
        }

    }

    public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {

        public RouterInfoStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(SystemConfig model) {
            if (model == null) {
                return;
            }

            if (getView() != null) {
                Router router = RouterManager.getCurrentRouter();
                // Only a config whose MAC equals the current router's has any effect; the router
                // is then marked offline and the view shows it.
                if (router == null || !MacUtil.macAEqualsMacB(model.getMac(), router.getMac())) {
                    return;
                }

                router.setIsOnline(false);
                getView().showRouterOfflineView();
                getView().updateRouterState();
            }
        }

    }

    public class CheckDeviceOnlineSubscriber extends BaseSubscriber<SystemConfig> {

        public CheckDeviceOnlineSubscriber() {
            super(true, false);
        }

        /**
         * On failure the stored system config is cleared, so later readers see null rather than
         * stale data.
         */
        @Override
        public void onError(Throwable e) {
            dismissLoading();
            RouterManager.sharedInstance().setSystemConfig(null);
        }

        @Override
        public void onNext(SystemConfig model) {
            dismissLoading();
            if (model == null || getView() == null) {
                return;
            }

            RouterManager.sharedInstance().setSystemConfig(model);

            // For isRpt configs the prompt closes unless isUnbindRpt holds. Other configs close it
            // once accepted, except that models matched by DeviceModel's model check also need
            // isNetOk.
            if (model.isRpt()) {
                if (!model.isUnbindRpt()) {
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

    /**
     * List subscriber for the isRpt path. It does not set isConnListBuilding and does not sort. A
     * non-empty list goes through syncDeviceIconName, whose subscriber publishes it directly for
     * this router kind.
     */
    private class RptConnDeviceSubscriber extends BaseSubscriber<List<ConnDevice>> {

        RptConnDeviceSubscriber() {
            super(false, true);
            // Loading is shown only for the first load, and the flag flips when the subscriber is
            // built, before the request completes.
            if (isFirstLoadConnDevice) {
                if (getView() != null) {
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
        public void onNext(List<ConnDevice> devices) {
            dismissLoading();

            // The response replaces connDeviceList outright, even when it is null.
            connDeviceList = devices;

            if (connDeviceList == null || connDeviceList.size() == 0) {
                if (getView() != null) {
                    getView().notifyGettedDeviceList(null);
                    getView().showNoConnDeviceView();
                }
            } else {
                syncDeviceIconName();
                if (getView() != null) {
                    getView().dismissNoConnDeviceView();
                }
            }
        }
    }

    /**
     * True from ConnDeviceSubscriber.onStart until setSyncInfoComplete runs; while it is true the
     * polling task skips traffic.
     */
    private boolean isConnListBuilding = false;

    private class ConnDeviceSubscriber extends BaseSubscriber<List<ConnDevice>> {

        private String key;

        ConnDeviceSubscriber(String rid) {
            super(false, true);
            if (isFirstLoadConnDevice) {
                if (getView() != null) {
                    getView().notifyShowLoading();
                }
                isFirstLoadConnDevice = false;
            }
            // Router id at request time, compared in onNext with the current id.
            key = rid;
        }

        @Override
        public void onStart() {
            // Set when the subscription starts, before any response, so traffic ticks already
            // pause while the request is in flight.
            isConnListBuilding = true;
        }

        @Override
        public void onError(Throwable e) {
            resolveException(false, e);
            if (getView() != null) {
                getView().notifyDismissLoading();
            }
            // A failed request ends the build so traffic polling can resume.
            setSyncInfoComplete("ConnDeviceSubscriber-onError");
        }

        @Override
        public void onNext(List<ConnDevice> devices) {
            // A response for a router other than the one current at request time is dropped, for
            // instance after a router switch mid-request.
            if (RouterManager.getCurrentRouterId().equals(key)) {
                connDeviceList = devices;

                if (connDeviceList == null || connDeviceList.size() == 0) {
                    if (getView() != null) {
                        getView().notifyGettedDeviceList(null);
                        getView().showNoConnDeviceView();
                    }
                    setSyncInfoComplete("ConnDeviceSubscriber-onNext-connDeviceList is null");
                } else {
                    // Sorting devices also sorts connDeviceList, since both refer to the same
                    // list.
                    Collections.sort(devices, new SortUtil.SortByConnDevice());
                    syncDeviceIconName();
                    if (getView() != null) {
                        getView().dismissNoConnDeviceView();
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
            if (realTimeTraffic == null) {
                return;
            }

            // Traffic is merged into connDeviceList. The view then gets the RealTimeTraffic with
            // its device list replaced by connDeviceList, so names, icons and QoS travel with the
            // numbers.
            combinedTraffic2ConnDeviceList(realTimeTraffic.getDeviceTrafficList());
            if (connDeviceList == null || connDeviceList.size() == 0) {
                return;
            }

            if (getView() != null) {
                getView().notifyGettedDeviceListTraffic(realTimeTraffic.setDeviceTrafficList(connDeviceList));
            }
        }
    }

    public class RomUpgradeSubscriber extends BaseSubscriber<JSONObject> {

        @Override
        public void onNext(JSONObject geeRomInfo) {
            if (geeRomInfo == null || getView() == null) {
                return;
            }

            Router router = RouterManager.getCurrentRouter();
            if (router != null) {
                // Marks the router as upgrading in RouterActiveConfig before opening the view with
                // the router's remaining time.
                RouterActiveConfig.startRouterUpgrade(router.getRid());
                getView().showUpgradeRomView(router.getRid(), router.getLeftTime());
            }
        }
    }

    /**
     * 判断路由器是否需要升级，后台强制升级
     */
    public class RomInfoSubscriber extends BaseSubscriber<GeeRomInfo> {

        @Override
        public void onNext(GeeRomInfo geeRomInfo) {
            if (geeRomInfo == null || getView() == null) {
                return;
            }

            // The router is looked up by the rid in the response, so the result need not be for
            // the current router.
            Router router = RouterManager.sharedInstance().getRouterById(geeRomInfo.getRid());
            if (router != null && geeRomInfo.isForceUpgrade()) {
                // An activating router keeps its force flag unset, but the forced-upgrade view
                // still opens.
                if (!router.isOnActiving()) {
                    router.setNeedForceUpgrade(true);
                }

                getView().showForcedUpgradeView(geeRomInfo);
            }
        }
    }

    /**
     * 是否需要执行系统升级
     */
    public class ToolStateubscriber extends BaseSubscriber<SystemToolState> {

        @Override
        public void onNext(SystemToolState systemToolState) {
            if (systemToolState == null || getView() == null) {
                return;
            }
            // Only the current router's state counts. A forced upgrade wins and returns early;
            // otherwise a new-item point for the tools tab is dispatched for non-AP routers.
            if (systemToolState.getRid().equals(RouterManager.getCurrentRouterId())) {
                if (systemToolState.getRomInfo() != null && systemToolState.getRomInfo().isForceUpgrade()) {
                    RouterManager.getCurrentRouter().setNeedForceUpgrade(true);
                    getView().showForcedUpgradeView(systemToolState.getRomInfo());
                    return;
                } else if (systemToolState.showNewPoint() && !RouterManager.isAp()) {
                    LocalEvent.dispatchTabToolTrackPoint(systemToolState.uniqueKey());
                }
            }
        }
    }

    private class UnicomSpeedUpStatusSubscriber extends BaseSubscriber<UnicomSpeedUpStatus> {

        @Override
        public void onError(Throwable e) {
            if (getView() != null) {
                // A failed status request hides the speed-up entry.
                getView().dismissUnicomSpeedUpRocket();
            }
        }

        @Override
        public void onNext(UnicomSpeedUpStatus unicomSpeedUpStatus) {
            if (getView() != null) {
                // The entry shows only for a non-null status reporting isAvailabe; any other
                // result hides it.
                if (unicomSpeedUpStatus != null && unicomSpeedUpStatus.isAvailabe()) {
                    getView().showUnicomSpeedUpRocket(unicomSpeedUpStatus);
                } else {
                    getView().dismissUnicomSpeedUpRocket();
                }
            }
        }
    }

    private class StartUnicomSpeedUpSubscriber extends BaseSubscriber<UnicomSpeedUpStatus> {

        @Override
        public void onNext(UnicomSpeedUpStatus unicomSpeedUpStatus) {
            if (getView() != null) {
                getView().notifyStartUnicomSpeedUpSuccess(unicomSpeedUpStatus);
            }
            // After a start, the status is fetched again so the entry reflects the new state.
            getUnicomRocketStatus();
        }
    }

    private class SmartQosSubscriber extends DefaultSubscriber<SmartQos> {

        @Override
        public void onError(Throwable e) {
            if (getView() != null) {
                // A failed QoS request still publishes the list merged so far and ends the build.
                getView().notifyGettedDeviceList(connDeviceList);
            }
            setSyncInfoComplete("SmartQosSubscriber-onError");
        }

        @Override
        public void onNext(SmartQos smartQos) {
            // Stored before the check, so getSmartQos returns even a null result.
            mSmartQos = smartQos;
            // Per-device QoS is fetched only for a non-empty list with QoS running; otherwise the
            // list is published now and the build ends.
            if (connDeviceList != null && connDeviceList.size() != 0 && smartQos != null && smartQos.isRunning()) {
                getAllDeviceSmartQosConfig();
            } else {
                if (getView() != null) {
                    getView().notifyGettedDeviceList(connDeviceList);
                }

                setSyncInfoComplete("SmartQosSubscriber-onNext-qos not running");
            }
        }
    }

    private class AllDeviceSmartQosSubscriber extends DefaultSubscriber<List<DeviceSmartQos>> {

        @Override
        public void onError(Throwable e) {
            if (getView() != null) {
                // A failed per-device request publishes the list without QoS and ends the build.
                getView().notifyGettedDeviceList(connDeviceList);
            }
            setSyncInfoComplete("AllDeviceSmartQosSubscriber-onError");
        }

        @Override
        public void onNext(List<DeviceSmartQos> allDeviceSmartQosList) {
            // An empty response publishes the list as it is and ends the build.
            if (allDeviceSmartQosList == null || allDeviceSmartQosList.size() == 0) {
                if (getView() != null) {
                    getView().notifyGettedDeviceList(connDeviceList);
                }
                setSyncInfoComplete("AllDeviceSmartQosSubscriber-onNext-qosDatalist is null");
                return;
            }

            // Same first-match-by-MAC merge, attaching each device's DeviceSmartQos. With an empty
            // connDeviceList nothing is published, but the build still ends below.
            if (connDeviceList != null && connDeviceList.size() != 0) {
                for (int i = 0; i < connDeviceList.size(); i++) {
                    ConnDevice connDevice = connDeviceList.get(i);
                    if (connDevice != null && !TextUtils.isEmpty(connDevice.getMac())) {
                        for (int j = 0; j < allDeviceSmartQosList.size(); j++) {
                            DeviceSmartQos deviceSmartQos = allDeviceSmartQosList.get(j);
                            if (deviceSmartQos != null && !TextUtils.isEmpty(deviceSmartQos.getDeviceMac())) {
                                //判断设备的MAC是否一致
                                if (MacUtil.macAEqualsMacB(connDevice.getMac(), deviceSmartQos.getDeviceMac())) {
                                    connDevice.setDeviceSmartQos(deviceSmartQos);
                                    break;
                                }
                            }
                        }
                    }
                }

                if (getView() != null) {
                    getView().notifyGettedDeviceList(connDeviceList);
                }
            }

            setSyncInfoComplete("AllDeviceSmartQosSubscriber-onNext");
        }
    }

    private class AllDeviceNotifyTypeSubscriber extends DefaultSubscriber<List<ConnDevice>> {

        @Override
        public void onError(Throwable e) {
            // Every path in this subscriber ends in getSmartQosStatus, so a failure here only
            // skips the notify types.
            getSmartQosStatus();
        }

        @Override
        public void onNext(List<ConnDevice> notifyDataList) {
            if (notifyDataList == null || notifyDataList.size() == 0) {
                getSmartQosStatus();
                return;
            }

            // With no current list there is nothing to merge into, but the chain still goes on to
            // QoS.
            if (connDeviceList == null || connDeviceList.size() == 0) {
                //暂不处理
            } else {
                for (int i = 0; i < connDeviceList.size(); i++) {
                    ConnDevice connDevice = connDeviceList.get(i);
                    if (connDevice != null && !TextUtils.isEmpty(connDevice.getMac())) {
                        for (int j = 0; j < notifyDataList.size(); j++) {
                            ConnDevice notifyData = notifyDataList.get(j);
                            if (notifyData != null && !TextUtils.isEmpty(notifyData.getMac())) {
                                if (MacUtil.macAEqualsMacB(connDevice.getMac(), notifyData.getMac())) {
                                    // Only the notify type is copied from the first entry with an
                                    // equal MAC.
                                    connDevice.setNotifyType(notifyData.getNotifyType());
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            getSmartQosStatus();
        }
    }

    /**
     * 查询设备名称和图标
     */
    private class SyncDeviceIconNameSubscriber extends BaseSubscriber<List<SynchDeviceInfo>> {
        @Override
        public void onError(Throwable e) {
            // A failed lookup ends the build without publishing anything new.
            resolveException(false, e);
            setSyncInfoComplete("SyncDeviceIconNameSubscriber-onError");
        }

        @Override
        public void onNext(List<SynchDeviceInfo> deviceIconNameList) {
            // An empty response merges no names or icons, and the build goes on with the list.
            combinedIconName2ConnDeviceList(deviceIconNameList);

            // The list must be non-empty to go further. The isRpt case hands it to the view now,
            // and the other case continues to the notify-type step.
            if (connDeviceList != null && connDeviceList.size() != 0) {
                if (RouterManager.isRpt()) {
                    if (getView() != null) {
                        getView().notifyGettedDeviceList(connDeviceList);
                    }
                } else {
                    getALlDeviceStateNotifyType();
                }
            }

        }
    }

    /**
     * Ends a list build: clears the flag that gates traffic polling and logs which step finished,
     * as named by methodName.
     */
    private void setSyncInfoComplete(String methodName) {
        isConnListBuilding = false;
        LogUtil.logNormalError("连接设备列表轮询－同步设备名称和图标结束=" + methodName);
    }
}
