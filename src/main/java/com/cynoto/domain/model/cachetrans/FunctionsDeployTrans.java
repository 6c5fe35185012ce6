/*
 * Turns a GeeFuncsDeploy into a string and back through TransformTool, kept in file "functions"
 * under a single key with the ALWAYS term from CacheTransform.
 */
package com.cynoto.domain.model.cachetrans;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.funcfilter.GeeFuncsDeploy;

import java.lang.reflect.Type;

/**
 * 功能配置缓存
 */
public class FunctionsDeployTrans implements CacheTransform<GeeFuncsDeploy> {
    @Override
    public String getFileName() {
        return "functions";
    }

    @Override
    public String getKey(String userToken) {
        // The key does not depend on the token, so all callers share "functions_deploy".
        return "functions_deploy";
    }

    @Override
    public String buildValue(GeeFuncsDeploy type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public GeeFuncsDeploy transCache(String cache) {
        Type geeFuncsDeploy = new TypeToken<GeeFuncsDeploy>() {
        }.getType();
        return TransformTool.transformStringToModel(geeFuncsDeploy, cache);
    }

    @Override
    public long cacheValidityTerm() {
        // Returns the same ALWAYS constant as the advert and OpenVPN transforms, not one of the
        // DAY, WEEK or MONTH terms.
        return ALWAYS;
    }
}
