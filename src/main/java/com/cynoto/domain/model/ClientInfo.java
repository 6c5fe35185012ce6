/*
 * Keeps app-wide settings and login data in the private "clientInfo" SharedPreferences under fixed
 * keys: push token and push permission, the current uid plus a running list of uids set,
 * per-version first-launch flags, the debug log upload flag, passport, last phone number, app file
 * name and upgrade tip time. setCurrentUid feeds addLoginUids, which is the only writer of the uid
 * list.
 */
package com.cynoto.domain.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cynoto.domain.DomainManager;

public final class ClientInfo {

	public static final String spName = "clientInfo";

	private static final String Key_isFirstStarted = "Key_isFirstStarted";
	private static final String KEY_UID = "key_uid";
	private static final String KEY_UIDES_LOGIN = "uid_login";
	private static final String KEY_PUSH_TOKEN = "Key_pushToken";
	private static final String KEY_ALLOW_RECEIVE_PUSH_MSG = "allow_receive_push_msg";
	
	private static final String KEY_LOGIN_PASSPORT = "login_passport";
	private static final String KEY_LOGIN_TEL = "login_tel";
	private static final String KEY_LAST_APP_NAME = "last_app_name";

	private static final String KEY_UPGRADE_TIP_TIME = "upgrade_tip_time";
	
	/**是否可以上传DebugInfo（日志）**/
	private static final String KEY_UPLOAD_DEBUGINFO = "key_upload_debuginfo";
	

	public static SharedPreferences getSp() {
		return DomainManager.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	public static void setPushToken(String pushToken) {
		getSp().edit().putString(KEY_PUSH_TOKEN, pushToken).commit();
	}
	public static String getPushToken() {
		return getSp().getString(KEY_PUSH_TOKEN, "");
	}

	public static String getCurrentUid() {
		return  getSp().getString(KEY_UID, "");
	}

	/**
	 * The uid is stored as current even when empty, but addLoginUids skips empty values, so the
	 * list never gains an empty entry.
	 */
	public static void setCurrentUid(String uid) {
		getSp().edit().putString(KEY_UID, uid).commit();
		addLoginUids(uid);
	}
	
	public static String getUids() {
		return getSp().getString(KEY_UIDES_LOGIN, "");
	}
	
	public static void addLoginUids(String uid) {
		if(TextUtils.isEmpty(uid)) {
			return;
		}
		String uids = getUids();
		// uids 以逗号分隔，按完整项匹配
		if(!("," + uids).contains("," + uid + ",")) {
			uids = uids+uid+",";
			getSp().edit().putString(KEY_UIDES_LOGIN, uids).commit();
		}
	}

	/**
	 * 判断是否是第一次启动该版本app，是否启动向导
	 *
	 * @return
	 */
	public static boolean isFirstLauncherApp(String version) {
		// Defaults to true, so each new version string counts as a first launch until
		// setFirstLaunchedApp stores false for it.
		return getSp().getBoolean(Key_isFirstStarted+version, true);
	}

	/**
	 * 标记该版本app已启动过
	 */
	public static void setFirstLaunchedApp(String version) {
		getSp().edit().putBoolean(Key_isFirstStarted+version, false).commit();
	}

	public static void setUploadDebugInfo(Boolean upload) {
		// apply() writes asynchronously, unlike the commit() used by the other setters.
		getSp().edit().putBoolean(KEY_UPLOAD_DEBUGINFO, upload).apply();
	}

	/**
	 * 是否可以上传DebugInfo（日志）
	 * @return
	 */
	public static boolean isUploadDebugInfo() {
		// Upload is allowed by default until it is set to false.
		return getSp().getBoolean(KEY_UPLOAD_DEBUGINFO, true);

	}
	
	public static void setAllowReceivePushMsg(boolean allowReceivePushMsg) {
		getSp().edit().putBoolean(KEY_ALLOW_RECEIVE_PUSH_MSG, allowReceivePushMsg).commit();
	}

	public static boolean isAllowReceivePushMsg() {
		return getSp().getBoolean(KEY_ALLOW_RECEIVE_PUSH_MSG, true);
	}

	public static void setLoginPassport(String loginPassport) {
		getSp().edit().putString(KEY_LOGIN_PASSPORT, loginPassport).commit();
	}
	
	public static String getLoginPassport() {
		return getSp().getString(KEY_LOGIN_PASSPORT,"");
	}
	
	/**
	 * 记录上次登陆的手机号
	 * @param tel
	 */
	public static void saveLastLoginTel(String tel) {
		// Empty or null numbers are ignored, keeping the previously saved one.
		if (!TextUtils.isEmpty(tel)) {			
			getSp().edit().putString(KEY_LOGIN_TEL, tel).commit();
		}
	}
	
	public static String getLastLoginTel() {
		return getSp().getString(KEY_LOGIN_TEL, "");
	}
	
	public static void setAppFileName(String appName) {
		getSp().edit().putString(KEY_LAST_APP_NAME, appName).commit();
	}

	public static String getAppFileName() {
		return getSp().getString(KEY_LAST_APP_NAME, "");
	}

	public static void setAppUpgradeTipTime(long upgradeTime){
		getSp().edit().putLong(KEY_UPGRADE_TIP_TIME, upgradeTime).commit();
	}

	public static long getAppUpgradeTipTime(){
		return getSp().getLong(KEY_UPGRADE_TIP_TIME, 0);
	}
}
