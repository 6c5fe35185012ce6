/*
 * Answers whether this app is in the foreground and which activity is on top, using
 * ActivityManager. isRunningForeground requires two checks to pass: the top activity of the first
 * reported task must belong to this package, and this process must report foreground importance.
 * The name-based helpers build on getTopActivity. They return null or false when no task is
 * reported.
 */
package com.cynoto.support.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ApplicationUtil {

    /**
     * 检查当前应用是否处于前台
     */
    public static boolean isRunningForeground(Context context) {
    	String packageName = context.getPackageName();
    	// getTopActivity returns null when no task is reported, so the null check below guards the
    	// package comparison.
    	ComponentName cn = getTopActivity(context);
    	if (packageName != null && cn != null && cn.getPackageName().equals(packageName)
    			&& isProcessForeground(context)) {
    		return true;
    	}
    	return false;
    }

    private static boolean isProcessForeground(Context context) {
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
    	if (processes != null) {
    		for (ActivityManager.RunningAppProcessInfo info : processes) {
    			// Finds this process by pid; if it is absent from the list, the loop ends and the
    			// method returns false.
    			if (info.pid == android.os.Process.myPid()) {
    				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    			}
    		}
    	}
    	return false;
    }

    /**
     * 获取当前显示的Activity
     */
	public static ComponentName getTopActivity(Context context) {
		ComponentName componentName = null;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task and takes the topActivity of the first entry as the one on
		// screen.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if (null != runningTaskInfos && !runningTaskInfos.isEmpty()) {
			componentName = runningTaskInfos.get(0).topActivity;
		}

		return componentName;
	}

	/**
	 * 获取当前显示的Activity名称
	 */
	public static String getTopActivityName(Context context) {
		String topActivityName = null;
		ComponentName topActivity = getTopActivity(context);
		if (null != topActivity) {
			topActivityName = topActivity.getClassName();
		}
		return topActivityName;
	}

	/**
	 * 获取当前Application的包名
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 是否正在运行前台程序
	 */
	public static boolean isTopActivity(Context context) {
		return isRunningForeground(context);
	}

	/**
	 * 当前显示的Activity是否为指定的Activity
	 */
	public static boolean isTopActivity(Context context, String activityName) {
		String topActivityName = getTopActivityName(context);
		// Compares full class names; a null top name gives false, even when activityName is also
		// null.
		return (null != topActivityName && topActivityName.equals(activityName));
	}
}
