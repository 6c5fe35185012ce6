/*
 * Stores a WiFiChannel model in the "wifi_info" file under "wifichannel_" plus a user id,
 * converting it with TransformTool and reading it back through a TypeToken. Entries last one day.
 */
package com.cynoto.domain.model.cachetrans.tools;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.tools.WiFiChannel;

import java.lang.reflect.Type;

public class WiFiChannelTrans implements CacheTransform<WiFiChannel> {
    @Override
    public String getFileName() {
        return "wifi_info";
    }

    /**
     * Unlike the router transforms, the key here is built from a user id, for example
     * "wifichannel_42" for user id "42".
     */
    @Override
    public String getKey(String userId) {
        return "wifichannel_" + userId;
    }

    @Override
    public String buildValue(WiFiChannel type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public WiFiChannel transCache(String value) {
        Type type = new TypeToken<WiFiChannel>() {}.getType();
        return TransformTool.transformStringToModel(type, value);
    }

    @Override
    public long cacheValidityTerm() {
        return 24 * 60 * 60 * 1000L; // 1 day
    }
}
