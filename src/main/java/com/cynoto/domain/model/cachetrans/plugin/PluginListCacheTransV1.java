/*
 * Caches a map from a string to a second map that groups Plugin lists by PluginGroup. The value
 * goes through TransformTool's map methods rather than its plain model methods, and entries are
 * valid for one day.
 */
package com.cynoto.domain.model.cachetrans.plugin;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.plugin.PluginGroup;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class PluginListCacheTransV1 implements CacheTransform<Map<String, Map<PluginGroup, List<Plugin>>>> {
    @Override
    public String getFileName() {
        return "plugin";
    }

    /**
     * getFileName and getKey return the same strings as the other two plugin transforms, for
     * example "plugins_AA" for mac "AA", so only the value shape tells these classes apart.
     */
    @Override
    public String getKey(String mac) {
        return "plugins_" + mac;
    }

    @Override
    public String buildValue(Map<String, Map<PluginGroup, List<Plugin>>> type) {
        return TransformTool.transformMapModelToString(type);
    }

    @Override
    public Map<String, Map<PluginGroup, List<Plugin>>> transCache(String value) {
        // The TypeToken carries the whole nested type, so transformStringToMapModel is told to
        // rebuild PluginGroup keys and lists of Plugin inside each outer value.
        Type type = new TypeToken<Map<String, Map<PluginGroup, List<Plugin>>>>() {
        }.getType();
        return TransformTool.transformStringToMapModel(type, value);
    }

    @Override
    public long cacheValidityTerm() {
        return 24 * 60 * 60 * 1000L; // 1 day
    }
}
