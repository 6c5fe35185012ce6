/*
 * Holds remote method names as string constants in dotted "area.module.method" form, along with
 * module prefixes that end in a dot. Many full names start with one of these prefixes, so a prefix
 * joined to a method part rebuilds a name: MODULE_AP followed by "start_ap" gives the value of
 * AP_START. As interface fields, every constant is implicitly public, static and final. Nothing in
 * the interface combines or sends them.
 */
package com.cynoto.domain.interactor.openapi;

public interface GeeClientApi {

    /**
     * Every DWONLOAD_ name below begins with this prefix. For example, UTILS_CACHE followed by
     * "prefetch_add" gives the value of DWONLOAD_ADD.
     */
    String UTILS_CACHE = "utils.cache.";

    String AP_START = "network.ap.start_ap";
    /**
     * This sits in the access-point group but lies under "network.smart_device.", which none of
     * the module prefixes here matches.
     */
    String AP_STAR_REBOOT = "network.smart_device.call";
    String AP_STOP = "network.ap.stop_ap";

    String DWONLOAD_ALL = "utils.cache.prefetch_list";
    String DWONLOAD_FINISHED = "utils.cache.prefetch_list_finished";
    String DWONLOAD_UNFINISHED = "utils.cache.prefetch_list_unfinished";
    String DWONLOAD_ADD = "utils.cache.prefetch_add";
    String DWONLOAD_REMOVE = "utils.cache.prefetch_remove";
    String DWONLOAD_UNPAUSE = "utils.cache.prefetch_unpause";
    String DWONLOAD_UNPAUSEALL = "utils.cache.prefetch_unpauseall";
    String DWONLOAD_PAUSE = "utils.cache.prefetch_pause";
    String DWONLOAD_PAUSEALL = "utils.cache.prefetch_pauseall";
    String DWONLOAD_PROGRESS = "utils.cache.prefetch_progress";
    String DWONLOAD_CLEAN_UNFINISHED = "utils.cache.prefetch_clean_unfinished";
    String DWONLOAD_CLEAN_FINISHED = "utils.cache.prefetch_clean_finished";

    /**
     * Each module prefix ends with a dot so that a method part can follow it directly.
     * ModuleMobile keeps a mixed-case name, unlike the rest.
     */
    String ModuleMobile = "apps.mobile.";
    String MODULE_NETWORK_WIRELESS = "network.wireless.";
    String MODULE_NETWORK_GUEST = "network.guest.";
    String MODULE_NETWORK_DEVICE = "network.device.";
    String MODULE_NETWORK_WAN = "network.wan.";
    /**
     * MODULE_NETWORK_PROXY and MODULE_RPT_PROXY hold the same string, so either one yields
     * identical full names. For example, either followed by "get_aplist" gives the value of
     * METHOD_STAR_GET_APLIST.
     */
    String MODULE_NETWORK_PROXY = "network.rpt_proxy.";
    String MODULE_NETWORK_HNAT = "network.hnat.";
    String MODULE_SYSTEM_OS = "system.os.";
    String MODULE_USERDATA = "system.userdata.";
    String MODULE_STORAGED = "system.storaged.";
    String MODULE_DEVICE_ADP = "network.device_adp.";
    String MODULE_FSCK = "system.fsck.";
    String MODULE_OFFICE_OPENVPN = "network.office_openvpn.";
    String MODULE_RPT_PROXY = "network.rpt_proxy.";
    String MODULE_SYSTEM_LED = " system.led.";
    String MODULE_AP = "network.ap.";
    String MODULE_IOT = "network.iot.";
    /**
     * The traffic and QoS prefixes match the names in the traffic and QoS groups further down.
     * MODULE_QOS_OLD belongs to the names under the "oldqos" heading.
     */
    String MODULE_TRAFFIC_ADP = "network.hwf_traffic_adp.";
    String MODULE_QOS = "network.cynoto_qos_adp.";
    String MODULE_QOS_OLD = "network.qos.";
    /**
     * The WPS names lie under "network.wps.", which has no module prefix here.
     */
    String METHOD_START_WPS = "network.wps.start";// 开启WPS
    String METHOD_STOP_WPS = "network.wps.stop";// 关闭WPS
    String METHOD_GET_LSAT_WPS_STATUS = "network.wps.get_last_wps_status";// 获取WPS状态
    String METHOD_GET_CHANNEL = "network.wireless.get_channel";// 获取信道信息
    String METHOD_SET_CHANNEL = "network.wireless.set_channel";// 设置信道信息

    // device list
    String METHOD_DEVICE_DISCOVER = "network.device_adp.discover_device";
    /**
     * Discovery and history names use the device_adp module, while naming and black-list names use
     * the plain device module, so the two prefixes are not interchangeable.
     */
    String METHOD_SET_DEVICE_NAME = "network.device.set_device_name";
    String METHOD_ADD_TO_BLACK_LIST = "network.device.add_to_black_list";
    String METHOD_REMOVE_BLACK_LIST = "network.device.remove_black_list";

    String METHOD_DEVICE_HISTORY = "network.device_adp.history";
    /**
     * The three history names share the device_adp module and differ only in their final method
     * part.
     */
    String METHOD_DEVICE_HISTORY_TIME_DURATION = "network.device_adp.device_history";
    String METHOD_DEVICE_HISTORY_INDEX = "network.device_adp.history_index";
    String METHOD_GET_BLACK_LIST = "network.device.get_black_list";
    String METHOD_GET_NET_SHIELD_STATE = "network.device.get_net_shield_state";

    String METHOD_CLEAR_ALL_BLACK_LIST = "network.device.clear_all_black_list";
    // setting

    String METHOD_GET_WIFI_INFO = "network.wireless.get_wifi_info";// 获取实时的WiFi信息
    String METHOD_SET_WIFI_INFO = "network.wireless.set_wifi_info";
    String METHOD_SET_WAN_DNS = "network.wan.set_wan_dns";// 设置主线DNS
    String METHOD_MERGE_2P4G_5G = "network.wireless.merge_2p4g_5g"; // 合并5g和2.4g
    String METHOD_SPLIT_2P4G_5G = "network.wireless.split_2p4g_5g";// 分开5g和2.4g
    String METHOD_SET_5G_SLEEP = "network.wireless.set_5g_sleep";// 5g休眠
    String METHOD_SET_2P4G_SLEEP = "network.wireless.set_24g_sleep";// 2.4g休眠
    String METHOD_SET_5G_STATUS = "network.wireless.set_5g_status";// 5g enable/disable
    String METHOD_SET_24G_STATUS = "network.wireless.set_24g_status";// 2.4g enable/disable
    String METHOD_GET_TXPWR = "network.wireless.get_txpwr";// 获取WiFi信号强度
    String METHOD_SET_TXPWR = "network.wireless.set_txpwr";// 设置WiFi信号强度
    String METHOD_GET_SUPPORT_TXPWR = "network.wireless.get_support_txpwr_list";// 获取支持的WiFi信号强度列表
    String METHOD_GET_HTBW = "network.wireless.get_htbw";
    String METHOD_SET_HTBW = "network.wireless.set_htbw";

    String METHOD_GET_WAN_INFO = "network.wan.get_simple_info";// 获取WAN口信息
    String METHOD_GET_WAN_CONFIG = "network.wan.get_wan_config";
    String METHOD_GET_WIFI_DEVICE = "network.wireless.get_wifi_device";// 获取WiFi硬件设置

    /**
     * Both star names sit under the same module string as MODULE_RPT_PROXY.
     */
    String METHOD_STAR_GET_APLIST = "network.rpt_proxy.get_aplist";
    String METHOD_STAR_BRIDGE_AND_BIND = "network.rpt_proxy.set_bridge_and_bind";
    // app list
    String METHOD_GET_REMOTE_SCRIPT = "system.os.get_remote_script";
    String METHOD_SET_REMOTE_SCRIPT = "system.os.set_remote_script";
    // open vpn
    String OPENVPN_STATUS = "network.office_openvpn.status";
    String OPENVPN_START = "network.office_openvpn.config_start";
    String OPENVPN_GET_LOG = "network.office_openvpn.get_log";
    String OPENVPN_STOP = "network.office_openvpn.stop";
    // rpt rebind
    String RPT_BIND = "network.device_rpt.bind_rpt";
    /**
     * The bind and unbind names around this one lie under "network.device_rpt.", which has no
     * prefix constant, while this device list uses the rpt_proxy module.
     */
    String GET_RPT_DEVICE_LIST = "network.rpt_proxy.device_list";
    String RPT_UNBIND = "network.device_rpt.unbind_rpt";
    // apps
    String METHOD_GET_EXAM = "apps.mobile.do_exam_app5_0";
    String METHOD_DO_ST = "apps.mobile.exam_do_st";
    String METHOD_BACKUP_USER_CONFIG = "system.userdata.backup_user_config";// 备份用户配置
    String METHOD_RESTORE_USER_CONFIG = "system.userdata.restore_user_config";// 恢复用户配置
    String METHOD_DELETE_USER_CONFIG = "system.userdata.remove_all_user_config";// 删除用户配置
    String METHOD_BACKUP_INFO = "system.userdata.get_backup_info";// 获取备份信息

    String METHOD_REBOOT = "system.os.reboot";// 重启
    /**
     * METHOD_REESET and METHOD_REESET_NOT_ALL_CONFIG carry the same label but name different
     * system.os methods, "safe_reset_all" and "reset_not_all_config".
     */
    String METHOD_REESET = "system.os.safe_reset_all";// 复位
    String METHOD_REESET_NOT_ALL_CONFIG = "system.os.reset_not_all_config";// 复位
    String METHOD_SET_PASSWORD = "system.os.set_password";// 修改密码
    String METHOD_LED_ON = "system.led.on";// turn on LED
    String METHOD_LED_OFF = "system.led.off";// turn off LED
    String METHOD_GET_STAR_LED = "system.led.get_star_status";// 获取星际指示灯
    String METHOD_SET_STAR_LED = "system.led.set_star_status";// 设置星际指示灯
    String METHOD_SET_SMART_DEVICE_PLACE = "apps.mobile.set_smart_device_place";
    // new device list
    String IOT_DEVICE_RENAME = "network.iot.set_dev_name";
    // New center api
    String METHOD_ROUTER_STATUS = "apps.mobile.router_status";
    /**
     * This name lies under "system.apps.", for which no module prefix is defined, unlike the
     * apps.mobile name above it.
     */
    String METHOD_APP_STATUS = "system.apps.status";
    /**
     * It shares its final part "get_aplist" with METHOD_STAR_GET_APLIST but lies under the
     * wireless module, so the two full names differ.
     */
    String METHOD_GET_AP_LIST = "network.wireless.get_aplist";
    String METHOD_STORAGE_DEVICE_LIST = "system.storaged.device_list";
    String METHOD_STORAGE_FORMAT = "system.storaged.format";
    String METHOD_STORAGE_FORMAT_STATUS = "system.storaged.check_format_status";
    String METHOD_STORAGE_EJECT_STATUS = "system.storaged.check_remove_device_task";
    String METHOD_STORAGE_EJECT = "system.storaged.umount";
    String METHOD_FSCK_DEVICE_LIST = "system.fsck.list_devices";
    String METHOD_FSCK_CHECK = "system.fsck.check";
    String METHOD_FSCK_STATE = "system.fsck.get_state";

    String METHOD_SET_DEVICE_STATE_NOTIFY_TYPE = "apps.mobile.set_device_state_notify_type";
    String METHOD_GET_DEVICE_STATE_NOTIFY_TYPE = "apps.mobile.get_device_state_notify_type";
    String METHOD_GET_TOOL_TAG_STATE = "apps.mobile.get_smart_control_overview";
    String METHOD_DROP_CACHES = "system.os.drop_caches";
    String METHOD_GET_CHANNEL_RANK = "network.wireless.get_channel_rank";// 获取信道排行

    String METHOD_GUEST_STATUS = "network.guest.status";
    String METHOD_GUEST_RUN = "network.guest.run";
    String METHOD_GUEST_STOP = "network.guest.stop";
    /**
     * Every guest name is MODULE_NETWORK_GUEST followed by a method part. For example,
     * "online_count" gives METHOD_GUEST_DEVICE_NUM, whose constant name does not echo that part.
     */
    String METHOD_GUEST_DEVICE_NUM = "network.guest.online_count";
    String METHOD_GUEST_DEVICE_LIST = "network.guest.device_list";
    String METHOD_GUEST_SET_GUEST_INFO = "network.guest.set_guest_info";// 修改配置
    // router center
    String METHOD_GET_ALL_DEVICE_STATE_NOTIFY_TYPE = "apps.mobile.get_all_device_state_notify_type";

    // 获取网络流量
    String METHOD_TRAFFIC_DEVICE_STATUS = "network.hwf_traffic_adp.device_status";
    /**
     * Device-level traffic history is split into speed and bandwidth names. The router-level group
     * has only a speed history.
     */
    String METHOD_TRAFFIC_SPEED_DEVICE_HISTORY = "network.hwf_traffic_adp.speed_device_history";
    String METHOD_TRAFFIC_BANDWIDTH_DEVICE_HISTORY = "network.hwf_traffic_adp.bandwidth_device_history";
    String METHOD_TRAFFIC_STATUS = "network.hwf_traffic_adp.status";
    String METHOD_TRAFFIC_SPEED_HISTORY = "network.hwf_traffic_adp.speed_history";
    // QOS
    String METHOD_QOS_STATUS = "network.cynoto_qos_adp.qos_status";
    /**
     * A single method name, ending in "start", backs the constant named for both start and update.
     * Stopping has a separate name.
     */
    String METHOD_QOS_START_OR_UPDATE = "network.cynoto_qos_adp.start";
    String METHOD_QOS_STOP = "network.cynoto_qos_adp.stop";
    String METHOD_QOS_SET_DEVICE_CONFIG = "network.cynoto_qos_adp.set_device_config";
    String METHOD_QOS_UNSET_DEVICE_CONFIG = "network.cynoto_qos_adp.unset_device_config";
    String METHOD_QOS_GET_DEVICE_CONFIG = "network.cynoto_qos_adp.get_device_config";
    String METHOD_QOS_GET_DEVICE_CONFIG_LIST = "network.cynoto_qos_adp.get_device_config_list";
    // oldqos
    String METHOD_QOS_SET_SPEED_UP = "network.qos.set_part_speedup";
    /**
     * These three use MODULE_QOS_OLD rather than MODULE_QOS, so old and new QoS names sit under
     * different modules.
     */
    String METHOD_QOS_CANCEL_SPEED_UP = "network.qos.cancel_part_speedup";
    String METHOD_QOS_GET_SPEED_UP_LIST = "network.qos.get_part_speedup_list";
    // hnat
    String METHOD_HNAT_START = "network.hnat.start";
    /**
     * The HNAT names follow the same pattern, with MODULE_NETWORK_HNAT followed by "start", "stop"
     * or "get_status".
     */
    String METHOD_HNAT_STOP = "network.hnat.stop";
    String METHOD_HNAT_GET_STATUS = "network.hnat.get_status";


}
