package com.cynoto.model;

import com.cynoto.model.router.RouterDevice;

import org.json.JSONObject;

/**
 * A device of the user that can be bound to WeChat: a device object (RouterDevice's keys) with
 * device_id, the id WeChat knows it by.
 */
public class WechatDevice extends RouterDevice {

    private String wechatId;

    public WechatDevice fromJson(JSONObject json) {
        read(json);
        wechatId = json.optString("device_id");
        return this;
    }

    @Override
    public String getDeviceId() {
        return wechatId;
    }
}
