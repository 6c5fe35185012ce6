/*
 * Turns an ArrayList of SmartHomeDevice into a string and back through TransformTool, in file
 * "app" with a per-token key and the TWO_DAY term. SmartHomeDeviceAddableTrans extends this class
 * and replaces only getKey, so changes to the conversion or the term apply to both.
 */
package com.cynoto.domain.model.cachetrans;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 智能家居设备缓存
 */
public class SmartHomeDeviceTrans implements CacheTransform<ArrayList<SmartHomeDevice>> {
    @Override
    public String getFileName() {
        return "app";
    }

    @Override
    public String getKey(String userToken) {
        // Token "abc" gives "smartdevice_abc", and a null token gives "smartdevice_null".
        return "smartdevice_" + userToken;
    }

    @Override
    public String buildValue(ArrayList<SmartHomeDevice> type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public ArrayList<SmartHomeDevice> transCache(String cache) {
        Type smartHomeDeviceListType = new TypeToken<ArrayList<SmartHomeDevice>>() {
        }.getType();
        return TransformTool.transformStringToModel(smartHomeDeviceListType, cache);
    }

    @Override
    public long cacheValidityTerm() {
        return TWO_DAY;
    }
}
