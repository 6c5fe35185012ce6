/*
 * Caches RouterAuth in the "router" file under "auth_" plus a mac for 20 days. Reading parses the
 * string and then discards any RouterAuth whose client secret has expired, so transCache can
 * return null even when a stored string exists.
 */
package com.cynoto.domain.model.cachetrans.router;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.router.RouterAuth;

import java.lang.reflect.Type;

public class RouterAuthCacheTrans implements CacheTransform<RouterAuth> {

	@Override
	public String getFileName() {
		return "router";
	}

	@Override
	public String getKey(String mac) {
		return "auth_" + mac;
	}

	@Override
	public String buildValue(RouterAuth type) {
		return TransformTool.transformModelToString(type);
	}

	@Override
	public RouterAuth transCache(String value) {
		Type routerType = new TypeToken<RouterAuth>() {
		}.getType();
		RouterAuth result = TransformTool.transformStringToModel(routerType, value);
		// The null check runs first because parsing may yield null. A parsed result with an
		// expired secret is turned into null as well.
		if (result != null && result.isClientSecretExpired()) {
			result = null;
		}
		return result;
	}

	@Override
	public long cacheValidityTerm() {
		// 20 days is 1,728,000,000 ms, computed in int arithmetic. It stays below
		// Integer.MAX_VALUE (2,147,483,647), so it does not wrap before the widening to long.
		return 20 * 24 * 60 * 60 * 1000; // 20 days
	}

}
