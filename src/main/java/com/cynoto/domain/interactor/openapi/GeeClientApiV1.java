/*
 * Holds string identifiers in dotted lowercase form, grouped under top-level modules: service,
 * network, device, wireless, wan, system and homecloud. Each group has a prefix constant ending in
 * a dot, followed by full names that begin with that same prefix. Most full names are plain
 * literals. The openvpn, parent_ctrl and download groups instead build theirs by appending a
 * suffix to the group's prefix constant. The interface keeps no state and has no methods, so there
 * is no order in which anything must be used.
 */
package com.cynoto.domain.interactor.openapi;

/**
 * Fields of an interface are public, static and final even without the modifiers. Each one here is
 * a compile-time constant, so it is inlined where used and can serve as a switch case label.
 */
public interface GeeClientApiV1 {
    /**
     * Prefix constants end in a dot, so a full name can be tested against its group with
     * String.startsWith without also matching a longer module name.
     */
    public static final String SERVICE = "service.";
    public static final String FSCK = "service.fsck.";
    public static final String FSCK_CHECK = "service.fsck.check";
    public static final String FSCK_GET_LIST = "service.fsck.get_list";
    public static final String FSCK_GET_STATE = "service.fsck.get_state";

    /**
     * The ukbackup group has backup, restore, an info getter and a remove-all entry, all under one
     * service prefix.
     */
    public static final String UKBACKUP = "service.ukbackup.";
    public static final String UKBACKUP_BACKUP = "service.ukbackup.backup";
    public static final String UKBACKUP_GET_BACKUP_INFO = "service.ukbackup.get_backup_info";
    public static final String UKBACKUP_RESTORE = "service.ukbackup.restore";
    public static final String UKBACKUP_REMOVE_ALL_BACKUPS = "service.ukbackup.remove_all_backups";

    /**
     * The plums group carries only a status name.
     */
    public static final String PLUMS = "service.plums.";
    public static final String PLUMS_STATUS = "service.plums.status";

    /**
     * The value ends in format even though the constant is spelled FORMART, so look it up by the
     * constant name and not by the wire text.
     */
    public static final String STORAGED = "service.storaged.";
    public static final String STORAGED_FORMART = "service.storaged.format";
    public static final String STORAGED_UMOUNT = "service.storaged.umount";
    public static final String STORAGED_LIST = "service.storaged.list";

    /**
     * The network prefix covers the qos, hnat, ipstat, tester, speedtest and parent_ctrl subgroups
     * declared through the file.
     */
    public static final String NETWORK = "network.";
    public static final String QOS = "network.qos.";
    public static final String QOS_LIST = "network.qos.list";
    public static final String QOS_SET = "network.qos.set";
    public static final String QOS_START = "network.qos.start";
    public static final String QOS_STOP = "network.qos.stop";
    public static final String QOS_GET_TOTAL = "network.qos.get_total";
    public static final String QOS_GET_SPEEDUP = "network.qos.get_speedup";
    public static final String QOS_DEL_SPEEDUP = "network.qos.del_speedup";
    /**
     * The guest setter sits in the qos group, apart from the wireless.guest. names further down.
     */
    public static final String QOS_SET_GUEST_WIFI = "network.qos.set_guest";
    public static final String QOS_GAME_SPEED_UP_START = "network.qos.start_game_accelerate";
    public static final String QOS_GAME_SPEED_UP_STOP = "network.qos.stop_game_accelerate";
    public static final String QOS_GAME_SPEED_UP_TOTAL = "network.qos.get_game_accelerate";

    /**
     * The hnat group pairs start and stop with a get_status reader.
     */
    public static final String HNAT = "network.hnat.";
    public static final String HNAT_START = "network.hnat.start";
    public static final String HNAT_STOP = "network.hnat.stop";
    public static final String HNAT_GET_STATUS = "network.hnat.get_status";

    /**
     * The ipstat names are all readers: history speed, real speed and total load.
     */
    public static final String IPSTAT = "network.ipstat.";
    public static final String IPSTAT_GET_HISTORY_SPEED = "network.ipstat.get_history_speed";
    public static final String IPSTAT_GET_REALSPEED = "network.ipstat.get_realspeed";
    public static final String IPSTAT_GET_TOTAL_LOAD = "network.ipstat.get_total_load";

    /**
     * The device prefix spans the sta, ap, apmgr, notify, macfilter, netshield, iot and star
     * subgroups.
     */
    public static final String DEVICE = "device.";
    public static final String DEVICE_STA = "device.sta.";
    public static final String DEVICE_AP = "device.ap.";
    public static final String DEVICE_AP_MGR = "device.apmgr.";
    public static final String APMGR = "device.apmgr.";
    public static final String DEVICE_GET_HISTORY_INDEX = "device.sta.get_history_index";
    public static final String DEVICE_STA_LIST = "device.sta.list";
    /**
     * This name sits directly under device., not under any subgroup.
     */
    public static final String DEVICE_LIST = "device.list";
    public static final String DEVICE_AP_LIST = "device.ap.list";
    public static final String DEVICE_STA_SET = "device.sta.set";
    public static final String DEVICE_STA_GET_CONN_RECORD = "device.sta.get_conn_record";
    public static final String DEVICE_STA_GET_STA_STAT = "device.sta.get_sta_stat";
    /**
     * These two use the device.ap. prefix, while DEVICE_AP_ISCHANGEABLE, DEVICE_AP_DISABLE and
     * DEVICE_AP_ENABLE below use device.apmgr. with the same suffixes. Choose by module, since the
     * constant names alone do not show which one you get.
     */
    public static final String DEVICE_AP_APISCHANGEABLE = "device.ap.is_mode_changeable";
    public static final String DEVICE_AP_APDISABLE = "device.ap.ap_disable";
    public static final String DEVICE_AP_ISCHANGEABLE = "device.apmgr.is_mode_changeable";
    public static final String DEVICE_AP_DISABLE = "device.apmgr.ap_disable";
    public static final String DEVICE_AP_ENABLE = "device.apmgr.ap_enable";
    /**
     * The discover and bind names come in pairs: discover_rpt goes with bind_rpt, and
     * discover_fastlink goes with allow_fastlink, even though the constant names say SMARTCONN and
     * BIND_FASTLINK.
     */
    public static final String APMGR_DISCOVER_RPT = "device.apmgr.discover_rpt";
    public static final String APMGR_DISCOVER_RPT_AND_SMARTCONN = "device.apmgr.discover_fastlink";
    public static final String APMGR_BIND_RPT = "device.apmgr.bind_rpt";
    public static final String APMGR_BIND_FASTLINK = "device.apmgr.allow_fastlink";
    public static final String APMGR_UNBIND = "device.apmgr.unbind";
    public static final String APMGR_REMOTE_REBOOT = "device.apmgr.remote_reboot";
    public static final String APMGR_LIST = "device.apmgr.list";

    /**
     * The notify group offers list, get and set.
     */
    public static final String NOTIFY = "device.notify.";
    public static final String NOTIFY_LIST = "device.notify.list";
    public static final String NOTIFY_GET = "device.notify.get";
    public static final String NOTIFY_SET = "device.notify.set";

    public static final String MACFILTER = "device.macfilter.";
    public static final String MACFILTER_GET_LIST = "device.macfilter.get_list";
    public static final String MACFILTER_CHECK_STATUS = "device.macfilter.check_status";
    public static final String MACFILTER_GET_STATUS = "device.macfilter.get_status";
    public static final String MACFILTER_CLEAR_LIST = "device.macfilter.clear_list";
    public static final String MACFILTER_ALLOW = "device.macfilter.allow";
    public static final String MACFILTER_FORBID = "device.macfilter.forbid";
    public static final String MACFILTER_ADD_LIST = "device.macfilter.add_list";
    public static final String MACFILTER_DEL_LIST = "device.macfilter.del_list";
    public static final String MACFILTER_OPEN = "device.macfilter.open";
    /**
     * Any use of this constant draws a deprecation warning at compile time. MACFILTER_OPEN carries
     * no such marker.
     */
    @Deprecated
    public static final String MACFILTER_CLOSE = "device.macfilter.close";

    /**
     * The netshield group has only a status reader.
     */
    public static final String NETSHIELD = "device.netshield.";
    public static final String NETSHIELD_GET_STATUS = "device.netshield.get_status";


    public static final String IOT = "device.iot.";
    public static final String IOT_LIST = "device.iot.list";
    public static final String IOT_SET_DEVINFO = "device.iot.set_devinfo";

    public static final String STAR = "device.star.";
    public static final String STAR_SET_BRIDGE_AND_BIND = "device.star.set_bridge_and_bind";
    public static final String STAR_GET_DEVICE_LIST = "device.star.device_list";

    /**
     * The constant name mentions WAN, but the value lives under the network. module, not under
     * wan.
     */
    public static final String INTERNET_WAN_TESTER = "network.tester.";
    public static final String INTERNET_WAN_STATUS = "network.tester.wan_status";

    /**
     * The speedtest group has start, stop and get_result names.
     */
    public static final String SPEEDTEST = "network.speedtest.";
    public static final String SPEEDTEST_START = "network.speedtest.start";
    public static final String SPEEDTEST_STOP = "network.speedtest.stop";
    public static final String SPEEDTEST_GET_RESULT = "network.speedtest.get_result";

    /**
     * The guest group lives under wireless., not network.
     */
    public static final String GUEST = "wireless.guest.";
    public static final String GUEST_GET_STATUS = "wireless.guest.get_status";
    public static final String GUEST_SET_INFO = "wireless.guest.set_info";
    public static final String GUEST_STOP = "wireless.guest.stop";
    public static final String GUEST_START = "wireless.guest.start";


    public static final String WIRELESS = "wireless.";
    public static final String WIRELESS_SET_MASTER_STATUS = "wireless.set_master_status";   //开启或关闭主WiFi
    public static final String WIRELESS_SET_MASTER_INFO = "wireless.set_master_info";   //设置主Wifi名称和密码
    public static final String WIRELESS_RESET = "wireless.up"; //重启wifi
    public static final String WIRELESS_WIFI_HTBW_QUALITY = "wireless.get_quality"; //信号质量
    public static final String WIRELESS_GET_SUPPORT_WIFI_CHANNEL_QUALITYS = "wireless.get_channel_quality";
    public static final String WIRELESS_GET_TXPWR_LIST = "wireless.get_txpwr_list";
    public static final String WIRELESS_GET_TXPWR = "wireless.get_txpwr";
    public static final String WIRELESS_GET_CHANNEL_RANK = "wireless.get_channel_rank";
    public static final String WIRELESS_SET_HTBW = "wireless.set_htbw";
    public static final String WIRELESS_SET_TXPWR = "wireless.set_txpwr";
    public static final String WIRELESS_SET_CHANNEL = "wireless.set_channel";

    /**
     * Sleep getters and setters come per band, named 24g, 5g and 5g1.
     */
    public static final String WIRELESS_SET_24G_SLEEP = "wireless.set_24g_sleep";
    public static final String WIRELESS_GET_24G_SLEEP = "wireless.get_24g_sleep";
    public static final String WIRELESS_GET_5G_SLEEP = "wireless.get_5g_sleep";
    public static final String WIRELESS_SET_5G_SLEEP = "wireless.set_5g_sleep";
    public static final String WIRELESS_SET_5G1_SLEEP = "wireless.set_5g1_sleep";
    public static final String WIRELESS_GET_5G1_SLEEP = "wireless.get_5g1_sleep";
    public static final String WIRELESS_SET_5G2_SLEEP = "wireless.set_5g_sleep";
    public static final String WIRELESS_GET_5G2_SLEEP = "wireless.get_5g_sleep";

    /**
     * The iface info names form a get/set pair with matching suffixes.
     */
    public static final String WIRELESS_GET_IFACE_INFO = "wireless.get_iface_info";
    public static final String WIRELESS_SET_IFACE_INFO = "wireless.set_iface_info";

    public static final String WIRELESS_GET_DEVICE_INFO = "wireless.get_device_info";

    /**
     * All four of these are wireless-level readers with no matching setter in this file.
     */
    public static final String WIRELESS_GET_APLIST = "wireless.get_aplist";
    public static final String WIRELESS_GET_PROBELIST = "wireless.get_probelist";
    public static final String WIRELESS_GET_WISP_STATUS = "wireless.get_wisp_status";
    public static final String WIRELESS_GET_OPTIMIZE_INFO = "wireless.get_optimize_info";

    public static final String WIRELESS_SPLIT_WIFI = "wireless.split_wifi";   //设置双wifi
    public static final String WIRELESS_MERGE_WIFI = "wireless.merge_wifi";   //设置单wifi


    /**
     * These start and stop names sit at the wireless top level, apart from the guest start and
     * stop.
     */
    public static final String WIRELESS_START = "wireless.start";
    public static final String WIRELESS_STOP = "wireless.stop";

    //wps获取状态
    public static final String WPS_GET_LAST_STATUS = "wireless.get_last_wps_status";
    //wps停止
    public static final String WPS_STOP = "wireless.wps_stop";
    //wps开始
    public static final String WPS_START = "wireless.wps_start";


    /**
     * The wan prefix also covers the url_check names at the end of the file and the office_openvpn
     * subgroup.
     */
    public static final String WAN = "wan.";
    public static final String WAN_SET_DNS = "wan.set_dns"; //设置DNS
    public static final String WAN_GET_DNS = "wan.get_dns"; // 获取设置DNS
    public static final String WAN_GET_STATUS = "wan.get_status";

    /**
     * This is declared before the SYSTEM prefix. That order has no effect, because each system
     * name is a literal and not derived from the prefix.
     */
    public static final String SYSTEM_SET_PASSWORD = "system.set_password";
    public static final String SYSTEM_GET_INFO = "system.get_info";
    public static final String SYSTEM = "system.";
    public static final String SYSTEM_REBOOT = "system.reboot";
    public static final String SYSTEM_RESET = "system.reset";
    public static final String SYSTEM_RESET_NOT_ALL_CONFIG = "system.reset_not_all_config";
    /**
     * The date subgroup holds only get_time.
     */
    public static final String SYSTEM_DATE = "system.date.";
    public static final String SYSTEM_DATE_GET_TIME = "system.date.get_time";
    public static final String SYSTEM_GET_DEFAULT_PASSWORD = "system.get_default_password";


    /**
     * The led group has get and set names for both plain status and star status.
     */
    public static final String SYSTEM_LED = "system.led.";
    public static final String LED_GET_STAR_STATUS = "system.led.get_star_status";
    public static final String LED_STATUS = "system.led.get_status";
    public static final String LED_SET_STAR_STATUS = "system.led.set_star_status";
    public static final String LED_SET_STATUS = "system.led.set_status";

    /**
     * These are literals, so editing REMOTE_DEBUG below does not rename them. Each string must be
     * changed by hand.
     */
    public static final String REMOTE_DEBUG_STATUS = "system.remote_debug.get_status";
    public static final String REMOTE_DEBUG_ENABLE = "system.remote_debug.enable";
    public static final String REMOTE_DEBUG_DISABLE = "system.remote_debug.disable";
    public static final String REMOTE_DEBUG = "system.remote_debug.";

    public static final String OFFICE_OPENVPN = "wan.office_openvpn.";
    /**
     * Built as OFFICE_OPENVPN plus a suffix. Both parts are constants, so the result is still a
     * compile-time constant, and changing the prefix renames all four, e.g. config_start becomes
     * wan.office_openvpn.config_start.
     */
    public static final String OPENVPN_CONFIG_START = OFFICE_OPENVPN + "config_start";//启动
    public static final String OPENVPN_STOP = OFFICE_OPENVPN + "stop";//停止
    public static final String OPENVPN_STATUS = OFFICE_OPENVPN + "status";//查看状态
    public static final String OPENVPN_GET_LOG = OFFICE_OPENVPN + "get_log";//查看日志

    public static final String MODULE_FAMILY_CONTROL = "network.parent_ctrl.";
    /**
     * Each name is MODULE_FAMILY_CONTROL plus a suffix. For example, DELETE resolves to
     * network.parent_ctrl.del, not delete.
     */
    public static final String METHOD_FAMILY_CONTROL_QUERY = MODULE_FAMILY_CONTROL + "query";
    public static final String METHOD_FAMILY_CONTROL_ADD = MODULE_FAMILY_CONTROL + "add";
    public static final String METHOD_FAMILY_CONTROL_UPDATE = MODULE_FAMILY_CONTROL + "update";
    public static final String METHOD_FAMILY_CONTROL_DELETE = MODULE_FAMILY_CONTROL + "del";
    public static final String METHOD_FAMILY_CONTROL_ENABLE = MODULE_FAMILY_CONTROL + "enable";
    public static final String METHOD_FAMILY_CONTROL_DISABLE = MODULE_FAMILY_CONTROL + "disable";

    /**
     * The download group is the only one under homecloud.; its seven names are derived from this
     * prefix.
     */
    public static final String MODULE_DOWNLOAD = "homecloud.download.";
    public static final String METHOD_DOWNLOAD_LIST = MODULE_DOWNLOAD + "list";
    public static final String METHOD_DOWNLOAD_LIST_FINISHED = MODULE_DOWNLOAD + "list_finished";
    public static final String METHOD_DOWNLOAD_LIST_UNFINISHED = MODULE_DOWNLOAD + "list_unfinished";
    public static final String METHOD_DOWNLOAD_ADD = MODULE_DOWNLOAD + "add";
    public static final String METHOD_DOWNLOAD_PAUSE = MODULE_DOWNLOAD + "pause";
    public static final String METHOD_DOWNLOAD_UNPAUSE = MODULE_DOWNLOAD + "unpause";
    public static final String METHOD_DOWNLOAD_REMOVE = MODULE_DOWNLOAD + "remove";

    /**
     * The wire strings use url_check wording under the wan top level, while the constant names say
     * firewall. A search by string value must use url_check.
     */
    public static final String METHOD_WAN_SAFE_CENTER_GET_FIREWALL_STATUS = "wan.get_url_check_status";
    public static final String METHOD_WAN_SAFE_CENTER_FIREWALL_OPEN = "wan.url_check_start";
    public static final String METHOD_WAN_SAFE_CENTER_FIREWALL_CLOSE = "wan.url_check_stop";

}
