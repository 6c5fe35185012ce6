/*
 * Turns an Operator model into a string for the "routerinfo" file under "operater_" plus a mac,
 * and parses it back through a TypeToken for Operator. The stored value is valid for one day.
 */
package com.cynoto.domain.model.cachetrans.router;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.router.Operator;

import java.lang.reflect.Type;

public class OperatorCacheTrans implements CacheTransform<Operator> {

	@Override
	public String getFileName() {
		return "routerinfo";
	}

	@Override
	public String getKey(String mac) {
		return "operater_" + mac;
	}

	@Override
	public String buildValue(Operator type) {
		return TransformTool.transformModelToString(type);
	}

	@Override
	public Operator transCache(String value) {
		Type routerType = new TypeToken<Operator>() {
		}.getType();
		return TransformTool.transformStringToModel(routerType, value);
	}

	@Override
	public long cacheValidityTerm() {
		// The product is evaluated as int, giving 86,400,000, well under Integer.MAX_VALUE, and is
		// then widened to the long return type.
		return 24 * 60 * 60 * 1000; // 1 day
	}

}
