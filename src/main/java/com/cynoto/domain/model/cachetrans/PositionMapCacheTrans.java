/*
 * Turns a PositionMap into a string and back through TransformTool, stored in file "app" and valid
 * for the MONTH term from CacheTransform.
 */
package com.cynoto.domain.model.cachetrans;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.PositionMap;

import java.lang.reflect.Type;

/**
 * 位置映射缓存
 */
public class PositionMapCacheTrans implements CacheTransform<PositionMap> {
    @Override
    public String getFileName() {
        return "app";
    }

    /**
     * The parameter, named key here, is ignored, and every call returns "position_mapping".
     */
    @Override
    public String getKey(String key) {
        return "position_mapping";
    }

    @Override
    public String buildValue(PositionMap type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public PositionMap transCache(String cache) {
        Type type = new TypeToken<PositionMap>() {
        }.getType();
        return TransformTool.transformStringToModel(type, cache);
    }

    @Override
    public long cacheValidityTerm() {
        // Among these transforms, only this one uses MONTH.
        return MONTH;
    }
}
