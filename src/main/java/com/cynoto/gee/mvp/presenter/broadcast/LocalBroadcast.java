/*
 * Static helpers that each build an Intent whose action comes from LocalEvent.Action, attach any
 * payload under a LocalEvent.Key name, and pass it to the private sendBroadcast. That method sends
 * through the LocalBroadcastManager tied to the application instance, so only receivers registered
 * with that same manager and the same action string in this process get it. sendBroadcast on that
 * manager delivers asynchronously on the main thread, so receivers run after the dispatch call has
 * returned.
 */
package com.cynoto.gee.mvp.presenter.broadcast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.pushmsg.Message;

/**
 * 本地广播发送器
 *
 *   p：该类的所有派发广播的方法也就相当于一个广播的接口，一看即知。
 *
 */
public class LocalBroadcast {

    /**
     * 只在进程内发送，优点：比全局的安全 性能好。
     * @param intent 要发送的广播Intent。
     */
    private static void sendBroadcast(Intent intent){

        /**
         * Q:LocalBroadcastManager是什么？
         * A:是Android中的一个 关于本地广播 的 类（Local：本地化）.
         * 它的作用是：将Broadcast的作用域限制在同一进程内的不同模块间。
         * 两个作用就是：安全、高效.
         */
        LocalBroadcastManager.getInstance(GeeApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * 分发Push消息
     */
    public static void dispatchPushMessage(Message pushMsg) {
        // The push message travels as an extra; receivers must read it back under
        // KEY_NOTIFICATION_PUSH.
        Intent intent = new Intent(LocalEvent.Action.ACTION_NOTIFICATION_PUSH);
        intent.putExtra(LocalEvent.Key.KEY_NOTIFICATION_PUSH, pushMsg);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 路由器状态发生变化
     */
    public static void dispatchRouterStatusChanged() {
        // No extras are added, so receivers learn only that the event happened and must fetch any
        // details themselves.
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_STAUTS_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 路由解绑操作结束
     */
    public static void dispatchRouterUnbinded() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_UNBINDED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 用户已退出登录
     */
    public static void dispatchUserLogout() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_USER_LOGOUT);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 用户已登录成功
     */
    public static void dispatchUserLoginSucess() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_USER_LOGIN_SUCESS);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 用户登录时跳过绑定手机
     */
    public static void dispatchUserLoginSkipBindTel() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_USER_LOGIN_SKIP_BIND_TEL);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 路由由断到连状态
     */
    public static void dispatchRouterOfflineSolved() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_OFFLINE_SOLVED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 路由插件列表有更新
     */
    public static void dispatchPluginListChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_PLUGIN_LIST_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * star relay 成功
     */
    public static void dispatchStarRelaySuccess() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_STAR_RELAY_SUCCESS);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 网络状况发生变化时：
     */
    public static void dispatchNetworkChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_NETWORK_STATE_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 分发tab Radio广播。
     */
    public static void dispatchTabToolTrackPoint(String trackPoint) {
        // The track point string is attached as given, including null.
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_TOOL_TRACK_POINT_CHANGED);
        intent.putExtra(LocalEvent.Key.KEY_ROUTER_TOOL_TRACK_POINT_UNIQUE_KEY, trackPoint);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 微信支付结果回调
     */
    public static void dispatchWxpayResult(String payResultJSONString) {
        // The payment result is passed on as an unparsed JSON string; receivers do the parsing.
        Intent intent = new Intent(LocalEvent.Action.ACTION_WXPAY_RESULT_CALLBACK);
        intent.putExtra(LocalEvent.Key.KEY_WXPAY_RESULT, payResultJSONString);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 分享结果回调
     */
    public static void dispatchShareResult(boolean isShareSuccess) {
        Intent intent = new Intent(LocalEvent.Action.ACTION_SHARE_RESULT);
        // Always set here, so receivers reading it with a default only see the default if another
        // sender omits it.
        intent.putExtra(LocalEvent.Key.KEY_SHARE_RESULT, isShareSuccess);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 当有客户端接入/断掉时的广播
     */
    public static void dispatchConnListChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_CONN_LIST_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 当某一客户端被操作时的广播
     */
    public static void dispatchConnHistoryListChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_CONN_HISTORY_LIST_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 用户信息发生变化
     */
    public static void dispatchUserInfoChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_USER_INFO_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 用户消息发生变化
     */
    public static void dispatchUserMsgChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_USER_MSG_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 路由器绑定回调
     */
    public static void dispatchRouterBindCallback(Bundle bundle) {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_BIND_CALLBACK);
        // A null bundle sends the intent with no extras; otherwise every key in the bundle is
        // copied onto the intent as its own extra.
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 路由认证成功回调
     */
    public static void dispatchRouterAuthSuccess(String rid) {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_AUTH_SUCCESS);
        // A null or empty rid leaves KEY_RID off the intent, so receivers must handle it being
        // absent.
        if(!TextUtils.isEmpty(rid)) {
            intent.putExtra(LocalEvent.Key.KEY_RID, rid);
        }
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 忽略 发现 新的设备
     */
    public static void dispatchShowDetectDeviceToolTip(String routerDeviceModel) {
        // Sends the ignore-detect action, with the device model attached only when it is
        // non-empty.
        Intent intent = new Intent(LocalEvent.Action.ACTION_IGNORE_DETECT_DEVICE);
        if (!TextUtils.isEmpty(routerDeviceModel)) {
            intent.putExtra(LocalEvent.Key.KEY_ROUTER_DEVICE_MODEL, routerDeviceModel);
        }
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     *  apk下载完成
     */
    public static void dispatchApkDownloadComplete(String apkPath) {
        Intent intent = new Intent(LocalEvent.Action.ACTION_APP_APK_DOWNLOAD_COMPLETE);
        // Only null is filtered here, so an empty path is still attached, unlike the isEmpty
        // checks used for rid and model.
        if (apkPath != null) {
            intent.putExtra(LocalEvent.Key.KEY_APP_APK_PATH, apkPath);
        }
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * WiFi定时关闭状态被修改
     */
    public static void dispatchWifiSleepTimerChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_WIFI_SLEEP_TIMER_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 路由器设置fcw, weeklyreport 状态变化
     */
    public static void dispatchToolRomversionFcwWeeklyreportChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_TOOL_ROMVERSION_FCW_WEEKLYREPORT_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    public static void dispatchToolSwitchStatusChanged() {
        // No extras; receivers re-read the switch states themselves.
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_TOOL_SWITCH_STATUS_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    public static void dispatchLanguageChanged() {
        // No extras; receivers must look up the new language setting themselves.
        Intent intent = new Intent(LocalEvent.Action.ACTION_APP_LANGUAGE_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }
    /**
     * 修改路由器管理密码后发出广播
     */
    public static void dispatchTwxAdminPassHasChanged() {
        // Carries no password or other data, only the notice that it changed.
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_ADMIN_PASS_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }
    /**
     *  App下载进度
     */
    public static void dispatchAppDownloadProgress(int downloadProgress) {
        Intent intent = new Intent(LocalEvent.Action.ACTION_APP_APK_DOWNLOAD_PROGRESS);
        // The progress value is passed without any range check.
        intent.putExtra(LocalEvent.Key.KEY_APP_DOWNLOAD_PROGRESS, downloadProgress);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     *  离线下载页面状态
     */
    public static void dispatchDownloadOfflinePageStatusChanged(boolean isEdit) {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_DOWNLOAD_OFFLINE_PAGE_STATUS_CHANGED);
        // Receivers read this flag to decide whether the offline download page shows its edit
        // button.
        intent.putExtra(LocalEvent.Key.KEY_ROUTER_DOWNLOAD_OFFLINE_PAGE_IS_EDIT, isEdit);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 调用IOT sdk 通用功能openApi
     */
    public static void dispatchCallIotOpenApi(String iotRequestJson) {
        Intent intent = new Intent(LocalEvent.Action.ACTION_CALL_IOT_OPEN_API);
        // The request JSON is attached unchecked, so null or an empty string reaches the receiver
        // as is.
        intent.putExtra(LocalEvent.Key.KEY_CALL_IOT_OPEN_API_REQUEST_JSON,iotRequestJson);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 路由器的 Ap 模式中绑定状态发生变化
    */
    public static void dispatchApStatusChanged() {
        // Another signal-only broadcast, so receivers refresh the binding state themselves.
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_AP_BIND_STATE_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * 宽带账号列表发生变化
     */
    public static void dispatchBroadbandAccountListChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_USER_BROADBAND_ACCOUNT_LIST_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }


    /**
     * wifi工具里  htbw变化通知接收页面
     */
    public static void dispatchWifiHtbwChanged() {
        // The WiFi tool broadcasts from here down to 605 carry no values, only a notice that a
        // setting changed.
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_TOOL_WIFI_HTBW_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * wifi工具里 WiFi信号强度模式变化通知接收页面
     */
    public static void dispatchWifiSignalModeChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_TOOL_WIFI_SIGNAL_MODE_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }


    /**
     * 更新快捷工具栏
     */
    public static void dispatchQuickPluginsChanged() {
        // Sent under ACTION_ON_QUICK_TOOLS_UPDATE, so receivers must register that action rather
        // than one named after plugins.
        Intent intent = new Intent(LocalEvent.Action.ACTION_ON_QUICK_TOOLS_UPDATE);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * wifi工具里 WiFi信道变化通知接收页面
     */
    public static void dispatchWifiChannelChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_ROUTER_TOOL_WIFI_CHANNEL_CHANGED);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * on led status change
     */
    public static void dispatchLedStatusChanged() {
        // The LED and WiFi open or close broadcasts below likewise carry no state, only the fact
        // of a change.
        Intent intent = new Intent(LocalEvent.Action.ACTION_LED_STATUS_CHANGE);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * on wifi open closed change
     */
    public static void dispatchWiFiOpenCloseStatusChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_WIFI_OPEN_CLOSED_CHANGE);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * guest wifi open closed change
     */
    public static void dispatchGuestWifiOpenCloseStatusChanged() {
        Intent intent = new Intent(LocalEvent.Action.ACTION_GUEST_WIFI_OPEN_CLOSED_CHANGE);
        LocalBroadcast.sendBroadcast(intent);
    }


}
