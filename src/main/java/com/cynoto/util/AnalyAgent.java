/*
 * Static pass-throughs to Umeng's MobclickAgent: they report events with an optional label or
 * string map, and bind or clear the signed-in account id. Each method forwards its arguments
 * unchanged and adds no checks or state.
 */
package com.cynoto.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 统计事件上报
 */
public class AnalyAgent {

	
	/**
	 * 统计事件
	 * @param eventId 事件id
	 */
	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}

	
	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		MobclickAgent.onEvent(context, eventId, map);
	}
	
	/**
	 * 登录后设置账号id跟用户启动应用id关联
	 */
	public static void onProfileSignIn(String AccountId){
		MobclickAgent.onProfileSignIn(AccountId);
	}
	
	/**
	 * 退出登录后调用此函数
	 */
	public static void onProfileSignOff(){
		MobclickAgent.onProfileSignOff();
	}
}
