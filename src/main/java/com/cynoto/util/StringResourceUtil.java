package com.cynoto.util;

import com.cynoto.GeeApplication;

/**
 * 字符串工具类
 */
public class StringResourceUtil {
	
	/**
	 * 获取字符串
	 * @param resId 字符串ID
	 */
	public static String getString(int resId){
		// Uses the application context, so it works where no Activity is at hand.
		return GeeApplication.getAppContext().getString(resId);
	}

}
