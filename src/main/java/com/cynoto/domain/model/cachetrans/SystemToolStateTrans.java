/*
 * Turns a SystemToolState into a string and back through TransformTool, stored in file "app" per
 * user token and valid for the DAY term.
 */
package com.cynoto.domain.model.cachetrans;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.tools.SystemToolState;

import java.lang.reflect.Type;

/**
 * 系统工具状态缓存
 */
public class SystemToolStateTrans implements CacheTransform<SystemToolState> {
    @Override
    public String getFileName() {
        return "app";
    }

    @Override
    public String getKey(String userToken) {
        // No separator is added, so token "abc" gives "system_tool_stateabc".
        return "system_tool_state" + userToken;
    }

    @Override
    public String buildValue(SystemToolState type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public SystemToolState transCache(String cache) {
        // The TypeToken carries the target type into the string-to-model call of TransformTool.
        Type systemToolStateType = new TypeToken<SystemToolState>() {
        }.getType();
        return TransformTool.transformStringToModel(systemToolStateType, cache);
    }

    @Override
    public long cacheValidityTerm() {
        return DAY;
    }
}
