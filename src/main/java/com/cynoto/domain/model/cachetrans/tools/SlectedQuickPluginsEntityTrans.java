/*
 * Caches a SlectedQuickPluginsEntity as a string in the "routerinfo" file keyed by a mac, and
 * reads it back through a TypeToken for that class. Entries stay valid for 30 days.
 */
package com.cynoto.domain.model.cachetrans.tools;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.SlectedQuickPluginsEntity;

import java.lang.reflect.Type;

public class SlectedQuickPluginsEntityTrans implements CacheTransform<SlectedQuickPluginsEntity> {

    @Override
    public String getFileName() {
        return "routerinfo";
    }

    @Override
    public String getKey(String mac) {
        return "wifichannel_" + mac;
    }

    @Override
    public String buildValue(SlectedQuickPluginsEntity type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public SlectedQuickPluginsEntity transCache(String value) {
        Type routerType = new TypeToken<SlectedQuickPluginsEntity>() {
        }.getType();
        return TransformTool.transformStringToModel(routerType, value);
    }

    @Override
    public long cacheValidityTerm() {
        // 30 × 24 × 60 × 60 = 2,592,000 is still int. The 1000L makes the final step long, giving
        // 2,592,000,000 ms. That exceeds Integer.MAX_VALUE, so the L is required here.
        return 30 * 24 * 60 * 60 * 1000L; // 30 days
    }

}
