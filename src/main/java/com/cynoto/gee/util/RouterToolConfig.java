/*
 * Keeps two static maps of router tools parsed from XML resources, one for system tools and one
 * for shortcut tools, and builds display lists from them. initialize must run before the other
 * methods; until it does, each getter returns null and each setter does nothing. System lists keep
 * only tools that FunctionsManager reports as supported for the given router and app version code.
 * Shortcut lists follow a saved mark-id list, or fall back to entries flagged "true" as defaults.
 * The tag setters write a status message into the RouterTool object held in the map, so any list
 * already built from that map sees the change.
 */
package com.cynoto.gee.util;

import android.content.Context;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.funfilter.FunctionsManager;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.domain.model.router.Router;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouterToolConfig {

	/** 默认快捷工具配置的XML id */
	private static final int TOOL_SHORTCUT_XML_RES_ID = R.xml.default_quick_tools;
	/** 系统工具栏配置的XML id */
	private static final int TOOL_SYSTEM_XML_RES_ID = R.xml.total_system_tools;
	/** * 系统工具配置 */
	public static Map<String,RouterTool> toolSystemMap;
	/** * 快捷工具配置 */
	public static Map<String,RouterTool> toolShortcutMap;
	
	/**
	 * 初始化工具栏的默认配置。
	 * */
	public static void initialize(Context context){
		// Each map is parsed only once; later calls keep the existing map, even when a different
		// context is passed.
		if (null == toolSystemMap) {
			toolSystemMap = RouterToolConfigHelper.parseXml(context, TOOL_SYSTEM_XML_RES_ID);
		}
		if (null == toolShortcutMap) {
			toolShortcutMap = RouterToolConfigHelper.parseXml(context, TOOL_SHORTCUT_XML_RES_ID);
		}
	}
	
	/**
	 * 获取系统工具默认数据源。
	 */
	private static List<RouterTool> getRouterToolSystemData(Router router){
		List<RouterTool> dataList = null;
		if (null == toolSystemMap) {
			return dataList;
		}
		// When the map comes from parseXml it is a LinkedHashMap, so the result keeps the item
		// order of the XML.
		dataList = new ArrayList<RouterTool>();
		Set<String> keySet = toolSystemMap.keySet();
		if (null == keySet) {
			return null;
		}
		
		//通过router 判断该功能是否被支持
		FunctionsManager functionsManager = FunctionsManager.getInstance();
		for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
			String key = it.next();
			// Support is checked for every key, including a key whose value is null.
			boolean isFuncSupport = functionsManager.isFuncSupported(key, router, GeeApplication.getInstance().getAppVersionCode());
			RouterTool data = toolSystemMap.get(key);
			// For example, if the map holds R1000 and R6001 and only R1000 is supported, the
			// result is [R1000].
			if (null != data && isFuncSupport) {
				dataList.add(data);
			}
		}
		
		return dataList;
	}

	
	/**
	 * 获取系统工具数据，并追加推荐工具列表。
	 * @param router
	 * @param recommendToolList 推荐工具列表数据源。
	 */
	public static List<RouterTool> getRouterToolSystemData(Router router, List<RouterTool> recommendToolList){
		// The private overload returns a new list, so appending the recommended tools after the
		// system tools leaves the map untouched; a null from an uninitialized map is passed
		// straight through.
		List<RouterTool> dataList = RouterToolConfig.getRouterToolSystemData(router);
		if (null != dataList && null != recommendToolList && recommendToolList.size() != 0) {
			dataList.addAll(recommendToolList);
		}
		return dataList;
	}
	
	/**
	 * 获取快捷工具数据（由快捷工具的标记ID列表来获取，列表为空时返回默认快捷工具）。
	 * @param markIdList 同步的快捷工具标记ID列表。
	 */
	public static List<RouterTool> getRouterToolShortcutData(List<String> markIdList){
		List<RouterTool> dataList = null;
		if (null == toolShortcutMap) {
			return dataList;
		}
		// A null or empty mark-id list means nothing was saved, so the XML defaults are used.
		if (null == markIdList || markIdList.size() == 0) {
			dataList = getRouterToolShortcutDefaultData();
			return dataList;
		}
		dataList = new ArrayList<RouterTool>();
		RouterTool data;
		// The result follows the order of markIdList rather than the map; unknown ids are dropped
		// and repeated ids give repeated entries.
		for (String markId : markIdList) {
			data = toolShortcutMap.get(markId);
			if(null != data){
				dataList.add(data);
			}
		}
		return dataList;
	}
	
	/**
	 * 获取快捷工具默认数据源。
	 */
	private static List<RouterTool> getRouterToolShortcutDefaultData(){
		List<RouterTool> dataList = null;
		if (null == toolShortcutMap) {
			return dataList;
		}
		dataList = new ArrayList<RouterTool>();
		Set<String> keySet = toolShortcutMap.keySet();
		if (null == keySet) {
			return null;
		}
		for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
			String key = it.next();
			RouterTool data = toolShortcutMap.get(key);
			// Only the exact string "true" counts, so values such as "TRUE" or null leave a tool
			// out of the defaults.
			if (null != data && "true".equals(data.getIsDefaultTool())) {
				dataList.add(data);
			}
		}
		return dataList;
	}
	
	/**
	 * Reverses the shortcut lookup by turning tools back into mark ids; it returns null for null
	 * or empty input and skips null elements.
	 */
	public static List<String> getMarkIdList(List<RouterTool> dataList){
		List<String> markIdList = null;
		if (null == dataList || dataList.size() == 0) {
			return markIdList;
		}
		markIdList = new ArrayList<String>();
		for (RouterTool data : dataList) {
			if (null != data) {
				markIdList.add(data.getMarkId());
			}
		}
		return markIdList;
	}
	
	
	/**
	 * 设置系统工具的状态标签。
	 * */
	private static void setToolSystemTag(RouterToolType routerToolType, String tag) {
		if (null == toolSystemMap) {
			return;
		}
		if (null == routerToolType) {
			return;
		}
		// The lookup uses the enum's mark id, so a tool type that is absent from the XML is
		// silently ignored.
		RouterTool data = toolSystemMap.get(routerToolType.getMarkId());
		if (null == data) {
			return;
		}
		// This changes the shared map entry itself, not a copy.
		data.setStatusMsg(tag);
	}
	
	/**
	 * 设置快捷工具的状态标签．
	 * */
	private static void setToolShortcutTag(RouterToolType routerToolType, String tag) {
		if (null == toolShortcutMap) {
			return;
		}
		if (null == routerToolType) {
			return;
		}
		RouterTool data = toolShortcutMap.get(routerToolType.getMarkId());
		if (null == data) {
			return;
		}
		data.setStatusMsg(tag);
	}
	
	/** 是否有ROM升级可用*/
	public static void setRomUpgradeTag(String tag) {
		setToolSystemTag(RouterToolType.ROUTER_SETTING, tag);
	}
	
	/** 是否生成周报*/
	public static void setWeeklyReportTag(String tag) {
		setToolSystemTag(RouterToolType.SIGNAL_REPORT, tag);
	}

	/** 是否显示开启或者关闭 或者 已经关闭*/
	public static void setGuestWifiTag(String tag) {
		setToolSystemTag(RouterToolType.GUEST_NETWORK, tag);
	}
	
	/** 是否已经开启*/
	public static void setWifiTimerTag(String tag) {
		setToolSystemTag(RouterToolType.WIFI_SLEEPTIME, tag);
	}
	
	/** 终端可加速*/
	public static void setSpeedUpTag(String tag) {
		setToolSystemTag(RouterToolType.DEVICE_SPEEDUP, tag);
	}
	    
	/** 是否开启或者关闭或者已关闭 */
	public static void setSmartQosTag(String tag) {
		setToolSystemTag(RouterToolType.SMART_QOS, tag);
	}
	
	/** 是否开启或者关闭或者已关闭  */
	public static void setFcwTag(String tag) {
		setToolSystemTag(RouterToolType.INTENET_PROTECT, tag);
	}

	/** 是否开启或者关闭或者已关闭 */
	public static void setGameSpeedUpTag(String tag) {
		setToolSystemTag(RouterToolType.GAME_SPEED_UP, tag);
	}



	/** 快捷开启关闭wifi */
	public static void setShortcutWifiStatus(boolean isOpen) {
		// Shortcut switch state is stored as "1" for open and "0" for closed.
		setToolShortcutTag(RouterToolType.OPEN_CLOSE_WIFI, isOpen?"1":"0");
	}
	
	/** 快捷开启关闭指示灯 */
	public static void setShortcutLedStatus(boolean isOpen) {
		setToolShortcutTag(RouterToolType.OPEN_CLOSE_LED, isOpen?"1":"0");
	}
}
