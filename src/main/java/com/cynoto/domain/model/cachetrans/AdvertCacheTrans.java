/*
 * Turns an AdvertInfo into a string and back through TransformTool, and sets where and how long
 * that string is kept: file "advert", one key per user token, and the ALWAYS term inherited from
 * CacheTransform.
 */
package com.cynoto.domain.model.cachetrans;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.AdvertInfo;

import java.lang.reflect.Type;

/**
 * 广告缓存
 */
public class AdvertCacheTrans implements CacheTransform<AdvertInfo> {
    @Override
    public String getFileName() {
        return "advert";
    }

    @Override
    public String getKey(String userToken) {
        // Token "abc" gives "advert_abc", and a null token becomes "advert_null" through string
        // concatenation.
        return "advert_" + userToken;
    }

    @Override
    public String buildValue(AdvertInfo type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public AdvertInfo transCache(String cache) {
        Type type = new TypeToken<AdvertInfo>() {
        }.getType();
        return TransformTool.transformStringToModel(type, cache);
    }

    /**
     * The cache never expires, unlike the multi-day terms most other transforms return.
     */
    @Override
    public long cacheValidityTerm() {
        return ALWAYS;
    }
}
