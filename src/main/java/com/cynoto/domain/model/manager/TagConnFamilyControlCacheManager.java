/*
 * Keeps per-router maps of family-control device data in memory, keyed by rid.
 * RouterConnDeviceCacheManager reads them by device MAC to set each device's family-control flag.
 */
package com.cynoto.domain.model.manager;

import android.text.TextUtils;

import com.cynoto.domain.model.inter.ConnDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责Conn Family Control的Cache逻辑
 * 
 */
public class TagConnFamilyControlCacheManager {

	private static String TAG = "TagConnFamilyControlCacheManager";

	private static Map<String, Map<String, ConnDevice>> cacheMap = new HashMap<String, Map<String, ConnDevice>>();

	/**
	 * 将Server接口服务的数据存到cache
	 */
	public static void setServerData2Cache(String rid, Map<String, ConnDevice> data) {
		if (!TextUtils.isEmpty(rid)) {
			// Unlike the device cache, a null map is stored instead of removing the entry; either
			// way getDataFromCache then returns null. Empty rids are ignored.
			cacheMap.put(rid, data);
		}
	}

	/**
	 * 获取家长控制缓存数据
	 */
	public static Map<String, ConnDevice> getDataFromCache(String rid) {
		return TextUtils.isEmpty(rid) ? null : cacheMap.get(rid);
	}
}
