/*
 * Reads a device's cumulative download and upload totals and its MAC from app_data.details into a
 * ConnDevice. Unlike the realtime mapper, these values are stored unscaled. A missing level
 * returns an empty ConnDevice, and absent keys read as 0 or "".
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;

import org.json.JSONObject;

public class DeviceTotalTrafficMapper implements ApiMapper<ConnDevice> {
    @Override
    public ConnDevice transform(JSONObject response) {
        ConnDevice connDeviceEntity = new ConnDevice();
        if (response == null || response.optJSONObject("app_data") == null || response.optJSONObject("app_data").optJSONObject("details") == null)
            return connDeviceEntity;

        JSONObject jo = response.optJSONObject("app_data").optJSONObject("details");
        connDeviceEntity.setTrafficTotalDown(jo.optLong("download", 0)).setTrafficTotalUp(jo.optLong("upload", 0)).setMac(jo.optString("mac", ""));
        return connDeviceEntity;
    }
}
