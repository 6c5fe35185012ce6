/*
 * Caches UserData in the same "userinfo" file as UserCacheTrans, but under keys prefixed
 * "user_data_", so key "42" is stored as "user_data_42" rather than "user42". Values convert
 * through TransformTool with a TypeToken for UserData, and the validity term is ALWAYS.
 */
package com.cynoto.domain.model.cachetrans.user;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.user.UserData;

import java.lang.reflect.Type;

public class UserDataCacheTrans implements CacheTransform<UserData> {
    @Override
    public String getFileName() {
        return "userinfo";
    }

    @Override
    public String getKey(String key) {
        return "user_data_" + key;
    }

    @Override
    public String buildValue(UserData type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public UserData transCache(String value) {
        Type type = new TypeToken<UserData>(){}.getType();
        return (UserData) TransformTool.transformStringToModel(type, value);
    }

    @Override
    public long cacheValidityTerm() {
        return ALWAYS;
    }
}
