/*
 * Declares string constants grouped by screen or feature, each group pairing an event name with
 * the short key or value words that go with it. Nothing in the type ties a key to its event; the
 * grouping comes only from placement and the inline comments.
 */
package com.cynoto.constant;

/**
 * Fields of an interface are implicitly public, static and final, so each entry is a compile-time
 * constant that the compiler can inline into any class that references it.
 */
public interface UmengEvent {

    /**
     * The key error_code stands apart from the event groups below it.
     */
    String SERVER_ERROR_CODE_KEY = "error_code";

    // 启动页图片事件
    String ADVERT_BANNER = "advert_banner";

    /**
     * These advert keys are bare words, and ADVERT_KEY_CLOSE holds the same close string as
     * KEY_CLOSE further down, so the two compare equal as strings.
     */
    String ADVERT_KEY_EXPOSURE = "exposure";
    String ADVERT_KEY_VIEW = "view";
    String ADVERT_KEY_SHARE = "share";
    String ADVERT_KEY_CLOSE = "close";

    /**
     * The constant name says open app, but the stored value is advert_launcher, and any code
     * matching on the string must use that value.
     */
    String ADVERT_OPEN_APP = "advert_launcher";

    /**
     * 网络环境 Start
     */
    // 【频道设置】重启
    String WIFI_CHANNEL = "wifi_channel";
    /**
     * These band keys are separate strings from the wifi_channel event name just above them.
     */
    String CHANNEL_2P4G_KEY = "channel_2p4g";
    String CHANNEL_5G_KEY = "channel_5g";


    /**
     * 插件 Start
     */
    //【插件详情】页面曝光率
    String OPEN_PLUGIN_INFO = "plugin_info";
    /**
     * The key string is sid.
     */
    String PLUGIN_KEY = "sid";

    //【插件详情】点击按钮
    String START_SPEEDTEST = "start_speedtest";
    String START_EXAMINATION = "start_examination";
    String SWITCH_ROUTER = "switch_router";
    /**
     * Open and close carry no feature prefix, so they are not bound by name to any single event.
     */
    String KEY_OPEN = "open";
    String KEY_CLOSE = "close";

    //【插件详情】插件安装/卸载
    String OPEN_PLUGIN_TYPE_INSTALL = "plugin_install";
    String OPEN_PLUGIN_TYPE_UNINSTALL = "plugin_uninstall";
    String KEY_SUCCESS = "success";

    //【插件管理】进入插件管理
    String ENTER_PLUGIN_MANAGER = "enter_plugin_manage";

    //【我的】点击工具
    String OPEN_GUEST_WIFI = "guest_wifi";
    String STATUS_WPS = "status_wps";
    /**
     * String comparison is case-sensitive, so the mixed-case status_OpenVPN and status_Qos must be
     * matched exactly as written.
     */
    String STATUS_OPENVPN = "status_OpenVPN";
    String STATUS_QOS = "status_Qos";

    String ENTER_APP_BY_MSG = "enter_app_by_msg";

    /**
     * 路由器收藏列表区域
     */
    String ADD_DEVICE = "add_device_at_top_title";//顶部加号
    /**
     * The values wps, rpt, router and iot are short keys grouped under the add_device_at_top_title
     * event, one for each entry point named in the trailing comments.
     */
    String KEY_ADD_WPS = "wps";                    //WPS按钮
    String KEY_ADD_RPT = "rpt";                    //中继连接按钮
    String KEY_ADD_ROUTER = "router";            //路由器列表
    String KEY_ADD_IOT = "iot";                    //添加智能设备按钮

    /**
     * 收藏路由器的集成工具行为
     */
    String ENTER_TOOL_SPEED_TEST = "enter_tool_speed_test";                        //测速
    /**
     * Each value in this tool group, like the one above it, is its constant name in lower case.
     */
    String ENTER_TOOL_WIFI_SETTING = "enter_tool_wifi_setting";                    //Wi-Fi设置
    String ENTER_TOOL_WIFI_CHANNEL = "enter_tool_wifi_channel";                    //Wi-Fi频道
    String ENTER_TOOL_WIFI_TIMER = "enter_tool_wifi_timer";                        //Wi-Fi定时
    String ENTER_TOOL_HISTORY_TRAFFIC = "enter_tool_history_traffic";              //历史流量
    String ENTER_TOOL_DOWNLOAD_OFFLINE = "enter_tool_download_offline";            //下载管理
    String ENTER_TOOL_ROUTER_SETTING = "enter_tool_router_setting";                //路由器设置
    String ENTER_TOOL_SAFE_CENTER = "enter_tool_safe_center";                      //安全中心
    String ENTER_TOOL_SIGNAL_REPORT = "enter_tool_signal_report";                  //信号测试
    String ENTER_TOOL_SPEED_UP = "enter_tool_speed_up";                            //网速加速
    String ENTER_TOOL_WEB_CRAWLER = "enter_tool_web_crawler";                      //云端爬网
    String ENTER_TOOL_BLACKLIST = "enter_tool_blacklist";                          //黑名单
    String ENTER_TOOL_UNICOM_WO = "enter_tool_unicom_wo";                          //联通沃管家
    String ENTER_TOOL_OPEN_VPN = "enter_tool_open_vpn";                            //OpenVPN
    String ENTER_TOOL_QOS = "enter_tool_qos";                                      //QOS
    String ENTER_TOOL_PROTECT_NETWORK = "enter_tool_protect_network";              //护网路由设置
    String ENTER_TOOL_GUEST_WIFI = "enter_tool_guest_wifi";                        //访客网络
    String ENTER_TOOL_EXAM = "enter_tool_exam";                                    //网络体检
    String ENTER_TOOL_STAR_SETTING = "enter_tool_star_setting";                     //星号屏蔽

    /**
     * 黑名单
     */
    String BLACKLIST_ADD = "blacklist_add";
    String BLACKLIST_REMOVE = "blacklist_remove";
    /**
     * Blacklist, message and kick are bare words grouped under the two blacklist events.
     */
    String BLACKLIST_REMOVE_BLACKLIST = "blacklist";
    String BLACKLIST_FROM_MESSAGE = "message";
    String BLACKLIST_FROM_KICK = "kick";

    /**
     * 酷逼搜
     */
    String ENTER_STORE = "enter_store";
    /**
     * Login and main are plain values grouped under enter_store.
     */
    String ENTER_STORE_LOGIN = "login";
    String ENTER_STORE_MAIN = "main";

    /**
     * 路由器备份和恢复
     */
    String ROUTER_BACKUP_AND_RESTORE = "router_backup_and_restore";
    String ROUTER_BACKUP_KEY = "backup";
    /**
     * This constant stores enter, not open, so a lookup by the word open will not match it.
     */
    String ROUTER_BACKUP_KEY_OPEN = "enter";
    String ROUTER_RESTORE_KEY = "restore";
    String ROUTER_BACKUP_KEY_DELETE = "delete";

    /**
     * 路由器信息-硬件信息
     */
    String ROUTER_CHANGE_NAME = "router_change_name";
    /**
     * Each hardware-info value here is its constant name in lower case.
     */
    String ROUTER_SET_NETWORK = "router_set_network";
    String ROUTER_STORAGE = "router_storage";
    String ROUTER_UPGRADE = "router_upgrade";

    /**
     * 路由器信息-强制升级
     */
    String ROUTER_FORCE_UPGRAD = "router_force_upgrade";

    /**
     * 路由器信息-恢复出厂设置
     */
    String ROUTER_RESET = "router_reset";

    /**
     * 路由器信息-高级-重启
     */
    String ROUTER_REBOOT = "router_reboot";

    /**
     * 路由器信息-显示路由器LED灯选中状态
     */
    String ROUTER_LED_STATUS = "router_led_status";

    /**
     * 路由器信息-恢复出厂设置(部分配置)
     */
    String ROUTER_RESET_NOT_ALL_CONFIG = "router_reset_not_all_config";

    /**
     * 路由器未授权
     */
    String EXCEPTION_NEED_AUTH = "exception_need_auth";

    /**
     * 插件需升级
     */
    String EXCEPTION_NEEDUPGRADE_PLUGIN = "exception_needupgrade_plugin";

    /**
     * 请求API失败
     */
    String EXCEPTION_REQUEST_API = "exception_request_api";
    
    /**
     * token过期
     */
    String EXCEPTION_TOKEN_EXPIRED = "exception_token_expired";
}
