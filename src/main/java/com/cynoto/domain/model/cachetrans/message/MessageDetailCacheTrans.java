/*
 * Turns a MessageDetail into a string and back through TransformTool, stored in file "message"
 * with one entry per message id and the WEEK term.
 */
package com.cynoto.domain.model.cachetrans.message;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.pushmsg.MessageDetail;

import java.lang.reflect.Type;

/**
 * 消息详情本地缓存
 */
public class MessageDetailCacheTrans implements CacheTransform<MessageDetail> {

    @Override
    public String getFileName() {
        return "message";
    }

    @Override
    public String getKey(String mid) {
        // Keyed by the mid argument rather than a user token, so mid "42" gives "message_mid_42".
        return "message_mid_" + mid;
    }

    @Override
    public String buildValue(MessageDetail type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public MessageDetail transCache(String cache) {
        Type type = new TypeToken<MessageDetail>() {
        }.getType();
        return TransformTool.transformStringToModel(type, cache);
    }

    @Override
    public long cacheValidityTerm() {
        // Uses the same WEEK term as the other two transforms in this package.
        return WEEK;
    }
}
