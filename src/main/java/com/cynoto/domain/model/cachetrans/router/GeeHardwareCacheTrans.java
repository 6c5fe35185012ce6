/*
 * Converts a GeeHardwareInfo model to and from a string for the "routerinfo" file, keyed by
 * "hardware_" plus the caller's key, and keeps it for one week. The class carries @Deprecated.
 */
package com.cynoto.domain.model.cachetrans.router;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.router.GeeHardwareInfo;

import java.lang.reflect.Type;

@Deprecated
public class GeeHardwareCacheTrans implements CacheTransform<GeeHardwareInfo> {
	@Override
	public String getFileName() {
		return "routerinfo";
	}

	@Override
	public String getKey(String key) {
		return "hardware_" + key;
	}

	@Override
	public String buildValue(GeeHardwareInfo type) {
		return TransformTool.transformModelToString(type);
	}

	@Override
	public GeeHardwareInfo transCache(String value) {
		Type routerType = new TypeToken<GeeHardwareInfo>() {
		}.getType();
		return TransformTool.transformStringToModel(routerType, value);
	}

	@Override
	public long cacheValidityTerm() {
		// This product is int arithmetic with a result of 604,800,000 ms, which is below
		// Integer.MAX_VALUE (2,147,483,647), so the week survives the widening to long.
		return 7 * 24 * 60 * 60 * 1000;
		// 1周
	}

}
