/*
 * Reads one device's current download and upload speeds from app_data.details into a ConnDevice,
 * dividing each by 8 with truncating division. If any level is missing, an empty ConnDevice is
 * returned rather than null.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;

import org.json.JSONObject;

public class DeviceRealTimeTrafficMapper implements ApiMapper<ConnDevice> {
    @Override
    public ConnDevice transform(JSONObject response) {
        ConnDevice connDeviceEntity = new ConnDevice();
        if (response == null || response.optJSONObject("app_data") == null || response.optJSONObject("app_data").optJSONObject("details") == null)
            return connDeviceEntity;

        JSONObject jo = response.optJSONObject("app_data").optJSONObject("details");
        connDeviceEntity.setTrafficDown(jo.optLong("download_speed", 0) / 8).setTrafficUp(jo.optLong("upload_speed", 0) / 8);
        return connDeviceEntity;
    }
}
