/*
 * Sends app-internal events through LocalBroadcastManager, so the intents reach only receivers
 * registered in this process. Each dispatch method builds an Intent whose action is one of the
 * string constants here. It attaches its argument under a key constant or a literal key, and hands
 * the intent to the shared manager obtained with the application context. Receivers filter by the
 * same action strings and read extras by the same keys, so these constants are the contract
 * between sender and listener. Sending is asynchronous, and no method reports whether any receiver
 * was registered.
 */
package com.cynoto.navigat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.pushmsg.Message;

/**
 * 定义基本的应用内部事件
 */
@Deprecated
public class LocalEvent {

    public static final String NOTIFICATION_PUSH_BACKGROUND = "com.cynoto.dispatch.notification";

    /**
     * Action values must stay distinct, because a receiver matches the exact string; two constants
     * sharing one value would reach each other's listeners.
     */
    public static final String ACTION_NOTIFICATION_PUSH = "push_notification";
    /**
     * Sent by dispatchNetworkChange as a bare signal; no connectivity details are attached.
     */
    public static final String ACTION_NETWORK_STATE_CHANGE = "network_change";
    public static final String KEY_OPEN_WEB_VIEW_JSON_STR = "KEY_OPEN_WEB_VIEW_JSON_STR";
    public static final String BACK_FROM_NOTIFICATION = "back_from_notification";
    public static final String ACTION_BIND_ROUTER = "bind_router";
    public static final String ACTION_ROUER_STAUTS = "router_status_change";
    public static final String ACTION_ROUER_UNBINDED = "router_unbind";
    public static final String ACTION_ROUTER_AUTH_SUCCESS = "action_router_auth_success";
    /**
     * Extra key for the router id set by dispatchRouterAuth; it is absent when the id is null or
     * empty.
     */
    public static final String KEY_RID = "key_rid";
    public static final String ACTION_USER_LOGOUT = "logout";
    public static final String ACTION_IGNORE_DETECT_DEVICE = "action_ignore_detect_device";
    /**
     * Read under ACTION_IGNORE_DETECT_DEVICE, the action that dispatchShowDetectDeviceToolTip
     * sends with this key.
     */
    public static final String KEY_DEVICE_MODEL = "device_model";
    public static final String ACTION_MODIFY_USER_INFO = "action_user_info_change";
    public static final String ACTION_DIALOG_NOTIFY = "dialog_notify";
    /**
     * Carries an int under the literal key "progress", set by dispatchAppDownloadProgress.
     */
    public static final String ACTION_UPDATE_DOWNLOAD_PROGRESS = "upgrade_app_downloading_progress";
    /**
     * Carries the upgrade info under the literal key "upgrad_app", set by dispatchAppForceUpgrade.
     */
    public static final String ACTION_APP_FORCE_UPGRAD = "app_force_upgrade";

    public static final String ACTION_LANGUAGE_CHANGERD = "locale_has_changed";

    /**
     * Sent by dispatchRouterOfflineSolution with no extras.
     */
    public static final String ACTION_OFFLINE_SOLUTION = "offline_solution";

    /**
     * 默认的分发event
     */
    public static void dispatchEvetn(Intent intent) {
        // Any intent passed in is sent unchanged, so the caller must already have set the action
        // and extras. getInstance returns one shared manager per process, so every method here
        // posts to the same bus.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        // Delivery happens later on the main thread, and the returned flag, true when some
        // receiver matched, is dropped.
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 从通知返回
     */
    public static void dispatchBackFromNotification() {
        // Carries no extras; the action alone is the signal, as in the other no-argument dispatch
        // methods.
        Intent intent = new Intent(BACK_FROM_NOTIFICATION);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 推送消息通知
     */
    public static void dispatchPushMessage(Message pushMessage) {
        Intent intent = new Intent(ACTION_NOTIFICATION_PUSH);
        // The key "message" is a literal, not a constant here, so receivers must repeat that exact
        // string.
        intent.putExtra("message", pushMessage);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    // 路由器状态变化
    public static void dispatchRouterStatusChange(Parcelable bundle) {
        Intent intent = new Intent(ACTION_ROUER_STAUTS);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    // 路由器解绑广播
    public static void dispatchRouterUnbinded() {
        Intent intent = new Intent(ACTION_ROUER_UNBINDED);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    // 用户退出登录广播
    public static void dispatchLogout() {
        Intent intent = new Intent(ACTION_USER_LOGOUT);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 路由器不在线处理方案
     */
    public static void dispatchRouterOfflineSolution() {
        Intent intent = new Intent(ACTION_OFFLINE_SOLUTION);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 通知插件列表发生变化
     */
    public static final String ACTION_PLUGIN_LIST_CHANGED = "plugin_list_changed";

    // 插件列表已经变化
    public static void dispatchPluginListChanged() {
        Intent intent = new Intent(ACTION_PLUGIN_LIST_CHANGED);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Sent by dispatchStarRelaySuccess without extras.
     */
    public static final String ACTION_STAR_RELAY_SUCCESS = "star_relay_success";

    // 桥接成功
    public static void dispatchStarRelaySuccess() {
        Intent intent = new Intent(ACTION_STAR_RELAY_SUCCESS);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    public static final String ACTION_DOWNLOAD_APK_FINISH = "download_apk_finish";

    /**
     * Extra key for the APK path set by dispatchApkDownloaded; it is missing when the path is
     * null.
     */
    public static final String KEY_APK_PATH = "path_apk";

    // 通知网络连接发生变化
    public static void dispatchNetworkChange() {
        Intent intent = new Intent(ACTION_NETWORK_STATE_CHANGE);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    public static final String ACTION_TAB_TOOL_TRACK_POINT_CHANGED = "tab_tool_track_point_changed";

    /**
     * Extra key for the track point key; dispatchTabToolTrackPoint always sets it.
     */
    public static final String KEY_TAB_TOOL_TRACK_POINT_UNIQUE_KEY = "key_tab_tool_track_point_unique_key";

    // 通知Tab的工具的打点状态发生变化
    public static void dispatchTabToolTrackPoint(String key) {
        Intent intent = new Intent(ACTION_TAB_TOOL_TRACK_POINT_CHANGED);
        // A null key is still stored, so hasExtra returns true while getStringExtra returns null.
        intent.putExtra(KEY_TAB_TOOL_TRACK_POINT_UNIQUE_KEY, key);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    public static final String ACTION_WXPAY_RESULT = "ACTION_WXPAY_RESULT";

    /**
     * Holds the pay result JSON text exactly as passed, without parsing.
     */
    public static final String KEY_WXPAY_RESULT = "KEY_WXPAY_RESULT";

    // 微信支付结果
    public static void dispatchWxpayResult(String payResultJSONString) {
        Intent intent = new Intent(ACTION_WXPAY_RESULT);
        intent.putExtra(KEY_WXPAY_RESULT, payResultJSONString);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    public static final String ACTION_SHARE_RESULT = "ACTION_SHARE_RESULT";

    public static final String KEY_SHARE_RESULT = "KEY_SHARE_RESULT";

    /**
     * @param isShareSuccess 是否分享成功
     */
    public static void dispatchShareResult(boolean isShareSuccess) {
        Intent intent = new Intent(ACTION_SHARE_RESULT);
        // The extra is always set, so a receiver reading it with getBooleanExtra gets the passed
        // value rather than its default.
        intent.putExtra(KEY_SHARE_RESULT, isShareSuccess);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Signals a change with no payload; the intent says nothing about which entries changed.
     */
    public static final String ACTION_CONN_LIST_CHANGED = "ACTION_CONN_LIST_CHANGED";

    public static void dispatchConnListChanged() {
        Intent intent = new Intent(ACTION_CONN_LIST_CHANGED);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }


    public static final String ACTION_CONN_HISTORY_LIST_CHANGED = "ACTION_CONN_HISTORY_LIST_CHANGED";

    public static void dispatchConnHistoryListChanged() {
        Intent intent = new Intent(ACTION_CONN_HISTORY_LIST_CHANGED);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Sends ACTION_MODIFY_USER_INFO from the top group of constants and carries no extras.
     */
    public static void dispatchUserInfoChange() {
        Intent intent = new Intent(ACTION_MODIFY_USER_INFO);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    public static void dispatchBindRouterFinish(Bundle bundle) {
        Intent intent = new Intent(ACTION_BIND_ROUTER);
        // putExtras copies every entry of the bundle into the intent; a null bundle is skipped,
        // and the bare action is sent.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    public static void dispatchRouterAuth(String routerId) {
        Intent intent = new Intent(ACTION_ROUTER_AUTH_SUCCESS);
        // TextUtils.isEmpty is true for both null and "", so dispatchRouterAuth("") sends no
        // KEY_RID extra, and a receiver's getStringExtra(KEY_RID) yields null.
        if (!TextUtils.isEmpty(routerId)) {
            intent.putExtra(KEY_RID, routerId);
        }
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    public static void dispatchShowDetectDeviceToolTip(String model) {
        Intent intent = new Intent(ACTION_IGNORE_DETECT_DEVICE);
        // Only null is filtered out, so an empty model string is still attached, unlike the
        // isEmpty check in dispatchRouterAuth.
        if (model != null) {
            intent.putExtra(KEY_DEVICE_MODEL, model);
        }

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }


    public static void dispatchApkDownloaded(String path) {
        Intent intent = new Intent(ACTION_DOWNLOAD_APK_FINISH);
        // The same null-only check applies: a null path leaves KEY_APK_PATH unset, while an empty
        // path is attached.
        if (path != null) {
            intent.putExtra(KEY_APK_PATH, path);
        }

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }


    public static final String ACTION_SLEEP_TIME_CHANGED = "sleep_time_changed";

    /**
     * wifi定时关闭时间发生变化
     */
    public static void dispatchWiFiSleepTimeChanged() {
        Intent intent = new Intent(ACTION_SLEEP_TIME_CHANGED);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }


    public static final String ACTION_TOOL_ROMVERSION_FCW_WEEKLYREPORT_CHANGED = "tool_romversion_fcw_weeklyreport_changed";

    /**
     * rom版本、防欺诈、周报 状态变化的广播
     */
    public static void dispatchToolRomversionFcwWeeklyreportChanged() {
        // One action covers rom version, anti-fraud and weekly report changes, and no extra says
        // which one changed.
        Intent intent = new Intent(ACTION_TOOL_ROMVERSION_FCW_WEEKLYREPORT_CHANGED);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }


    public static final String ACTION_TOOL_SWITCH_STATUS_CHANGED = "tool_switch_status_changed";

    /**
     * 工具开关状态变化的广播
     */
    public static void dispatchToolSwitchStatusChanged() {
        Intent intent = new Intent(ACTION_TOOL_SWITCH_STATUS_CHANGED);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }


    public static void dispatchLanguageStatusChanged() {
        Intent intent = new Intent(ACTION_LANGUAGE_CHANGERD);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }


    public static final String ACTION_TWX_ADMIN_PASS_CHANGED = "twx_admin_pass_changed";

    /**
     * 管理员密码发生变化
     */
    public static void dispatchTwxAdminPassHasChanged() {
        Intent intent = new Intent(ACTION_TWX_ADMIN_PASS_CHANGED);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }


    public static void dispatchAppForceUpgrade(AppUpgadeInfo appUpgadeInfo) {
        Intent intent = new Intent(ACTION_APP_FORCE_UPGRAD);
        // The key "upgrad_app" is a literal, so receivers must use that exact string to read the
        // upgrade info.
        intent.putExtra("upgrad_app", appUpgadeInfo);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    public static void dispatchAppDownloadProgress(int progress) {
        Intent intent = new Intent(ACTION_UPDATE_DOWNLOAD_PROGRESS);
        // The int is stored as given with no range check, so passing 150 or -1 sends exactly that.
        intent.putExtra("progress", progress);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    public final static String ACTION_DOWNLOAD_OFFLINE_PAGE_STATUS_CHANGED = "action_download_offline_page_status_changed";

    /**
     * Boolean extra set by dispatchDownloadOfflinePageStatusChanged from its isEdit argument.
     */
    public final static String KEY_DOWNLOAD_OFFLINE_PAGE_IS_EDIT = "key_download_offline_page_status_is_edit";

    /**
     * 下载离线页面状态改变
     */
    public static void dispatchDownloadOfflinePageStatusChanged(boolean isEdit) {
        Intent intent = new Intent(ACTION_DOWNLOAD_OFFLINE_PAGE_STATUS_CHANGED);
        intent.putExtra(KEY_DOWNLOAD_OFFLINE_PAGE_IS_EDIT, isEdit);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }


    public static final String ACTION_CALL_IOT_OPEN_API = "ACTION_CALL_IOT_OPEN_API";

    /**
     * The key's value ends in _API_URL, not _REQUEST_JSON, so receivers must read it through this
     * constant; a literal typed from the constant's name would not find the extra.
     */
    public static final String KEY_CALL_IOT_OPEN_API_REQUEST_JSON = "KEY_CALL_IOT_OPEN_API_API_URL";

    /**
     * 调用智能家居的Openapi
     */
    public static void dispatchCallIotOpenApi(String requestJson) {

        Intent intent = new Intent(ACTION_CALL_IOT_OPEN_API);
        // The request travels as a plain string, and a null argument is stored as a null extra.
        intent.putExtra(KEY_CALL_IOT_OPEN_API_REQUEST_JSON, requestJson);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }


    public static final String ACTION_LOGIN_SUCESS = "user_login_sucess";

    /**
     * 登录成功的消息
     */
    public static void dispatchLoginSucess() {

        Intent intent = new Intent(ACTION_LOGIN_SUCESS);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }

    public static final String ACTION_AP_BIND_UNBIND_CHANGED = "ap_bind_unbind_changed";

    /**
     * AP绑定/解绑状态发生变化
     */
    public static void dispatchApStatusChanged() {

        Intent intent = new Intent(ACTION_AP_BIND_UNBIND_CHANGED);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GeeApplication.getAppContext());
        broadcastManager.sendBroadcast(intent);
    }


}
