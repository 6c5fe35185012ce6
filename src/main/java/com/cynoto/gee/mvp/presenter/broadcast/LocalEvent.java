/*
 * String constants shared by senders and receivers of in-process broadcasts. Action lists the
 * intent actions, and Key lists the extra names used with them. Fields in an interface are
 * implicitly public, static and final, so the explicit modifiers on some of them change nothing. A
 * sender and its receivers match only when they use the same string.
 */
package com.cynoto.gee.mvp.presenter.broadcast;

/**
 * 本地广播Action、Key
 *   p：一个接口即一份Action或Key列表。
 *
 */
public interface LocalEvent {
    interface Action {
        /**
         * Action matching is exact and case-sensitive, so changing a value cuts off any receiver
         * still registered with the old string.
         */
        String ACTION_NOTIFICATION_PUSH = "action_notification_push";
        /**
         * Uses a dotted form unlike the lower-case underscore values around it; keep the value
         * exactly as is for anything already matching on it.
         */
        String ACTION_NOTIFICATION_PUSH_BACKGROUND = "com.cynoto.dispatch.notification_background";

        /**
         * The name and the value share the same spelling, so code must use the constant as
         * written.
         */
        String ACTION_ROUTER_STAUTS_CHANGED = "action_router_stauts_changed";
        String ACTION_ROUTER_UNBINDED = "action_router_unbinded";
        String ACTION_USER_LOGOUT = "action_user_logout";
        /**
         * Some values here lack an action_ prefix; matching is on the full string, so no prefix
         * can be assumed.
         */
        String ACTION_USER_LOGIN_SKIP_BIND_TEL = "user_login_skip_bind_tel";
        String ACTION_ROUTER_OFFLINE_SOLVED ="action_router_offline_solved";
        /**
         * The value is spelled like the constant name, and the dispatch method uses the same
         * spelling.
         */
        String ACTION_USER_LOGIN_SUCESS ="user_login_sucess";
        String ACTION_ROUTER_PLUGIN_LIST_CHANGED ="action_router_plugin_list_changed";
        String ACTION_STAR_RELAY_SUCCESS ="action_star_relay_success";

        //网络状况变化通知接收页面
        String ACTION_NETWORK_STATE_CHANGED = "action_network_state_changed";

        //切换tab后上报tab Radio点击量。
        String ACTION_ROUTER_TOOL_TRACK_POINT_CHANGED = "action_router_tool_track_point_changed";
        //微信支付回调
        String ACTION_WXPAY_RESULT_CALLBACK="action_wxpay_result_callback";
        /**
         * 分享回调
         * */
        String ACTION_SHARE_RESULT = "ACTION_SHARE_RESULT";
        /**当有客户端接入断开时的回调*/
        public static final String ACTION_ROUTER_CONN_LIST_CHANGED = "action_router_conn_list_changed";
        /**当某一客户端被操作时的回调*/
        public static final String ACTION_ROUTER_CONN_HISTORY_LIST_CHANGED = "action_router_conn_history_list_changed";
        /**接受修改用户信息时的广播*/
        public static final String ACTION_USER_INFO_CHANGED = "action_user_info_changed";

        /**接受消息刷新时的广播*/
        public static final String ACTION_USER_MSG_CHANGED = "action_user_msg_changed";

        /**
         * 路由器绑定回调
         */
        String ACTION_ROUTER_BIND_CALLBACK = "action_router_bind_callback";
        /**
         * 路由器验证成功回调
         */
        String ACTION_ROUTER_AUTH_SUCCESS = "action_router_auth_success";


        /**
         * 忽略检测到新设备
         */
        String ACTION_IGNORE_DETECT_DEVICE = "action_ignore_detect_device";

        /**
         * apk下载完成
         */
        String ACTION_APP_APK_DOWNLOAD_COMPLETE = "action_app_apk_download_complete";


        /**
         * apk下载显示
         */
        String ACTION_APP_APK_DOWNLOAD_PROGRESS = "action_app_apk_download_progress";
        /**
         *  Wifi定时自动关闭 状态 被修改
         */
        String ACTION_ROUTER_WIFI_SLEEP_TIMER_CHANGED ="action_router_wifi_sleep_timer_changed";

        /**
         * 设置FCW,weeklyreport 页面被修改
         */
        String ACTION_ROUTER_TOOL_ROMVERSION_FCW_WEEKLYREPORT_CHANGED ="action_router_tool_romversion_fcw_weeklyreport_changed";
        /**
         * 工具开关状态被修改
         */
        String ACTION_ROUTER_TOOL_SWITCH_STATUS_CHANGED ="action_router_tool_switch_status_changed";

        /**
         * 当app语言设置修改后
         */
        String ACTION_APP_LANGUAGE_CHANGED ="action_app_language_changed";

        /**
         * on led status change
         */
        String ACTION_LED_STATUS_CHANGE ="action_on_led_status_change";

        /**
         * on wifi open closed change
         */
        String ACTION_WIFI_OPEN_CLOSED_CHANGE ="action_on_wifi_open_closed_change";

        /**
         * guest wifi open closed change
         */
        String ACTION_GUEST_WIFI_OPEN_CLOSED_CHANGE ="action_guest_wifi_open_closed_change";


        /**
         * These are sent by the WiFi tool and offline download dispatch methods; only the offline
         * page action carries an extra.
         */
        String ACTION_ROUTER_DOWNLOAD_OFFLINE_PAGE_STATUS_CHANGED ="action_router_download_offline_page_status_changed";//离线下载页面编辑按钮状态变化。
        String ACTION_ROUTER_TOOL_WIFI_HTBW_CHANGED ="action_router_tool_wifi_htbw_changed";//wifi中带宽被修改。
        String ACTION_ROUTER_TOOL_WIFI_SIGNAL_MODE_CHANGED ="action_router_tool_wifi_signal_mode_changed";//wifi中信号强度模式被修改。
        String ACTION_ROUTER_TOOL_WIFI_CHANNEL_CHANGED ="action_router_tool_wifi_channel_changed";//wifi中信道被修改。
        /**
         * Sent by dispatchQuickPluginsChanged, whose name differs from this constant's.
         */
        String ACTION_ON_QUICK_TOOLS_UPDATE= "action_on_quick_tools_update";

        /**
         * 修改路由器管理密码
         */
        String ACTION_ROUTER_ADMIN_PASS_CHANGED ="action_router_admin_pass_changed";

        /**
         * 调用IOT sdk 通用功能openApi
         */
        String ACTION_CALL_IOT_OPEN_API ="action_call_iot_open_api";

        //路由器AP绑定状态发生变化
        String ACTION_ROUTER_AP_BIND_STATE_CHANGED ="action_router_ap_bind_state_changed";
        //宽带账号列表发生变化
        String ACTION_USER_BROADBAND_ACCOUNT_LIST_CHANGED = "action_user_broadband_account_list_changed";
    }

    // I: 存储Intent参数。
    interface Key {
        /**
         * Names the extra that holds the push message under ACTION_NOTIFICATION_PUSH.
         */
        String KEY_NOTIFICATION_PUSH = "key_notification_push";
        /**
         * Its value is upper-case while most keys are lower-case; reads must use the constant, not
         * a retyped string.
         */
        String KEY_NOTIFICATION_PUSH_BACKGROUND = "KEY_NOTIFICATION_PUSH_BACKGROUND";
        String KEY_WXPAY_RESULT = "key_wxpay_result";
        /**
         * Holds the boolean share outcome; the value is upper-case like its action.
         */
        String KEY_SHARE_RESULT = "KEY_SHARE_RESULT";

        /**
         * Holds the track point string sent with the tab tool broadcast.
         */
        String KEY_ROUTER_TOOL_TRACK_POINT_UNIQUE_KEY = "key_router_tool_track_point_unique_key";
        //路由器认证成功回调参数
        String KEY_RID = "key_rid";

        //检测是否新连接的设备，要忽略的设备MODEL
        String KEY_ROUTER_DEVICE_MODEL = "key_router_device_model";

        //apk下载完成路径
        String KEY_APP_APK_PATH = "key_app_apk_path";

        //apk下载进度
        String KEY_APP_DOWNLOAD_PROGRESS = "key_app_download_progress";

        //离线下载页面，编辑按钮是否显示
        String KEY_ROUTER_DOWNLOAD_OFFLINE_PAGE_IS_EDIT = "key_router_download_offline_page_is_edit";
        /**
         * Holds the request JSON for the IOT open API action; the value may be null or empty,
         * since the sender does not check it.
         */
        String KEY_CALL_IOT_OPEN_API_REQUEST_JSON = "key_call_iot_open_api_request_json";



    }
}
