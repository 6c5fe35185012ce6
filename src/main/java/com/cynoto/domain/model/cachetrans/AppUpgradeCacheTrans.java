/*
 * Turns an AppUpgadeInfo into a string and back through TransformTool, stored in file "app" and
 * valid for the DAY term that CacheTransform defines.
 */
package com.cynoto.domain.model.cachetrans;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.AppUpgadeInfo;

import java.lang.reflect.Type;

/**
 * 版本更新缓存
 */
public class AppUpgradeCacheTrans implements CacheTransform<AppUpgadeInfo> {
    @Override
    public String getFileName() {
        return "app";
    }

    @Override
    public String getKey(String userToken) {
        // The token is ignored, so every user reads and writes this one fixed key.
        return "app_upgade_info";
    }

    @Override
    public String buildValue(AppUpgadeInfo type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public AppUpgadeInfo transCache(String cache) {
        // The anonymous TypeToken subclass keeps the target type at runtime for the
        // string-to-model call.
        Type appUpgradeType = new TypeToken<AppUpgadeInfo>() {
        }.getType();
        return TransformTool.transformStringToModel(appUpgradeType, cache);
    }

    @Override
    public long cacheValidityTerm() {
        return DAY;
    }
}
