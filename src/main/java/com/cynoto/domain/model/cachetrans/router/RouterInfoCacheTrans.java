/*
 * Serializes RouterInfo for the "routerinfo" file under "routerinfo_" plus a mac, and parses it
 * back with a TypeToken for RouterInfo. Entries last two days, the same term as the rominfo and
 * backup entries in that file.
 */
package com.cynoto.domain.model.cachetrans.router;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.router.RouterInfo;

import java.lang.reflect.Type;

public class RouterInfoCacheTrans implements CacheTransform<RouterInfo> {

    @Override
    public String getFileName() {
        return "routerinfo";
    }

    @Override
    public String getKey(String mac) {
        return "routerinfo_" + mac;
    }

    @Override
    public String buildValue(RouterInfo type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public RouterInfo transCache(String value) {
        Type routerType = new TypeToken<RouterInfo>() {
        }.getType();
        return TransformTool.transformStringToModel(routerType, value);
    }

    @Override
    public long cacheValidityTerm() {
        // Computed entirely as int, the result is 172,800,000 ms, which is within range, and it is
        // then widened to long.
        return 2* 24 * 60 * 60 * 1000; // 2 days
    }

}
