/*
 * Drives the router settings screen. It reads router status, WAN, operator, ROM upgrade, backup
 * and hardware acceleration (HNAT) state through the use case managers, and hands each result to
 * the RouterSettingView through its own subscriber. Write requests such as rename, LED, remote
 * debug, reset, reboot, ROM upgrade, unbind and HNAT on or off are sent with an ActionSubscriber
 * tagged by an ACTION_ code. The success and failure callbacks switch on that same code. Values
 * the user picked are stored in fields before each request, so those callbacks can apply them or
 * roll them back. The HNAT status reply starts the QoS and speed-up queries, and startHnat later
 * reads the flags those queries set.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.app.v1.RomUpgradeInfoMaper;
import com.cynoto.domain.mapper.clientapi.WanInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.BackupInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.HnatMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterStatusInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.mapper.clientapi.v1.ToolStatusMapper2;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.BackupInfo;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Hnat;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.domain.model.tools.ToolStatusTag;
import com.cynoto.domain.model.user.User;
import com.cynoto.domain.surport.LogUitl;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.RouterSettingView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.util.AnalyAgent;

import org.json.JSONObject;

public class RouterSettingPresenter extends BasePresenter<RouterSettingView>{

    /**
     * Holds the name passed to setRouterName, so the ACTION_SET_ROUTER_NAME success case can apply
     * it to the current router and the view after the server accepts it.
     */
    private String routerName;
    /**
     * The requested LED and remote debug states. They are written to routerInfo on success and
     * sent back to the view negated on failure.
     */
    private boolean mLedStatus;
    private boolean mRemoteDebugStatus;
    
    /**
     * The last router status delivered by RouterStatusSubscriber, from cache or live. The LED and
     * remote debug success cases update it, and onActionFailed returns at once while it is still
     * null.
     */
    private RouterInfo routerInfo;
    
    /**
     * Each code tags one ActionSubscriber, and the callbacks tell requests apart only by this
     * value, so every code must stay distinct.
     */
    private final int ACTION_SET_ROUTER_NAME = 1;
    private final int ACTION_RESET = 3;
    private final int ACTION_UPGRADE_ROM = 4;
    private final int ACTION_UNBIND = 5;
    private final int ACTION_SET_LED = 6;
    private final int ACTION_SET_REMOTE_DEBUG = 7;
    private final int ACTION_REBOOT = 8;
    private final int ACTION_RESET_PART = 9;
    
    /**
     * HNAT codes sit apart from the others. Both are handled in the success and failure switches.
     */
    private final int ACTION_HNAT_START = 16;
    private final int ACTION_HNAT_STOP = 17;
    
    /**
     * Set by the HNAT status chain (HnatStatusSubscriber, then SmartQosSubscriber and
     * ToolStatusSubscriber2). stopSmartQos and cancelSpeedUp send nothing unless the matching flag
     * is true.
     */
    private boolean isSmartQosRunning = false;
    private boolean isSpeedUpRunning = false;
    
    /**
     * The device MAC taken from the tool status reply when speed-up is running. cancelSpeedUp
     * needs it to be non-empty.
     */
    private String speedUpDeviceMac;
    
    public RouterSettingPresenter(RouterSettingView mContext) {
        super(mContext);
    }

    //--------------------------------------------------------------
    // Data Subscribers
    //--------------------------------------------------------------
    
    
    public class RouterStatusSubscriber extends BasePresenter<RouterSettingView>.BaseSubscriber<RouterInfo> {
        /**
         * Passed on to the view so it can tell cached data (from getRouterStatusByCache) apart
         * from a live reply (from getRouterStatus).
         */
        private boolean isFromCache;
        
        RouterStatusSubscriber(boolean isFromCache) {
            this.isFromCache = isFromCache;
        }
        @Override
        public void onError(Throwable e) {
            resolveException(e);
        }

        @Override
        public void onNext(RouterInfo model) {
            if(model != null && getView() != null) {
                // Kept before the view update so later LED and remote debug results have a model
                // to modify.
                routerInfo = model;
                LogUitl.e(model.toString());
                getView().updateRouterStatusInfo(model,isFromCache);
            }
        }
    }

    public class OpratorStatusSubscriber extends BasePresenter<RouterSettingView>.BaseSubscriber<Operator> {
        @Override
        public void onNext(Operator model) {
            if(model != null && getView() != null) {
                getView().updateOperatorInfo(model);
            }
        }
    }
    
    public class RomInfoSubscriber extends BasePresenter<RouterSettingView>.BaseSubscriber<GeeRomInfo> {
        @Override
        public void onNext(GeeRomInfo model) {
            if(getView() != null) {
                // A null reply and a reply that needs no upgrade both reach the view as null. Only
                // a real upgrade offer is passed through.
                if(model != null && model.isNeedUpgrade()) {
                    getView().showRomUpgradeInfo(model);
                }else{
                    getView().showRomUpgradeInfo(null);
                }
            }
        }
    }
    
    

    private class SmartQosSubscriber extends BaseSubscriber<SmartQos>{

        SmartQosSubscriber() {
            super(false, false);
        }
        
        @Override
        public void onNext(SmartQos smartQos) {
            // Only a running QoS changes the flag. A null or stopped reply leaves any earlier true
            // value in place.
            if(smartQos != null && smartQos.isRunning()) {
                isSmartQosRunning = true;
            }
        }

    }
    
    private class HnatStatusSubscriber extends BaseSubscriber<Hnat>{

        HnatStatusSubscriber() {
            super(false,false);
        }

        @Override
        public void onNext(Hnat hnat) {
            // If HNAT is unsupported, the reply is null or no view is attached, nothing is shown,
            // and neither the QoS nor the tool status query is sent. The speed-up and QoS flags
            // then keep their old values.
            if(hnat != null && hnat.isSupport() && getView() != null) {
                getView().showHnat(hnat.isRunning());
                
                //支持Hnat的时候，才去判断是否开启了Qos限速，开启Hnat时需要关闭
                getSmartQosStatus();
	             // 判断当前是否开启了限速
                checkToolStatus2();
            }
        }
        
    }
    
    private class ToolStatusSubscriber2 extends BaseSubscriber<ToolStatusTag>{

        ToolStatusSubscriber2() {
            super(false, false);
        }

        @Override
        public void onNext(ToolStatusTag model) {
            if(model != null) {
                // The MAC is recorded only together with the running flag, so cancelSpeedUp always
                // sees a matching pair.
                if(model.isSpeedUpRunning()) {
                    isSpeedUpRunning = true;
                    speedUpDeviceMac = model.getSpeedUpDeviceMac();
                }
            }
        }
        
    }
    
    public class RouterWanInfoSubscriber extends BasePresenter<RouterSettingView>.BaseSubscriber<WanInfo> {
        RouterWanInfoSubscriber() {
            super(true, true);
        }
        @Override
        public void onError(Throwable e) {
            resolveException(e);
        }

        @Override
        public void onNext(WanInfo model) {
            // The WAN model goes to the view unchanged. A null reply or a detached view is
            // ignored.
            if(model != null && getView() != null) {
                getView().setWanType(model);
            }
        }
    }
    
    public class RouterInfoStatusSubscriber extends BasePresenter<RouterSettingView>.BaseSubscriber<SystemConfig> {
        public RouterInfoStatusSubscriber() {
            super(true, false);
        }
        @Override
        public void onError(Throwable e) {
            // Failure shows the same "connect to current router" tip as the not-directly-linked
            // branch, then closes the loading indicator.
            showErrorTip(R.string.tip_conn_current_router);
            dismissLoading();
        }

        @Override
        public void onNext(SystemConfig model) {
            // Loading is dismissed first, so it closes even when the model or the view is null.
            dismissLoading();
            // Stored before the null check, so a null reply also replaces the saved system config.
            RouterManager.sharedInstance().setSystemConfig(model);
            if(model != null && getView() != null) {
                // The network settings web page opens only over a direct link. Otherwise the user
                // gets the connection tip instead.
                if(RouterManager.sharedInstance().isDirectLinked()) {
                    WebLoader.loadNetworkSetting(getView().getActivityContext());
                }else{
                    showErrorTip(R.string.tip_conn_current_router);
                }
            }
        }
    }
    
    public class BackupInfoSubscriber extends BasePresenter<RouterSettingView>.BaseSubscriber<BackupInfo> {
        BackupInfoSubscriber() {
            super(true, false);
        }
        /**
         * Errors are swallowed, so a failed backup query never shows the backup view.
         */
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(BackupInfo model) {
            // Any reply, even null, shows the backup view. The BackupInfo content itself is not
            // read here.
            if(getView() != null) {
                getView().showBackUpView();
            }
        }
    }
    
    //--------------------------------------------------------------
    // Presenter Interface
    //--------------------------------------------------------------
    
    /**
     * 获取当前的路由基本信息，缓存数据
     */
    public void getRouterStatusByCache() {
        // Reuses RouterStatusSubscriber with isFromCache true, so cached data flows through the
        // same path as a live status reply.
        ClientDataManager.loadRouterInfo(new RouterStatusSubscriber(true));
    }

    /**
     * 获取当前路由的WAN口信息
     */
    public void getRouterWanInfo(){
        String rid = RouterManager.getCurrentRouterId();
        // No request is made without a current router id. getRouterStatus below has no such guard.
        if(!TextUtils.isEmpty(rid)) {
            UseCaseManager.getClientApiUseCaseV1().getWanInfo(rid,new WanInfoMapper(rid), new RouterWanInfoSubscriber());
        }
    }
    
    /**
     * 获取当前的路由基本信息
     */
    public void getRouterStatus() {
        String rid = RouterManager.getCurrentRouterId();
        UseCaseManager.getClientApiUseCaseV1().getRouterStatus(rid, new RouterStatusInfoMapper(rid), new RouterStatusSubscriber(false));
    }

    
    /**
     * 获取当前的网络运营商信息
     */
    public void getOperatorInfo() {
        String rid = RouterManager.getCurrentRouterId();
        UserManager.sharedInstance();
        User user = UserManager.getCurrentUser();
        // The operator query is authorised with the current user's token and mapped with the
        // current router id.
        UseCaseManager.getAppUseCaseV1().getNetPresenter(user.getToken(), rid, new NpInfoMapper(rid), new OpratorStatusSubscriber());
    }
    
    /**
     * 获取当前的ROM信息,数据缓存
     */
    public void getRomInfoByCache() {
        ClientDataManager.loadRomInfo(new RomInfoSubscriber());
    }
    
    public void checkRomUpgade() {
        String routerId = RouterManager.getCurrentRouterId();
        String token = UserManager.getCurrentUserToken();
        // Uses the same RomInfoSubscriber as the cached path, so a live check and a cache read
        // update the view the same way.
        UseCaseManager.getAppUseCaseV1().checkRomUpgrade(token, routerId,null,null, new RomUpgradeInfoMaper(routerId), new RomInfoSubscriber());
    }
    
    public void upgradeRom() {
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        
        // The analytics event fires right after the request is queued, whatever its outcome. The
        // actual upgrade follow-up happens in the ACTION_UPGRADE_ROM success case.
        UseCaseManager.getAppUseCaseV1().upgradeRom(token, rid, null, null, null, new ActionSubscriber(ACTION_UPGRADE_ROM, true, true));
        if(getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "router_upgrade");
        }
    }
    
    public void setRouterName(String name) {
        // Saved before sending, because the success case reads this field rather than the server
        // reply.
        routerName = name;
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        UseCaseManager.getAppUseCaseV1().setRouterName(token, rid, name, null, new ActionSubscriber(ACTION_SET_ROUTER_NAME, true, true));
        if(getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "router_change_name");
        }
    }
    
    /**
     * 重置路由为出厂设置
     */
    public void resetRouter() {
        UseCaseManager.getClientApiUseCaseV1().resetRouter(RouterManager.getCurrentRouterId(), null,new ActionSubscriber(ACTION_RESET, true, true));
        if(getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "router_reset");
        }
        
    }
    
    /**
     * 重置路由为出厂设置（保持用户配置）
     */
    public void resetRouterPart() {
        UseCaseManager.getClientApiUseCaseV1().resetRouerPart(RouterManager.getCurrentRouterId(), null,new ActionSubscriber(ACTION_RESET_PART, true, true));
        if(getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "router_reset_not_all_config");
        }
    }

    /**
     * 获取智能限速状态
     */
    private void getSmartQosStatus() {
        UseCaseManager.getClientApiUseCaseV1().getSmartQosStatus(RouterManager.getCurrentRouterId(), new SmartQosMapper(), new SmartQosSubscriber());
    }
    
    /**
     * 用户数据是否备份
     */
    public void getUserBackupInfo() {
        String rid = RouterManager.getCurrentRouterId();
        UseCaseManager.getClientApiUseCaseV1().getUserBackupInfo(rid, new BackupInfoMapper(rid), new BackupInfoSubscriber());
    }
    
    private void checkToolStatus2() {
        // The tool status is not queried when isRpt() is true. The speed-up flag then stays as it
        // was, so cancelSpeedUp sends nothing on that basis.
        if(!RouterManager.isRpt()) {
            UseCaseManager.getClientApiUseCaseV1().getToolStatusTag(RouterManager.getCurrentRouterId(), new ToolStatusMapper2(), new ToolStatusSubscriber2());
        }
    }

    /**
     * 获取硬件加速状态
     */
    public void getHnatStatus() {
        // Entry point of the HNAT chain. Its reply triggers the QoS and tool status queries, and
        // both success and failure of start or stop call it again to refresh the switch.
        UseCaseManager.getClientApiUseCaseV1().getHnatStatus(RouterManager.getCurrentRouterId(), new HnatMapper(), new HnatStatusSubscriber());
    }
    
    public void startHnat() {
        // The QoS stop and speed-up cancel are sent straight after the start request, without
        // waiting for its result. Both rely on flags from an earlier getHnatStatus. For example,
        // if that query never ran, both flags are false and neither request goes out.
        UseCaseManager.getClientApiUseCaseV1().startHnat(RouterManager.getCurrentRouterId(),null,new ActionSubscriber(ACTION_HNAT_START, true, true));
        
        stopSmartQos();
        cancelSpeedUp();
    }

    public void stopHnat() {
        UseCaseManager.getClientApiUseCaseV1().stopHnat(RouterManager.getCurrentRouterId(),null,new ActionSubscriber(ACTION_HNAT_STOP, true, true));
    }
    
    private void stopSmartQos() {
        if(isSmartQosRunning) {
            // Sent only when a prior status reply reported QoS running. Its result goes to a plain
            // BaseSubscriber and is not reported.
            UseCaseManager.getClientApiUseCaseV1().stopSmartQos(RouterManager.getCurrentRouterId(),null,new BaseSubscriber<>(false, false));
        }
    }

    public void cancelSpeedUp() {
       // Needs both the running flag and a non-empty MAC. For example, a running speed-up with an
       // empty MAC sends no cancel.
       if(isSpeedUpRunning && !TextUtils.isEmpty(speedUpDeviceMac)) {
           UseCaseManager.getClientApiUseCaseV1().cancelSpeedUp(RouterManager.getCurrentRouterId(),speedUpDeviceMac,null,new BaseSubscriber<>(false, false));
       }
    }

    /**
     * 路由解绑
     */
    public void unbindRouter() {
        UseCaseManager.getOpenapiUseCaseV1().unbindRouter(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_UNBIND, true, true));
    }
    
    /**
     * 设置指示灯状态
     */
    public void setLedStatus(boolean status) {
        // Stored before the request so the success tip and the failure rollback know which state
        // was asked for.
        mLedStatus = status;
        UseCaseManager.getClientApiUseCaseV1().setLedStatus(RouterManager.getCurrentRouterId(),status, null, new ActionSubscriber(ACTION_SET_LED, true, true));
        
        // Analytics records the requested state as "open" or "close", not the confirmed one.
        ledActiveAnaly(status);
    }
    
    private void ledActiveAnaly(boolean mLedStatus) {
        if(getView() != null) {
            if(mLedStatus) {
                AnalyAgent.onEvent(getView().getActivityContext(), "router_led_status","open");
            }else{
                AnalyAgent.onEvent(getView().getActivityContext(), "router_led_status","close");
            }
        }
    }
    
    /**
     * 设置远程调试
     */
    public void setRouterRemoteDebugStatus(boolean status) {
        // Stored first for the same reason as mLedStatus. No analytics event is sent for remote
        // debug.
        mRemoteDebugStatus = status;
        UseCaseManager.getClientApiUseCaseV1().setRouterRemoteDebugStatus(RouterManager.getCurrentRouterId(),status, null, new ActionSubscriber(ACTION_SET_REMOTE_DEBUG, true, true));
    }
    
    public void rebootRouter() {
        UseCaseManager.getClientApiUseCaseV1().rebootRouter(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_REBOOT, true, true));
        if(getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "router_reboot");
        }
    }
    
    public void setNetwork() {
        // Does not open settings directly: RouterInfoStatusSubscriber saves the returned
        // SystemConfig and decides between the web page and the tip.
        UseCaseManager.getOpenapiUseCaseV1().getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber());
        
        if(getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "router_set_network");
        }
        
    }
    
    //--------------------------------------------------------------
    // callbak
    //--------------------------------------------------------------

    @Override
    protected void onActionSuccess(int action, JSONObject result) {
        // Called with the code given to the ActionSubscriber that succeeded. The result JSON is
        // not read by any case.
        switch (action) {
        case ACTION_SET_ROUTER_NAME:
            // Applies the locally saved name to the current router object before telling the view,
            // so other screens reading that router see the new alias.
            RouterManager.getCurrentRouter().setAliasName(routerName);
            if(getView() != null) {
                getView().notifyRenameSuccess(routerName);
            }
            showSuccessTip(R.string.set_success);
            break;
        case ACTION_RESET:
            // Reset, upgrade, partial reset and reboot each record a pending router operation for
            // the current id. They then close this screen and broadcast a status change through
            // notifyRouterStatusChange.
            RouterActiveConfig.startRouterReset(RouterManager.getCurrentRouterId());
            notifyRouterStatusChange();
            break;
        case ACTION_UPGRADE_ROM:
            RouterActiveConfig.startRouterUpgrade(RouterManager.getCurrentRouterId());
            // After an upgrade starts, the cached ROM info is replaced with null before the screen
            // closes.
            ClientDataManager.saveRomInfo(null);
            notifyRouterStatusChange();
            break;
        case ACTION_RESET_PART:
        	RouterActiveConfig.startRouterRecoveryNetwork(RouterManager.getCurrentRouterId());
            notifyRouterStatusChange();
            break;
        case ACTION_UNBIND:
            // Unbinding removes the current router locally, broadcasts the unbind event, then
            // closes the view, in that order.
            RouterManager.sharedInstance().removeCurentRouter();
            LocalEvent.dispatchRouterUnbinded();
            if(getView() != null) {
                getView().destroyView();
            }
            break;
        case ACTION_SET_LED:
            // With no router status loaded, a successful LED change shows no tip and updates
            // nothing.
            if(routerInfo != null) {
                routerInfo.setLedStatus(mLedStatus);
                if(mLedStatus) {
                    showSuccessTip(R.string.rs_light_on_tip);
                }else{
                    showSuccessTip(R.string.rs_light_off_tip);
                }
            }
            break;
        case ACTION_SET_REMOTE_DEBUG:
            // Same rule as the LED case: the model and tip depend on routerInfo being present.
            if(routerInfo != null) {
                routerInfo.setRemoteDebug(mRemoteDebugStatus);
                if(mRemoteDebugStatus) {
                    showSuccessTip(R.string.rs_remote_debug_open_tip);
                }else{
                    showSuccessTip(R.string.rs_remote_debug_close_tip);
                }
            }
            break;
        case ACTION_REBOOT:
            RouterActiveConfig.startRouterReboot(RouterManager.getCurrentRouterId());
            notifyRouterStatusChange();
            break;
        
        case ACTION_HNAT_START:
            // A successful start re-reads HNAT state and broadcasts a tool switch change. A
            // successful stop only re-reads the state.
            ToastUtil.showSuccessMsg(R.string.rs_hnat_start_success);
            getHnatStatus();
            LocalEvent.dispatchToolSwitchStatusChanged();
            break;
        case ACTION_HNAT_STOP:
            ToastUtil.showSuccessMsg(R.string.rs_hnat_stop_success);
            getHnatStatus();
            break;
            
        default:
            break;
        }
    }

    @Override
    protected void onActionFailed(int action) {
        // Any failure arriving before router status has loaded is ignored, including HNAT
        // failures.
        if(routerInfo == null) {
            return;
        }
        switch (action) {
        case ACTION_SET_LED:
            if(getView() != null) {
                // Sends the opposite of the requested state so the view can revert its switch. For
                // example, if on was requested and failed, the view gets false.
                getView().notifyLightStatus(mLedStatus? false : true);
            }
            break;
        case ACTION_SET_REMOTE_DEBUG:
            if(getView() != null) {
                // Same rollback as the LED case: requested false and failed gives true.
                getView().notifyRemoteDebugStatus(mRemoteDebugStatus? false : true);
            }
            break;
            
        case ACTION_HNAT_START:
        case ACTION_HNAT_STOP:
            // Both HNAT failures re-query the real state instead of guessing which way the switch
            // should go.
            getHnatStatus();
            break;
        default:
            break;
        }
    }

    private void notifyRouterStatusChange() {
        // The view is closed before the status change event is dispatched. The event carries null.
        if(getView() != null) {
            getView().destroyView();
        }
        LocalEvent.dispatchRouterStatusChange(null);
    }

}
