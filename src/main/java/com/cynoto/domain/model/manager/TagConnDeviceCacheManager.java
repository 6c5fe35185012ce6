/*
 * Keeps the latest server lists of connected devices per router rid in memory, with separate maps
 * for master and guest devices. Lists are stored and returned by reference. A caller that sorts or
 * edits a returned list, as RouterConnDeviceCacheManager does, therefore changes the cached one.
 */
package com.cynoto.domain.model.manager;

import android.text.TextUtils;

import com.cynoto.domain.model.inter.ConnDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责Conn Device的Cache逻辑
 * 
 */
public class TagConnDeviceCacheManager {

	private static String TAG = "TagConnDeviceCacheManager";

	private static Map<String, List<ConnDevice>> cacheMap = new HashMap<String, List<ConnDevice>>();
	private static Map<String, List<ConnDevice>> guestCacheMap = new HashMap<String, List<ConnDevice>>();

	/**
	 * 将Server接口服务的数据存到cache
	 * 
	 * @param isMaster
	 *            是否主设备
	 */
	public static void setServerData2Cache(String rid, List<ConnDevice> data, boolean isMaster) {
		if (!TextUtils.isEmpty(rid)) {
			// A null list removes the rid's entry from the chosen map; an empty rid is ignored
			// entirely.
			if (data == null) {
				if (isMaster) {
					cacheMap.remove(rid);
				} else {
					guestCacheMap.remove(rid);
				}
			} else {
				if (isMaster) {
					cacheMap.put(rid, data);
				} else {
					guestCacheMap.put(rid, data);
				}
			}
		}
	}

	/**
	 * 获取在线设备缓存数据
	 */
	public static List<ConnDevice> getDataFromCache(String rid, boolean isMaster) {
		// Null for an empty or unknown rid; isMaster picks the map the same way
		// setServerData2Cache does.
		return TextUtils.isEmpty(rid) ? null : isMaster ? cacheMap.get(rid) : guestCacheMap.get(rid);
	}
}
