/*
 * Wraps MobclickAgent for page and event tracking, and installs the crash handler. initAnalyst
 * must run before any onEvent call, because the event overloads use the Context stored there. The
 * resume, pause and page methods take their own Context or name instead.
 */
package com.cynoto.gee.app.analysis;

import android.content.Context;

import com.cynoto.support.log.CrashHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalysisHelper {
	/**
	 * Set only by initAnalyst; until then it is null, and the onEvent overloads pass null to
	 * MobclickAgent.
	 */
	private static Context context;

	/**
	 * 初始化分析工具、及参数《最顶端，为了子程序抛出错误日志时的记录，需要提前初始化》
	 */
	public static void initAnalyst(Context context) {
		AnalysisHelper.context = context;
		// Turns off automatic per-activity duration tracking, leaving page timing to onPageStart
		// and onPageEnd.
		MobclickAgent.openActivityDurationTrack(false);
		// Replaces the process-wide default handler with the one CrashHandler.init returns, so
		// uncaught exceptions on threads without their own handler reach it.
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().init(context));
	}

	// ---------------- Global 初始化便捷方法 透传---------------- start

	/**
	 * 统计页面start
	 */
	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	/**
	 * 统计页面 end
	 */
	public static void onPause(Context context) {
		com.umeng.analytics.MobclickAgent.onPause(context);
	}

	public static void onPageStart(String name) {
		MobclickAgent.onPageStart(name);
	}

	public static void onPageEnd(String name) {
		MobclickAgent.onPageEnd(name);
	}

	public static void onProfileSignIn(String uid) {
		MobclickAgent.onProfileSignIn(uid);
	}

	public static void onProfileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	// ---------------- Global 初始化便捷方法 透传---------------- end

	// ========== Track Event ============== start

	/**
	 * 事件统计
	 */
	public static void onEvent(String eventName) {
		MobclickAgent.onEvent(context, eventName);
	}

	/**
	 * 事件统计
	 * 
	 * @param subEventKey
	 *            子事件键名 {@link AnalysisEvent}
	 */
	public static void onEvent(String eventName, String subEventKey) {
		MobclickAgent.onEvent(context, eventName, subEventKey);
	}

	/**
	 * 事件统计
	 * 
	 * @param KeyValueMap
	 *            Map<array> arg= {"关键字","实际值"}
	 */
	public static void onEvent(String eventName, Map<String, String> KeyValueMap) {
		MobclickAgent.onEvent(context, eventName, KeyValueMap);
	}
	// ========== Track Event ============== end

}
