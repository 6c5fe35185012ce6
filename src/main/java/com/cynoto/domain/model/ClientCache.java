/*
 * Stores small per-app values in the private "clientCache" SharedPreferences, each under a fixed
 * prefix joined to an id such as a rid, mac, user id, device type or app version. Every accessor
 * calls getSp() anew, and most writers commit synchronously. The AP or star binding pair works by
 * timestamp: setters record the current time, and the is-checks count a record only within
 * AP_OR_STAR_BIND_TIME milliseconds, combined with the connection type and the allowBind flag.
 */
package com.cynoto.domain.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cynoto.domain.DomainManager;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.MacUtil;

/**
 * @desc 缓存一些Sp
 */
public class ClientCache {

	public static final String spName = "clientCache";
	/**
	 * AP或星宝绑定标示
	 */
	private static final String AP_OR_STAR_BINDING = "ap_binding";
	/**
	 * Prefix for the unbind timestamp, keyed by the colon-free mac alone with no rid, unlike the
	 * bind key.
	 */
	private static final String AP_OR_STAR_UNBINDING = "ap_unbinding";
	/**
	 * 有效的绑定时间
	 */
	public static final int AP_OR_STAR_BIND_TIME = 180000;

	private static final String KEY_SPEED_TEST_UP_DATA = "key_speed_test_up_data";

	private static final String KEY_SPEED_TEST_DOWN_DATA = "key_speed_test_down_data";
	// 测速结果的展示文字（旧版测速页面使用）
	private static final String KEY_SPEED_TEST_UP_DESC = "key_speed_test_up_desc";
	private static final String KEY_SPEED_TEST_DOWN_DESC = "key_speed_test_down_desc";

	private static final String TRACK_POINT = "track_point";

	private static final String KEY_NEW_MSG_POINT = "new_msg_point";

	private static final String IS_SHOW_GUIDE_PAGE = "is_show_guide_page";
	/**
	 * The active mode code and its creation time are two separate longs under these prefixes plus
	 * the rid, written together by setRouterActiveMode.
	 */
	private static final String KEY_ROUTER_ACTIVE_MODE_CODE = "key_router_active_mode_code_";
	private static final String KEY_ROUTER_ACTIVE_MODE_CREATE_TIME = "key_router_active_mode_create_time_";
	private static final String LOCAL_IOT_VERSION_PREFIX = "local_iot_version_";
	private static final String KEY_SUPPORT_OFFLINE_DOWNLOAD = "support_offline_download_";

	/**
	 * Fetches the preference file through DomainManager's context on each call, so that context
	 * must be set before any method here runs.
	 */
	public static SharedPreferences getSp() {
		return DomainManager.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	/**
	 * 记录最新的iot版本信息
	 * @param deviceType 设备类型
	 * @param version 最新的iot版本
	 */
	public static void setIotLocalVersionByDeviceType(String deviceType, String version){
		// commit() writes synchronously on the calling thread; its boolean result is ignored here
		// as in the other setters.
		getSp().edit().putString(LOCAL_IOT_VERSION_PREFIX+deviceType,version).commit();
	}
	/**
	 * 获取本地 最新的iot版本
	 * @param deviceType 设备类型
	 * @return
	 */
	public static String getIotLocalVersionByDeviceType(String deviceType){
		return getSp().getString(LOCAL_IOT_VERSION_PREFIX+deviceType,"");
	}

	/**
	 * 记录路由器是否支持离线下载
	 */
	public static void setIsSupportOfflineDownload(String rid, boolean isSupport) {
		getSp().edit().putBoolean(KEY_SUPPORT_OFFLINE_DOWNLOAD + rid, isSupport).commit();
	}

	public static boolean getIsSupportOfflineDownload(String rid) {
		return getSp().getBoolean(KEY_SUPPORT_OFFLINE_DOWNLOAD + rid, false);
	}

	/**
	 * 缓存tab轨迹的状态
	 * @param key
	 * @param status 为空时不保存
	 */
	public static void setTabTrackPointState(String key,String status) {
		// An empty or null status leaves any earlier stored state in place rather than clearing
		// it.
		if (TextUtils.isEmpty(status)) {
			return;
		}
		getSp().edit().putString(TRACK_POINT+key, status).commit();
	}

	/**
	 * 缓存tab轨迹的状态
	 * @param rid
	 * @return
	 */
	public static String getTabTrackPointState(String rid) {
		return getSp().getString(TRACK_POINT+rid, "");
	}

	/**
	 * 缓存物理绑定关系
	 * @param rid
	 * @param apOrStarMac
	 */
	public static void setApOrStarBinding(String rid, String apOrStarMac) {
		if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(apOrStarMac)) {
			return;
		}
		LogUtil.logNormalError("==setApOrStarBinding==apOrStarMac="+apOrStarMac);
		// The mac goes into the key exactly as passed, so isApOrStarBinding must get the same
		// formatting for the key to match.
		getSp().edit().putLong(AP_OR_STAR_BINDING+rid+apOrStarMac, System.currentTimeMillis()).commit();
	}

	/**
	 * 解绑时需要调用该方法，作为更新ap的状态时用来判断是否已经解绑，避免一直显示绑定状态
	 * @param apOrStarMac
	 */
	public static void setApOrStarUnBinding(String apOrStarMac){
		if (TextUtils.isEmpty(apOrStarMac)) {
			return;
		}
		LogUtil.logNormalError("==setApOrStarUnBinding==apOrStarMac="+apOrStarMac);
		// The mac is stored without colons, the same form the unbind check uses to look up the key.
		getSp().edit().putLong(AP_OR_STAR_UNBINDING+MacUtil.getNoColonMac(apOrStarMac), System.currentTimeMillis()).commit();
	}
	/**
	 * AP或星宝物理解绑保护
	 * 当拉取ap mac时，需要做判断，避免点击解绑按钮过快时跳动到绑定界面
	 * @param apOrStarMac
	 * @return
	 */
	public static boolean isApOrStarUnbinding(String apOrStarMac, String connType, boolean allowBind) {
		if (TextUtils.isEmpty(apOrStarMac)) {
			return false;
		}
		apOrStarMac = MacUtil.getNoColonMac(apOrStarMac);
		// A missing record reads as 0, so the elapsed time is the whole current epoch time, far
		// past the window, and the result is false.
		long apBindStartTime = getSp().getLong(AP_OR_STAR_UNBINDING+apOrStarMac,0);
		long nowTime = System.currentTimeMillis();
		boolean isAplocked = false;
		// Locked only when all three hold: unbound under 180000 ms ago, an AP or star connection
		// type per ConnDeviceModel, and allowBind false. For example, unbound at 1000000 and
		// checked at 1060000 gives 60000 < 180000.
		if((nowTime - apBindStartTime < AP_OR_STAR_BIND_TIME) && ConnDeviceModel.isApOrStarByConnType(connType) && !allowBind){
			isAplocked = true;
		}
		return isAplocked;
	}
	/**
	 * 物理绑定保护
	 * 判断该AP或星宝是否在3分钟之内被绑定过
	 * @param rid
	 * @param apOrStarMac 设备的物理mac地址
	 */
	public static boolean isApOrStarBinding(String rid, String apOrStarMac, String connType, boolean allowBind) {
		if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(apOrStarMac)) {
			return false;
		}
		LogUtil.logNormalError("==isApOrStarBinding==apOrStarMac="+apOrStarMac);
		long apBindStartTime = getSp().getLong(AP_OR_STAR_BINDING+rid+apOrStarMac,0);
		long nowTime = System.currentTimeMillis();
		LogUtil.logNormalError("==isApOrStarBinding==apBindStartTime="+apBindStartTime);
		LogUtil.logNormalError("==isApOrStarBinding==nowTime="+nowTime);
		boolean isAplocked = false;
		// The type test is the reverse of isApOrStarUnbinding: a recent bind counts when the
		// connection is not AP or star, or when allowBind is true.
		if((nowTime - apBindStartTime < AP_OR_STAR_BIND_TIME) && (!ConnDeviceModel.isApOrStarByConnType(connType) || allowBind)){
			isAplocked = true;
		}
		return isAplocked;
	}
	
	public static void setsNewMessage(boolean stute){
		// Keyed by the current user id from UserManager, so each account keeps its own flag.
		getSp().edit().putBoolean(KEY_NEW_MSG_POINT +UserManager.getCurrentUserId(), stute).commit();
	}
	public static boolean hasNewMessage(){
		return getSp().getBoolean(KEY_NEW_MSG_POINT +UserManager.getCurrentUserId(), false);
	}

	/******************************* 网速检测记录 ******************************************/
	public static void saveSpeedTestData(String rid, int trafficData,
			boolean isUpSpeedData) {
		String key;
		if (isUpSpeedData) {
			key = KEY_SPEED_TEST_UP_DATA;
		} else {
			key = KEY_SPEED_TEST_DOWN_DATA;
		}
		
		getSp().edit().putInt(key+rid, trafficData).commit();
	
	}

	/**
	 * 
	 * @param isUploadSpeed true 获取上传数据；false 获取下载数据
	 * @return 如果没有 返回int类型默认值  0
	 */
	public static int getSpeedTestData(String rid, boolean isUploadSpeed) {
		String key;
		if (isUploadSpeed) {
			key = KEY_SPEED_TEST_UP_DATA;
		} else {
			key = KEY_SPEED_TEST_DOWN_DATA;
		}
		
		return getSp().getInt(key+rid, 0);
	}

	public static void saveSpeedTestDesc(String rid, String trafficDesc, boolean isUpSpeedData) {
		String key = isUpSpeedData ? KEY_SPEED_TEST_UP_DESC : KEY_SPEED_TEST_DOWN_DESC;
		getSp().edit().putString(key+rid, trafficDesc).commit();
	}

	/**
	 * @return 没有保存过时为 ""
	 */
	public static String getSpeedTestDesc(String rid, boolean isUploadSpeed) {
		String key = isUploadSpeed ? KEY_SPEED_TEST_UP_DESC : KEY_SPEED_TEST_DOWN_DESC;
		return getSp().getString(key+rid, "");
	}

	/**
	 * The int and String overloads share one prefix, so appCode 5 and appVersion "5" read and
	 * write the same key.
	 */
	public static void setNotShowGuidePage(int appCode){
		getSp().edit().putBoolean(IS_SHOW_GUIDE_PAGE+appCode,false).commit();
	}

	public static boolean isShowGuidePage(int appCode) {
		// Defaults to true, so the guide shows until setNotShowGuidePage is called for that code.
		return getSp().getBoolean(IS_SHOW_GUIDE_PAGE+appCode, true);
	}

	public static void setNotShowGuidePage(String appVersion){
		getSp().edit().putBoolean(IS_SHOW_GUIDE_PAGE+appVersion,false).commit();
	}
	
	public static boolean isShowGuidePage(String appVersion) {
		return getSp().getBoolean(IS_SHOW_GUIDE_PAGE+appVersion, true);
	}

	public static void setRouterActiveMode(String rid, long activeModeCode, boolean isTagCreateTime){
		if(TextUtils.isEmpty(rid)){
			return;
		}
		// Both longs go in one editor and one commit; with isTagCreateTime false the create time
		// is stored as 0.
		getSp().edit()
				.putLong(KEY_ROUTER_ACTIVE_MODE_CODE + rid, activeModeCode)
				.putLong(KEY_ROUTER_ACTIVE_MODE_CREATE_TIME+rid, isTagCreateTime ? System.currentTimeMillis() : 0)
				.commit();
	}

	/**
	 * Returns null for an empty rid, otherwise a two-element array of code then create time, each
	 * 0 when never set.
	 */
	public static long[] getRouterActiveMode(String rid){
		if(TextUtils.isEmpty(rid)){
			return null;
		}
		long result[] = new long[2];
		result[0] = getSp().getLong(KEY_ROUTER_ACTIVE_MODE_CODE + rid, 0);
		result[1] = getSp().getLong(KEY_ROUTER_ACTIVE_MODE_CREATE_TIME+rid, 0);
		return result;
	}
	
}
