/*
 * Holds the fixed web addresses and local file names used by the web screens, as public static
 * strings. Most are compile-time constants that get inlined where they are used; USER_AGREEMENT is
 * not, because it appends GeeApplication.appVersionCode.
 */
package com.cynoto.ui.web;

import com.cynoto.GeeApplication;

public class WebConstant {

    public static final String BIND_ROUTER_BY_ADMIN = "http://www.admin.example/cgi-bin/turbo/admin_web";// 绑定路由器应急方案的网络地址

    public static final String DIAGNOSE_NETWORK_URL = "http://admin.example/cgi-bin/turbo/admin_web/system/net_detect";// 网络检测

    public static final String FAMILY_CONTROL = "https://app.vendor.example/parentctrl.php?m=parentctrl&a=parentctrl"; // 家长控制

    /**
     * The query ends with rid=, so a router id is appended to it, as in FCW_WIFI_PROTECT_URL +
     * rid.
     */
    public static final String FCW_WIFI_PROTECT_URL = "https://app.vendor.example/mobile.php?m=protect&a=fcwdetailinfo&type=3&rid="; // 极智防护 详情 紧接rid

    public static final String CYNOTO_LOGIN_STORE_URL = "http://short.example/4990";// 登录小极商城地址

    public static final String CYNOTO_STAR_STORE_URL = "http://short.example/jwx";         //星空投下载影视地址

    public static final String CYNOTO_STORE_URL_INDEX = "http://store.vendor.example/wap/mall/index" ;//小极商城首页地址

    public static final String CYNOTO_STORE_URL_MENU = "http://store.vendor.example/wap/mall/menu" ;//小极商城主菜单地址

    /**
     * Holds only a host name, with no scheme or path, unlike the full addresses around it.
     */
    public static final String CYNOTO_STOR_URL_HOST="store.vendor.example";//小极商城url的host

    public static final String INIT_ROUTER = "http://admin.example/cgi-bin/turbo/admin_web/guide/first?source=app"; // 初始化路由器网络地址

    public static final String INTRODUCE_FILE_NAME_BRANDWIDTH = "brandwidth.html"; //流量监控介绍文件本地名称

    public static final String INTRODUCE_FILE_NAME_GEE_SNIFFER = "gee_sniffer.html"; //流量显示介绍文件本地名称

    public static final String LOCALKEY= "LOCAL_KEY_PLACEHOLDER";

    public static final String NETWORK_SETTING = "http://admin.example/cgi-bin/turbo/admin_mobile/network?hideheadfoot=1";// 网络设置

    public static final String OFFICIAL_WEBSITE = "http://www.vendor.example"; // 极路由官网网址

    public static final String OPEN_VPN_INSTRUCTIONS_URL="http://r.vendor.example/hw01/2803";// OpenVPN使用说明地址

    public static final String PROTECT_NETWORK_URL = "https://app.vendor.example/mobile.php?m=protect&a=protect"; // 网络安全检测

    public static final String STAR_INTRODUCE = "https://app.vendor.example/mobile.php?m=protect&a=star60"; // 星星币说明

    public static final String STATIC_PAGE_URL="https://app.vendor.example/app.php?m=api&a=i18n";//使用协议，隐私政策，路由器故障相关页面

    public static final String TWX_MOBILE_INDEX = "http://admin.example/cgi-bin/turbo/admin_mobile?hideheadfoot=1"; // 极路由后台首页地址

    /**
     * Evaluated once when WebConstant is initialized, so it keeps the version code read at that
     * moment.
     */
    public static final String USER_AGREEMENT = "http://m.vendor.example/api/Page/agreement?android_client_ver="+ GeeApplication.appVersionCode;// 用户协议

}
