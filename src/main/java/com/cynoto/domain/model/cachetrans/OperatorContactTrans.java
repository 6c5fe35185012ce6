/*
 * Turns a list of OperatorContact into one string and back through TransformTool, held in file
 * "app" under a fixed key with the ALWAYS term.
 */
package com.cynoto.domain.model.cachetrans;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.OperatorContact;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 运营商号码缓存
 */
public class OperatorContactTrans implements CacheTransform<List<OperatorContact>> {
    @Override
    public String getFileName() {
        return "app";
    }

    @Override
    public String getKey(String userToken) {
        // The token is not used, so the list is shared by all users.
        return "operatorcontacts";
    }

    @Override
    public String buildValue(List<OperatorContact> type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public List<OperatorContact> transCache(String cache) {
        // The TypeToken keeps the element type OperatorContact, which a plain List.class would
        // lose to erasure.
        Type type = new TypeToken<List<OperatorContact>>() {
        }.getType();
        return TransformTool.transformStringToModel(type, cache);
    }

    @Override
    public long cacheValidityTerm() {
        return ALWAYS;
    }
}
