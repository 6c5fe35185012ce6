/*
 * Holds the last device map set for each rid. Each store replaces the entry for that rid and
 * ignores an empty rid, and a read returns null for an empty or unknown rid.
 */
package com.cynoto.domain.model.manager;

import android.text.TextUtils;

import com.cynoto.domain.model.inter.ConnDevice;

import java.util.HashMap;
import java.util.Map;

public class TagConnQosCacheManager {

	private static String TAG = "TagConnQosCacheManager";

	private static Map<String, Map<String, ConnDevice>> cacheMap = new HashMap<String, Map<String, ConnDevice>>();


	public static void setServerData2Cache(String rid, Map<String, ConnDevice> data) {
		if (!TextUtils.isEmpty(rid)) {
			cacheMap.put(rid, data);
		}
	}

	public static Map<String, ConnDevice> getDataFromCache(String rid) {
		return TextUtils.isEmpty(rid) ? null : cacheMap.get(rid);
	}


}
