/*
 * Caches a list of WifiInfo models in the "wifi_info" file under "wifiinfo_" plus a user id, and
 * rebuilds the list through a TypeToken for List<WifiInfo>.
 */
package com.cynoto.domain.model.cachetrans.tools;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.router.WifiInfo;

import java.lang.reflect.Type;
import java.util.List;

public class WiFiInfoTrans implements CacheTransform<List<WifiInfo>> {

	@Override
	public String getFileName() {
		return "wifi_info";
	}

	@Override
	public String getKey(String userId) {
		return "wifiinfo_" + userId;
	}

	@Override
	public String buildValue(List<WifiInfo> type) {
		return TransformTool.transformModelToString(type);
	}

	@Override
	public List<WifiInfo> transCache(String value) {
		Type tpye = new TypeToken<List<WifiInfo>>() {
		}.getType();
		return TransformTool.transformStringToModel(tpye, value);
	}

	@Override
	public long cacheValidityTerm() {
		// 24 × 60 × 60 × 1000L = 86,400,000 ms, or one day, with the last multiplication done in
		// long.
		return 24 * 60 * 60 * 1000L;
	}

}
