/*
 * Reuses the parent's list conversion, file and term under a separate key.
 */
package com.cynoto.domain.model.cachetrans;

/**
 * 可绑定的设备列表缓存
 */
public class SmartHomeDeviceAddableTrans extends SmartHomeDeviceTrans {

    @Override
    public String getKey(String userToken) {
        return "smartdevice_add_" + userToken;
    }
}
