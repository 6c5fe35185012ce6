/*
 * Static pass-throughs to HwfApiConnection for setup, network status and request language. init
 * forwards the version code and name exactly as given.
 */
package com.cynoto.gee.app;

import android.content.Context;

import com.cynoto.api.init.HwfApiConnection;

public class ApiConnection {
	
	/**
	 * 初始化API连接，尽量提前初始化
	 */
	public static void init(Context context,String version_code,String version_name){
		HwfApiConnection.init(context, version_code, version_name);
	}
	
	public static void checkNetStatus() {
		HwfApiConnection.checkNetStatus();
	}
	
	public static void setRequestApiLanguage(String language){
		HwfApiConnection.setLanguage(language);
	}
	 
}
