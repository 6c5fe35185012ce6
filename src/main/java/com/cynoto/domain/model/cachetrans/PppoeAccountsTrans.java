/*
 * Turns a list of PppoeAccount into one string and back through TransformTool, kept in file "app"
 * with one entry per user token and the ALWAYS term.
 */
package com.cynoto.domain.model.cachetrans;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.PppoeAccount;

import java.lang.reflect.Type;
import java.util.List;

/**
 * PPPOE账号缓存
 */
public class PppoeAccountsTrans implements CacheTransform<List<PppoeAccount>> {

    @Override
    public String getFileName() {
        return "app";
    }

    @Override
    public String getKey(String userToken) {
        // Token "abc" gives "pppoe_accounts_abc", so each user's accounts are stored under a
        // separate key.
        return "pppoe_accounts_" + userToken;
    }

    @Override
    public String buildValue(List<PppoeAccount> type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public List<PppoeAccount> transCache(String cache) {
        // Capturing List<PppoeAccount> keeps the element type available to the read side.
        Type type = new TypeToken<List<PppoeAccount>>() {
        }.getType();
        return TransformTool.transformStringToModel(type, cache);
    }

    @Override
    public long cacheValidityTerm() {
        return ALWAYS;
    }
}
