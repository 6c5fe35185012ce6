/*
 * Converts a User to and from its cached string form for CacheTransform. Entries go in the
 * "userinfo" file under the key "user" plus the caller's key. Values are converted with
 * TransformTool using a Gson TypeToken for User, and the validity term is the interface's ALWAYS
 * constant.
 */
package com.cynoto.domain.model.cachetrans.user;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.user.User;
import com.cynoto.domain.surport.LogUitl;

import java.lang.reflect.Type;

/**
 * 用户的缓存一些处理
 */
public class UserCacheTrans implements CacheTransform<User> {
    @Override
    public String getFileName() {
        return "userinfo";
    }

    @Override
    public String getKey(String key) {
        return "user" + key;
    }

    @Override
    public String buildValue(User type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public User transCache(String value) {
        // Logs the raw cached string on every read, before it is converted.
        LogUitl.e("cache:" + value);
        // The anonymous TypeToken subclass keeps the generic type User available at runtime for
        // the conversion.
        Type type = new TypeToken<User>(){}.getType();
        return (User) TransformTool.transformStringToModel(type, value);
    }

    /**
     * Returns the same Type that transCache builds. It is not one of the CacheTransform overrides.
     */
    public Type buildType() {
        return new TypeToken<User>(){}.getType();
    }

    @Override
    public long cacheValidityTerm() {
        return ALWAYS;
    }
}
