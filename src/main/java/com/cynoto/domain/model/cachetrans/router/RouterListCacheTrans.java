/*
 * Stores an ArrayList of Router models as a string in the "router" file under "routers_" plus a
 * mac, using TransformTool's plain model methods rather than its map ones. Its validity term is
 * CacheTransform's ALWAYS constant.
 */
package com.cynoto.domain.model.cachetrans.router;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.router.Router;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RouterListCacheTrans implements CacheTransform<ArrayList<Router>> {
	@Override
	public String getFileName() {
		return "router";
	}

	@Override
	public String getKey(String mac) {
		return "routers_" + mac;
	}

	@Override
	public String buildValue(ArrayList<Router> type) {
		return TransformTool.transformModelToString(type);
	}

	@Override
	public ArrayList<Router> transCache(String value) {
		// The TypeToken names ArrayList<Router>, matching the declared value type, so each element
		// is rebuilt as a Router.
		Type routersType = new TypeToken<ArrayList<Router>>() {
		}.getType();
		return TransformTool.transformStringToModel(routersType, value);
	}

	@Override
	public long cacheValidityTerm() {
		// The cache never expires, while the other transforms use whole days, for example 86,400,000 for
		// one.
		return ALWAYS;
	}
}
