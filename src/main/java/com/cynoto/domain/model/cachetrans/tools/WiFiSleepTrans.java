/*
 * Stores a list of WifiSleep entries in the "wifi_info" file under "wifisleep_" plus a user id,
 * and parses it back with a TypeToken for List<WifiSleep>.
 */
package com.cynoto.domain.model.cachetrans.tools;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.tools.WifiSleep;

import java.lang.reflect.Type;
import java.util.List;

public class WiFiSleepTrans implements CacheTransform<List<WifiSleep>> {
	@Override
	public String getFileName() {
		return "wifi_info";
	}

	@Override
	public String getKey(String userId) {
		return "wifisleep_" + userId;
	}

	@Override
	public String buildValue(List<WifiSleep> type) {
		return TransformTool.transformModelToString(type);
	}

	@Override
	public List<WifiSleep> transCache(String value) {
		Type tpye = new TypeToken<List<WifiSleep>>() {
		}.getType();
		return TransformTool.transformStringToModel(tpye, value);
	}

	@Override
	public long cacheValidityTerm() {
		// 7 × 86,400,000 = 604,800,000 ms, so these entries outlive the one-day channel, info and
		// power-list entries in the same file.
		return 7 * 24 * 60 * 60 * 1000L; // 7 days
	}
}
