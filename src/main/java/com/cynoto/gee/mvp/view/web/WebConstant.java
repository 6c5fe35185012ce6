/*
 * Holds the fixed page addresses, file names and values the web screens use. Every field is
 * implicitly public static final. The string literals, and the joins built only from them, are
 * compile-time constants. USER_AGREEMENT calls GeeApplication.getInstance(), so it is worked out
 * once, when the interface is first initialized, and keeps the app version code read at that
 * moment. The application instance must exist by then.
 */
package com.cynoto.gee.mvp.view.web;

import com.cynoto.GeeApplication;

public interface WebConstant {

	// 提供给H5使用的的JS（CynoToUtils.js）
	String ASSETS_CYNOTO_JS_NAME = "CynoToUtils.js";
	// 极路由官网
	String OFFICIAL_WEBSITE = "http://www.vendor.example";

	// 路由器本地地址
	String BIND_ROUTER_BY_ADMIN = "http://www.router-admin.example/cgi-bin/turbo/admin_web";
	// 极路由首页地址
	String TWX_MOBILE_INDEX = "http://router-admin.example/cgi-bin/turbo/admin_mobile?hideheadfoot=1";
	// 极路由网络设置页面
	String NETWORK_SETTING = "http://router-admin.example/cgi-bin/turbo/admin_mobile/network?hideheadfoot=1";
	// 极路由设备初始化地址
	String INIT_ROUTER = "http://router-admin.example/cgi-bin/turbo/admin_web/guide/first?source=app";
	// 极路由网络诊断
	String DIAGNOSE_NETWORK_URL = "http://router-admin.example/cgi-bin/turbo/admin_web/system/net_detect";
	// 极路由家长控制
	String FAMILY_CONTROL = "https://app.vendor.example/parentctrl.php?m=parentctrl&a=parentctrl";

	// 小极商城首页地址
	String CYNOTO_STORE_URL_INDEX = "https://store.vendor.example/wap_v2/mall/index";
	// 小极菜单页面
	String CYNOTO_STORE_URL_MENU = "https://store.vendor.example/wap_v2/mall/menu";
	// 小极banner页面
	String CYNOTO_SGEM_URL_MENU = "http://r.vendor.example/sgemtab";
	/**
	 * A bare host name with no scheme or path, unlike the full URLs around it.
	 */
	String CYNOTO_STOR_URL_HOST = "store.vendor.example";
	// 极路由登录后的状态
	String CYNOTO_LOGIN_STORE_URL = "http://r.shortlink.example/4990";
	String CYNOTO_STAR_STORE_URL = "http://r.shortlink.example/jwx";

	String CYNOTO_MY_ORDER_URL = "https://app.vendor.example/app.php?m=app&a=pluginspage";

	// 密钥
	String LOCALKEY = "LOCAL_KEY_PLACEHOLDER";
	// 路由器图标URL
	String ROUTER_ICON_URL_PREFIX = "http://c.vendor-static.example/static/ued/images/router/";
	String ROUTER_ICON_URL_POSTFIX = ".png";

	String DEVICE_ICON_URL_PREFIX = "https://s.vendor-static.example/ued/app/app6/device_logo/";
	// 动态页面URL
	String STATIC_PAGE_URL = "https://app.vendor.example/app.php?m=api&a=i18n";
	String STAR_INTRODUCE = "https://app.vendor.example/mobile.php?m=protect&a=star60";
	// 用户使用协议URL
	String USER_AGREEMENT = "http://m.vendor.example/api/Page/agreement?android_client_ver=" + GeeApplication.getInstance().getAppVersionCode();
	// 路由器网络保护url
	String PROTECT_NETWORK_URL = "https://app.vendor.example/mobile.php?m=protect&a=protect";
	// 路由器安全大门　陌生人报告
	String FCW_REPORT_BASE = "https://app.vendor.example/mobile.php?m=protect&a=fcwdetailinfo&is_app=1&";
	/**
	 * FCW_REPORT_BASE ends in '&', so adding a type gives a query ending "&is_app=1&type=1". The
	 * three reports differ only in type: 1, 3 or 4.
	 */
	String FCW_REPORT_STRANGER=FCW_REPORT_BASE + "type=1";
	String FCW_REPORT_UNKNOWN_JOIN_WARING=FCW_REPORT_BASE +"type=3";
	String FCW_REPORT_TWX_PASSWORD_WARING=FCW_REPORT_BASE +"type=4";

	// 本地强大的功能介绍文件文件名字为：gee_sniffer.html
	String INTRODUCE_FILE_NAME_GEE_SNIFFER = "gee_sniffer.html";
	// 本地强大的功能介绍文件文件名字为：brandwidth.html
	String INTRODUCE_FILE_NAME_BRANDWIDTH = "brandwidth.html";

	// 极路由外网开启VPN功能说明
	String OPEN_VPN_INSTRUCTIONS_URL = "http://r.vendor.example/hw01/2803";

}
