/*
 * Converts RouterProductInfo to and from a string for the "routerinfo" file, keyed by
 * "router_product_info_" plus the caller's key, and keeps entries for one week. Reading passes a
 * TypeToken for RouterProductInfo to TransformTool.transformStringToModel.
 */
package com.cynoto.domain.model.cachetrans.router;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.router.RouterProductInfo;

import java.lang.reflect.Type;

public class RouterProductInfoCacheTrans implements CacheTransform<RouterProductInfo> {

    @Override
    public String getFileName() {
        return "routerinfo";
    }

    @Override
    public String getKey(String key) {
        return "router_product_info_" + key;
    }

    @Override
    public String buildValue(RouterProductInfo type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public RouterProductInfo transCache(String value) {
        Type type = new TypeToken<RouterProductInfo>() {
        }.getType();
        return TransformTool.transformStringToModel(type, value);
    }

    @Override
    public long cacheValidityTerm() {
        // With the trailing L, the last multiplication is done in long: 604,800 s × 1000 =
        // 604,800,000 ms.
        return 7 * 24 * 60 * 60 * 1000L; // 一周
    }

}
