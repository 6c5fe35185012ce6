/*
 * Stores GeeRomInfo as a string in the "routerinfo" file under "rominfo_" plus a mac, and reads it
 * back through TransformTool with a TypeToken for GeeRomInfo. Entries are valid for 48 hours.
 */
package com.cynoto.domain.model.cachetrans.router;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.router.GeeRomInfo;

import java.lang.reflect.Type;

public class RomInfoCacheTrans implements CacheTransform<GeeRomInfo> {

	@Override
	public String getFileName() {
		return "routerinfo";
	}

	@Override
	public String getKey(String mac) {
		return "rominfo_" + mac;
	}

	@Override
	public String buildValue(GeeRomInfo type) {
		return TransformTool.transformModelToString(type);
	}

	@Override
	public GeeRomInfo transCache(String value) {
		Type routerType = new TypeToken<GeeRomInfo>() {
		}.getType();
		return TransformTool.transformStringToModel(routerType, value);
	}

	@Override
	public long cacheValidityTerm() {
		// 48 × 3,600,000 = 172,800,000 ms, computed as int without overflow and widened to long.
		return 48 * 60 * 60 * 1000; // 2 days
	}

}
