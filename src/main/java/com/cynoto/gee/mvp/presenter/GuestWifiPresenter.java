/*
 * Drives one router's guest network screen: loads its status, online guest count and guest speed
 * limits, renames it or changes its password, and starts or stops it. initData picks the router id
 * and fires the three loads. The first status answer stores guestWifiData and starts polling,
 * which re-requests count and status every five seconds while the network runs. Action results
 * come back by code through onActionSuccess and onActionError. Start, stop and credential changes
 * then request a fresh status. Status answers carry send-order numbers, so a late answer never
 * overwrites a newer one.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.v1.GuestNetworkMapper;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.GuestWifiContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.json.JSONObject;

@PerActivity
public class GuestWifiPresenter extends BasePresenter<GuestWifiContract.View> implements GuestWifiContract.Presenter {

    @Inject
    GuestWifiPresenter() {
    }

    /**
     * Last accepted status, null until one arrives. setGuestWifiName and setGuestWifiPassword read
     * it directly, so a status must be loaded before they are called.
     */
    private GuestNetwork guestWifiData;

    private String rid;

    /**
     * Status requests are numbered as they are sent. An answer older than the one shown is dropped,
     * so a poll sent before a stop cannot undo the stop's refresh.
     */
    private final AtomicInteger statusAsked = new AtomicInteger();
    /**
     * Number of the status answer last applied; it only grows, and answers numbered below it are
     * ignored.
     */
    private int statusShown;

    /**
     * Handle of the repeating poll task. A non-null value stops startPolling from scheduling a
     * second task.
     */
    private ScheduledFuture scheduledFuture;

    /**
     * Poll interval in milliseconds, which is five seconds.
     */
    private long POLLING_PERIOD = 5 * 1000;

    private static final int ACTION_CODE_GET_GUEST_WIFI_SMART_QOS = 1;
    /**
     * 操作码：设置访客网络WiFi名称
     */
    private static final int ACTION_CODE_SET_WIFI_NAME = 2;
    /**
     * 操作码：设置访客网络WiFi密码
     */
    private static final int ACTION_CODE_SET_WIFI_PWD = 3;
    /**
     * 操作码：打开访客网络
     */
    private static final int ACTION_CODE_SET_GUEST_START = 4;
    /**
     * 操作码：关闭访客网络
     */
    private static final int ACTION_CODE_SET_GUEST_STOP = 5;

    @Override
    public void initData(String rid) {
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;

        // Passing true marks the first load, whose answer starts polling.
        getGuestWifiStatus(true);
        getGuestOnlineCount();
        getGuestWifiSmartQosData();
    }

    @Override
    public void setGuestWifiName(String wifiName) {
        // The stored password is resent unchanged so that only the name changes.
        String guestWifiPwd = guestWifiData.getPassword();
        addSubscription(romApi.setGuestWifiInfo(rid, wifiName, guestWifiPwd, null, new ActionSubscriber(ACTION_CODE_SET_WIFI_NAME, true, true)));
    }

    @Override
    public void setGuestWifiPassword(String wifiPwd) {
        // The stored SSID is resent so that only the password changes.
        String guestWifiName = guestWifiData.getSsid();
        addSubscription(romApi.setGuestWifiInfo(rid, guestWifiName, wifiPwd, null, new ActionSubscriber(ACTION_CODE_SET_WIFI_PWD, true, true)));
    }

    @Override
    public GuestNetwork getGuestWifi() {
        return guestWifiData;
    }

    @Override
    public void getGuestWifiStatus(boolean isFirstLoad) {
        // Each new subscriber takes the next number from statusAsked when it is built, which is
        // the order requests are sent.
        addSubscription(romApi.getGuestWifiStatus(rid, new GuestNetworkMapper(rid), new GuestWifiStatusSubscriber(isFirstLoad)));
    }

    @Override
    public void getGuestOnlineCount() {
        addSubscription(romApi.getGuestOnlineDeviceCount(rid, null, new GuestOnlineCountSubscriber(false, false)));
    }

    @Override
    public void getGuestWifiSmartQosData() {
        addSubscription(romApi.getSmartQosStatus(rid, new SmartQosMapper(), new TActionSubscriber<SmartQos>(ACTION_CODE_GET_GUEST_WIFI_SMART_QOS, true, true)));
    }

    @Override
    public void startPolling() {
        // Polling runs only once a status says the network is running, so a call before the first
        // answer does nothing.
        if(guestWifiData!=null && guestWifiData.isRunning()) {
            super.startPolling();
            if (scheduledFuture == null) {
                // The first tick runs at once and then every POLLING_PERIOD. Each tick also checks
                // isContinuePolling from the base class, so it stays idle once that is false.
                scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        if (isContinuePolling) {
                            getGuestOnlineCount();
                            getGuestWifiStatus(false);
                        }
                    }
                }, 0, POLLING_PERIOD, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public void killPolling() {
        super.killPolling();
        if (scheduledFuture != null) {
            // Passing true interrupts a tick in progress. Resetting to null lets a later
            // startPolling schedule again.
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    @Override
    public void startGuestWifi() {
        // The previous stop timeout is kept on restart, and 0 is sent when no status is known.
        int stopTimeOut = 0;
        if (guestWifiData != null)
            stopTimeOut = guestWifiData.getStopTimeout();
        addSubscription(romApi.startGuestWifiStatus(rid, stopTimeOut, null, new ActionSubscriber(ACTION_CODE_SET_GUEST_START, true, true)));
    }

    @Override
    public void stopGuestWifi() {
        addSubscription(romApi.stopGuestWifi(rid, null, new ActionSubscriber(ACTION_CODE_SET_GUEST_STOP, true, true)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        // Only start and stop failures reach the view; other codes are ignored here.
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_SET_GUEST_START:
                    view.notifyStartGuestWifiFail();
                    break;
                case ACTION_CODE_SET_GUEST_STOP:
                    view.notifyStopGuestWifiFail();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view != null) {
            switch (actionCode) {

                case ACTION_CODE_GET_GUEST_WIFI_SMART_QOS:
                    if (response != null) {
                        SmartQos smartQos = (SmartQos)response;
                        if (smartQos != null) {
                            //默认为Kpbps 转换为KBps(除8)
                            TrafficUtil.Traffic limitUp = TrafficUtil.getAutoTraffic(smartQos.getGuestUp() / 8, TrafficUtil.TrafficUnit.UnitKB);
                            // For example, a guest limit of 8000 becomes 1000 KB before
                            // getAutoTraffic picks a unit.
                            TrafficUtil.Traffic limitDown = TrafficUtil.getAutoTraffic(smartQos.getGuestDown() / 8, TrafficUtil.TrafficUnit.UnitKB);

                            // Limits are shown only while guest limiting runs and both conversions
                            // gave a result; otherwise the view is told limiting is off.
                            if (smartQos != null && smartQos.isGuestWifiSmartQosLimitRunning() && limitUp != null && limitDown != null) {

                                String upTrafficDesc = null;
                                String downTrafficDesc = null;

                                //上行设备限速不限速
                                if (limitUp.getData() == 0) {
                                    // A converted value of 0 means no limit, so a fixed text
                                    // replaces the speed.
                                    upTrafficDesc = context.getString(R.string.smart_qos_device_limit_null);
                                } else {
                                    upTrafficDesc = limitUp.getSpeedDataWithUnitDesc();
                                }
                                //下行设备限速不限速
                                if (limitDown.getData() == 0) {
                                    downTrafficDesc = context.getString(R.string.smart_qos_device_limit_null);
                                } else {
                                    downTrafficDesc = limitDown.getSpeedDataWithUnitDesc();
                                }

                                view.notifyGuestWifiSmartQosLimitRunnig(upTrafficDesc, downTrafficDesc);
                            }else{
                                view.notifyGuestWifiSmartQosLimitStopped();
                            }
                        }
                    }
                    break;

                case ACTION_CODE_SET_WIFI_NAME:
                    view.notifySetSsidSuccess();
                    // Re-reading the status keeps guestWifiData in line with the new name, which
                    // later password changes resend.
                    getGuestWifiStatus(false);
                    break;

                case ACTION_CODE_SET_WIFI_PWD:
                    view.notifySetPwdSuccess();
                    getGuestWifiStatus(false);
                    break;

                case ACTION_CODE_SET_GUEST_START:
                    if(guestWifiData!=null) {
                        // The local copy is marked running first, or startPolling would skip
                        // scheduling because of its running check.
                        guestWifiData.setRunning(true);
                    }
                    startPolling();
                    view.showGuestWifiStartSuccess();
                    LocalBroadcast.dispatchToolSwitchStatusChanged();
                    LocalBroadcast.dispatchGuestWifiOpenCloseStatusChanged();
                    getGuestWifiStatus(false);
                    break;

                case ACTION_CODE_SET_GUEST_STOP:
                    // Polling stops before the refresh. A poll answer arriving after the refresh
                    // is dropped, because it carries a lower number.
                    killPolling();

                    view.showGuestWifiStopSuccess();
                    LocalBroadcast.dispatchToolSwitchStatusChanged();
                    LocalBroadcast.dispatchGuestWifiOpenCloseStatusChanged();
                    getGuestWifiStatus(false);
                    break;

            }
        }

    }

    /**
     * 内部类，返回当前在线访客人数（2.4G与5G之和）的订阅者
     */
    private class GuestOnlineCountSubscriber extends BaseSubscriber<JSONObject> {

        public GuestOnlineCountSubscriber(boolean isShowLoading, boolean isShowErrorMsg){
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(JSONObject model) {
            if (model == null) {
                return;
            }
            if (view != null) {
                // A missing app_data gives 0 guests, and optInt returns 0 for a missing count.
                JSONObject appData = model.optJSONObject("app_data");
                int guestOnlineCount = 0;
                if(appData!=null) {
                    int w2p4g_guest_cnt = appData.optInt("online_w2p4g_guest_cnt");
                    int w5g_guest_cnt = appData.optInt("online_w5g_guest_cnt");
                    // For example, 3 guests on 2.4G and 2 on 5G give 5.
                    guestOnlineCount = w2p4g_guest_cnt + w5g_guest_cnt;
                }
                view.setGusetOnlineCount(guestOnlineCount);
            }
        }
    }

    /**
     * 内部类，返回访客网络实体的订阅者，首次加载时开始轮询
     */
    private class GuestWifiStatusSubscriber extends BaseSubscriber<GuestNetwork>{

        private boolean isFirstLoad = false;

        /**
         * The number is taken when the subscriber is built, before the request is sent.
         */
        private final int asked = statusAsked.incrementAndGet();

        public GuestWifiStatusSubscriber(boolean isFirstLoad){
           // Both base flags follow isFirstLoad, and poll requests build this with false.
           super(isFirstLoad, isFirstLoad);
           this.isFirstLoad = isFirstLoad;
        }

        @Override
        public void onNext(GuestNetwork model) {
            // For example, a poll numbered 4 that answers after the stop refresh numbered 5 is
            // dropped. Equal or newer answers pass.
            if (model == null || asked < statusShown) {
                return;
            }
            if (view != null) {
                // The number and data are recorded only while a view is attached, so answers given
                // without one leave the state unchanged.
                statusShown = asked;
                guestWifiData = model;
                view.updateGuestStatus(model);
                if (isFirstLoad) {
                    // Only the initData request starts polling, and startPolling still requires
                    // the network to be running.
                    startPolling();
                }
            }
        }
    }

}
