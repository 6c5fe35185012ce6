/*
 * Stores a list of Plugin models as a string in the "plugin" file, keyed by "plugins_" plus the
 * given mac, and reads the string back into the same list shape. buildValue and transCache form a
 * round trip through TransformTool, and entries are valid for one day.
 */
package com.cynoto.domain.model.cachetrans.plugin;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.plugin.Plugin;

import java.lang.reflect.Type;
import java.util.List;

public class PluginListCacheTrans implements CacheTransform<List<Plugin>> {
	@Override
	public String getFileName() {
		return "plugin";
	}

	@Override
	public String getKey(String mac) {
		return "plugins_" + mac;
	}

	@Override
	public String buildValue(List<Plugin> type) {
		return TransformTool.transformModelToString(type);
	}

	@Override
	public List<Plugin> transCache(String value) {
		// The anonymous TypeToken subclass keeps the full List<Plugin> type that erasure would
		// otherwise lose, so the parser knows each element is a Plugin.
		Type type = new TypeToken<List<Plugin>>() {
		}.getType();
		return TransformTool.transformStringToModel(type, value);
	}

	@Override
	public long cacheValidityTerm() {
		return 24 * 60 * 60 * 1000L; // 1 day
	}
}
