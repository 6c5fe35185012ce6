/*
 * Keeps a list of WiFiSignalMode values in the "wifi_info" file under "wifipowerlist_" plus a user
 * id. TransformTool serializes the list, and it is parsed back through a TypeToken for
 * List<WiFiSignalMode>.
 */
package com.cynoto.domain.model.cachetrans.tools;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.router.WiFiSignalMode;

import java.lang.reflect.Type;
import java.util.List;

public class WiFiPowerListTrans implements CacheTransform<List<WiFiSignalMode>> {

	@Override
	public String getFileName() {
		return "wifi_info";
	}

	@Override
	public String getKey(String userId) {
		return "wifipowerlist_" + userId;
	}

	@Override
	public String buildValue(List<WiFiSignalMode> type) {
		return TransformTool.transformModelToString(type);
	}

	@Override
	public List<WiFiSignalMode> transCache(String value) {
		Type tpye = new TypeToken<List<WiFiSignalMode>>() {
		}.getType();
		return TransformTool.transformStringToModel(tpye, value);
	}

	@Override
	public long cacheValidityTerm() {
		// One day, 86,400,000 ms, the same term as the other "wifi_info" transforms except the
		// sleep list, which keeps a week.
		return 24 * 60 * 60 * 1000L;
	}

}
