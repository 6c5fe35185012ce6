package com.cynoto.domain.model.tools;

import android.text.TextUtils;

/**
 * Each tool is looked up by its mark id string. Ids should stay unique, because lookup returns the
 * first match in declaration order.
 */
public enum RouterToolType {
	ROUTER_SETTING("R1000"),//路由器设置
	WIFI_SETTING("R2100"),//无线上网
	OPENVPN_SETTING("R9000"),//openvpn设置
	HISTORY_TRACFFIC("D4000"),//流量统计
	ROUTER_EXAM("AT500"),//路由器体检
	SPEED_TEST("R4000"),//手机测速
	INTENET_PROTECT("E0002"),//网络保镖
	BLACK_SHEET("R7000"),//黑名单
	WIFI_CHANEL("R2200"),//Wifi信道
	GUEST_NETWORK("R2400"),
	WPS_CONNECT("R2500"),//wps连接
	SMART_QOS("R6000"), //智能限速
	WIFI_SLEEPTIME("R2300"),//Wi-Fi 定时
	SIGNAL_REPORT("E0001"), //信号检测
	DEVICE_SPEEDUP("R5000"), //玩游戏 /追剧
	OFFLINE_DOWNLOADING("R8000"), //离线下载
	PARENT_CONTRAOL("E0004"), //家长控制
	TAOJIN("P0002"),
	SAFE_CENTER("E0003"),
	REBOOT_ROUTER("R1017"), //重启路由器
	OPEN_CLOSE_WIFI("R2108"), //开启关闭wifi
	CHANGE_WIFI_CHANEL("R2205"), //变更wifi信道
	OPEN_CLOSE_LED("R1014"), //开关LED
	RESET_INTERNET_SET("R1010"), //还原网络设置
	WIFI_NAME_PASS_SETTING("R2600"),//修改wifi名称密码
	INTERNET_SETTING("R1004"),//wan口设置
	ROUTER_RESET("R1009"),//路由器恢复出厂设置
	ADD_QUICK_TOOL("ADDQUICKTOOL");//常用管理向导，加号
	
	private String markId;
	
	private RouterToolType(String message) {
		markId = message;
	}
	
	/**
	 * Returns the first constant whose mark id equals the argument, or null for a null, empty or
	 * unknown id. Matching is case-sensitive, so "r1000" finds nothing.
	 */
	public static RouterToolType getRouteToolByMarkId(String markId) {
		if(!TextUtils.isEmpty(markId)) {
			for(RouterToolType routerToolType : values()) {
				if(markId.equals(routerToolType.getMarkId())) {
					return routerToolType;
				}
			}
			return null;
		}
		
		return null;
	}
	
	public String getMarkId() {
		return markId;
	}
}
