/*
 * Turns a list of Message into one string and back through TransformTool, stored in file "message"
 * for the WEEK term under a key built from messageIds.
 */
package com.cynoto.domain.model.cachetrans.message;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.pushmsg.Message;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 消息列表本地缓存
 */
public class MessagesCacheTrans implements CacheTransform<List<Message>> {
    @Override
    public String getFileName() {
        return "message";
    }

    @Override
    public String getKey(String messageIds) {
        // The whole messageIds string becomes the key suffix, so each distinct value gets its own
        // entry: "7" gives "message_7".
        return "message_" + messageIds;
    }

    @Override
    public String buildValue(List<Message> type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public List<Message> transCache(String cache) {
        Type type = new TypeToken<List<Message>>() {
        }.getType();
        return TransformTool.transformStringToModel(type, cache);
    }

    @Override
    public long cacheValidityTerm() {
        return WEEK;
    }
}
