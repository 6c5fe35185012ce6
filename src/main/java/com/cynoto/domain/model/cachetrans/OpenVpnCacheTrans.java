/*
 * Turns an OpenVpnUserInfo into a string and back through TransformTool, stored in file "open_vpn"
 * with one entry per user token. The read path rebuilds the object from the same string form that
 * buildValue writes.
 */
package com.cynoto.domain.model.cachetrans;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.inter.OpenVpnUserInfo;

import java.lang.reflect.Type;

/**
 * openvpn 缓存
 */
public class OpenVpnCacheTrans implements CacheTransform<OpenVpnUserInfo> {
    @Override
    public String getFileName() {
        return "open_vpn";
    }

    @Override
    public String getKey(String userToken) {
        // Token "abc" gives "vpn_abc", and a null token gives "vpn_null".
        return "vpn_" + userToken;
    }

    @Override
    public String buildValue(OpenVpnUserInfo type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public OpenVpnUserInfo transCache(String cache) {
        Type type = new TypeToken<OpenVpnUserInfo>() {
        }.getType();
        return TransformTool.transformStringToModel(type, cache);
    }

    /**
     * The cache never expires, the same as the advert and function transforms.
     */
    @Override
    public long cacheValidityTerm() {
        return ALWAYS;
    }
}
