/*
 * Holds string constants that serve as analytics event names and as the keys and values sent along
 * with them. As fields of an interface they are implicitly public, static and final, so callers
 * read them straight off UmengTag. They are grouped by area: router setup, router settings,
 * plugins and the store, request errors, toolbox entries and adverts. The receiver in this
 * document passes ENTER_APP_BY_MSG to AnalysisHelper.onEvent as an event name. A recorded event
 * carries only the string value, so changing a value splits that event's history in the collected
 * data even if the constant name stays the same.
 */
package com.cynoto.gee.app.analysis;

public interface UmengTag {
    /**************路由器配网********/
    String ENTER_APP_BY_MSG = "enter_app_by_msg";
    /**
     * Short values such as "rpt", "router", "wps" and "iot" tell kinds of added device apart.
     * Compare these groups against the event names they sit next to.
     */
    String KEY_ADD_RPT = "rpt";
    String KEY_ADD_ROUTER = "router";
    String KEY_ADD_WPS = "wps";
    String KEY_ADD_IOT = "iot";
    String ADD_DEVICE = "add_device_at_top_title";

    /**
     * WIFI_CHANNEL reads as an event name and the two CHANNEL keys as its 2.4 GHz and 5 GHz keys.
     */
    String WIFI_CHANNEL = "wifi_channel";
    String CHANNEL_2P4G_KEY = "channel_2p4g";
    String CHANNEL_5G_KEY = "channel_5g";


    String OPEN_GUEST_WIFI = "guest_wifi";
    String BLACKLIST_ADD = "blacklist_add";
    /**
     * "message" and "kick" name where a blacklist addition came from.
     */
    String BLACKLIST_FROM_MESSAGE = "message";
    String BLACKLIST_FROM_KICK = "kick";
    String BLACKLIST_REMOVE = "blacklist_remove";
    String BLACKLIST_REMOVE_BLACKLIST = "blacklist";
    String ROUTER_CHANGE_NAME = "router_change_name";
    String ROUTER_BACKUP_AND_RESTORE = "router_backup_and_restore";
    /**
     * Backup and restore sub-keys share the single event ROUTER_BACKUP_AND_RESTORE.
     */
    String ROUTER_BACKUP_KEY = "backup";
    String ROUTER_BACKUP_KEY_OPEN = "enter";
    String ROUTER_BACKUP_KEY_DELETE = "delete";
    String ROUTER_RESTORE_KEY = "restore";
    String ROUTER_LED_STATUS = "router_led_status";
    String ROUTER_REBOOT = "router_reboot";
    String ROUTER_RESET = "router_reset";
    String ROUTER_RESET_NOT_ALL_CONFIG = "router_reset_not_all_config";
    String ROUTER_SET_NETWORK = "router_set_network";
    String ROUTER_STORAGE = "router_storage";
    String ROUTER_UPGRADE = "router_upgrade";
    String ROUTER_FORCE_UPGRAD = "router_force_upgrade";
    /**
     * The value keeps its capital letters. Matching is by exact string, so "status_qos" would
     * count as a different event.
     */
    String STATUS_QOS = "status_Qos";
    /**
     * WPS启用还是停用
     */
    String STATUS_WPS = "status_wps";
    String STATUS_OPENVPN = "status_OpenVPN";

    String START_EXAMINATION = "start_examination";
    String START_SPEEDTEST = "start_speedtest";


    String ENTER_STORE = "enter_store";
    String ENTER_PLUGIN_MANAGER = "enter_plugin_manage";
    String OPEN_PLUGIN_INFO = "plugin_info";
    String OPEN_PLUGIN_TYPE_INSTALL = "plugin_install";
    String OPEN_PLUGIN_TYPE_UNINSTALL = "plugin_uninstall";
    /**
     * The plugin id key is the bare string "sid".
     */
    String PLUGIN_KEY = "sid";

    String ENTER_STORE_LOGIN = "login";
    String ENTER_STORE_MAIN = "main";

    /**
     * The error-tracking events pair with SERVER_ERROR_CODE_KEY when a server code is reported.
     */
    String EXCEPTION_NEED_AUTH = "exception_need_auth";
    String EXCEPTION_TOKEN_EXPIRED = "exception_token_expired";
    String EXCEPTION_NEEDUPGRADE_PLUGIN = "exception_needupgrade_plugin";

    String EXCEPTION_REQUEST_API = "exception_request_api";

    String SERVER_ERROR_CODE_KEY = "error_code";

    /**
     * KEY_CLOSE and ADVERT_KEY_CLOSE both hold "close", so recorded data cannot tell them apart by
     * value alone.
     */
    String KEY_OPEN = "open";
    String KEY_SUCCESS = "success";
    String KEY_CLOSE = "close";

    String SWITCH_ROUTER = "switch_router";

    //*****************工具箱*******************
    String ENTER_TOOL_SPEED_TEST = "enter_tool_speed_test";
    String ENTER_TOOL_HISTORY_TRAFFIC = "enter_tool_history_traffic";
    String ENTER_TOOL_GUEST_WIFI = "enter_tool_guest_wifi";
    String ENTER_TOOL_ROUTER_SETTING = "enter_tool_router_setting";
    String ENTER_TOOL_SAFE_CENTER = "enter_tool_safe_center";
    String ENTER_TOOL_OPEN_VPN = "enter_tool_open_vpn";
    String ENTER_TOOL_PROTECT_NETWORK = "enter_tool_protect_network";
    String ENTER_TOOL_WEB_CRAWLER = "enter_tool_web_crawler";
    String ENTER_TOOL_WIFI_SETTING = "enter_tool_wifi_setting";
    String ENTER_TOOL_WIFI_TIMER = "enter_tool_wifi_timer";
    String ENTER_TOOL_WPS = "enter_tool_wps";
    String ENTER_TOOL_EXAM = "enter_tool_exam";
    String ENTER_TOOL_STAR_SETTING = "enter_tool_star_setting";
    String ENTER_TOOL_QOS = "enter_tool_qos";
    String ENTER_TOOL_SIGNAL_REPORT = "enter_tool_signal_report";
    String ENTER_TOOL_DOWNLOAD_OFFLINE = "enter_tool_download_offline";
    String ENTER_TOOL_UNICOM_WO = "enter_tool_unicom_wo";
    String ENTER_TOOL_BLACKLIST = "enter_tool_blacklist";
    String ENTER_TOOL_WIFI_CHANNEL = "enter_tool_wifi_channel";
    String ENTER_TOOL_SPEED_UP = "enter_tool_speed_up";

    //*************** 发现 ************************
    String ADVERT_BANNER = "advert_banner";
    String ADVERT_OPEN_APP = "advert_launcher";
    String ADVERT_KEY_VIEW = "view";
    String ADVERT_KEY_EXPOSURE = "exposure";
    String ADVERT_KEY_SHARE = "share";
    String ADVERT_KEY_CLOSE = "close";

}
