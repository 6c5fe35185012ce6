/*
 * Caches a map from string keys to lists of Plugin models in the "plugin" file under "plugins_"
 * plus a mac, converting it with TransformTool's map methods. Its validity term is the ALWAYS
 * constant from CacheTransform, not a count of days.
 */
package com.cynoto.domain.model.cachetrans.plugin;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.plugin.Plugin;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class PluginListCacheTransV2 implements CacheTransform<Map<String, List<Plugin>>> {
    @Override
    public String getFileName() {
        return "plugin";
    }

    @Override
    public String getKey(String mac) {
        return "plugins_" + mac;
    }

    @Override
    public String buildValue(Map<String, List<Plugin>> type) {
        return TransformTool.transformMapModelToString(type);
    }

    @Override
    public Map<String, List<Plugin>> transCache(String value) {
        // Capturing Map<String, List<Plugin>> in the TypeToken tells the parser that each map
        // value is a list of Plugin.
        Type type = new TypeToken<Map<String, List<Plugin>>>() {
        }.getType();
        return TransformTool.transformStringToMapModel(type, value);
    }

    @Override
    public long cacheValidityTerm() {
        // The cache never expires, against 86,400,000 for one day in PluginListCacheTrans.
        return ALWAYS;
    }
}
