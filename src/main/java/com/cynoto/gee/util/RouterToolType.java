package com.cynoto.gee.util;

import android.text.TextUtils;

/**
 * The mark id is the key for tool lookups in RouterToolConfig and the support check. Changing one
 * cuts the enum off from its XML entry.
 */
public enum RouterToolType {

	//系统工具 路由器设置
	ROUTER_SETTING("R1000"),
	//系统工具 Wi-Fi设置
	WIFI_SETTING("R2100"),
	//系统工具 OpenVPN
	OPENVPN_SETTING("R9000"),
	/** 历史流量**/
	HISTORY_TRACFFIC("D4000"),
	//快捷工具 路由器体检
	ROUTER_EXAM("AT500"),
	//系统工具 速度测试
	SPEED_TEST("R4000"),
	
	/** 终端接入控制 */
	//系统工具 终端控制－－智能FCW
	INTENET_PROTECT("E0002"),
	//Wi-Fi设置 Wi-Fi信道
	WIFI_CHANEL("R2200"),
	//Wi-Fi设置 访客网络
	GUEST_NETWORK("R2400"),
	//Wi-Fi设置 一键加密
	WPS_CONNECT("R2500"),
	/** 游戏专线*/
	//系统工具 游戏专线
	GAME_SPEED_UP("R6001"),
	/** QoS*/
	//系统工具 QoS
	SMART_QOS("R6000"),
	/** WIfi定时*/
	//系统工具 Wi-Fi定时
	WIFI_SLEEPTIME("R2300"),
	/** 路由器周报*/
	//系统工具 路由器周报－－信号报告
	SIGNAL_REPORT("E0001"),
	/** 终端加速*/
	DEVICE_SPEEDUP("R5000"),
	/** 离线下载*/
	OFFLINE_DOWNLOADING("R8000"),
	/** 家长控制*/
	PARENT_CONTRAOL("E0004"),
	/** 360保险箱*/
	SAFE_CENTER("E0003"),
	
	//快捷工具 －－重新启动路由器
	REBOOT_ROUTER("R1017"),
	//快捷工具 开启关闭wifi
	OPEN_CLOSE_WIFI("R2108"),
	//快捷工具 开启关闭指示灯
	OPEN_CLOSE_LED("R1014"),
	//快捷工具 修复联网问题
	RESET_INTERNET_SET("R1010"),
	//系统工具 外网设置
	INTERNET_SETTING("R1004"),
	//系统工具 恢复出厂设置
	ROUTER_RESET("R1009"),
	//快捷工具 添加快捷工具
	ADD_QUICK_TOOL("ADDQUICKTOOL")
	;
	
	/**
	 * 工具类型的标记ID，不能随意变动
	 * */
	private String markId;
	
	private RouterToolType(String markId) {
		this.markId = markId;
	}
	
	public String getMarkId(){
		return markId;
	}
	
	/**
	 * Null or empty input, or no exact case-sensitive match, returns null. The lookup is a linear
	 * scan over all values.
	 */
	public static RouterToolType getRouteToolByMarkId(String markId) {
		if (!TextUtils.isEmpty(markId)) {
			for (RouterToolType routerToolType : values()) {
				if (null != routerToolType && markId.equals(routerToolType.getMarkId())) {
					return routerToolType;
				}
			}
		}
		return null;
	}
	
}
