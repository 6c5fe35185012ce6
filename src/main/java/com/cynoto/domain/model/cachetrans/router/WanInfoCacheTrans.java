/*
 * Serializes a WanInfo to a string and back for the cache, stored in the "routerinfo" file under a
 * per-router key and kept for the WEEK term that CacheTransform defines.
 */
package com.cynoto.domain.model.cachetrans.router;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.router.WanInfo;

import java.lang.reflect.Type;

public class WanInfoCacheTrans implements CacheTransform<WanInfo> {

	@Override
	public String getFileName() {
		return "routerinfo";
	}

	@Override
	public String getKey(String routerInfoKey) {
		return "waninfo_" + routerInfoKey;
	}

	@Override
	public String buildValue(WanInfo type) {
		return TransformTool.transformModelToString(type);
	}

	@Override
	public WanInfo transCache(String info) {
		// The anonymous TypeToken subclass captures WanInfo as a reflective Type so the string can
		// be parsed back into the model.
		Type type = new TypeToken<WanInfo>() {
		}.getType();
		return TransformTool.transformStringToModel(type, info);
	}

	@Override
	public long cacheValidityTerm() {
		return WEEK;
	}

}
