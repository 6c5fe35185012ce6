/*
 * Builds a DeviceSmartQos from app_data: a MAC with its colons removed, a priority code, up and
 * down limits, an update time and a stop timeout. The limits are divided by 1000 as ints, so 1999
 * becomes 1. The entity is returned even when app_data is missing.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.inter.DeviceSmartQos;

import org.json.JSONObject;

public class DeviceSmartQosMapper implements ApiMapper<DeviceSmartQos> {
    @Override
    public DeviceSmartQos transform(JSONObject response) {
        DeviceSmartQos deviceSmartQos = new DeviceSmartQos();
        if (response != null && response.optJSONObject("app_data") != null) {
            JSONObject jo = response.optJSONObject("app_data");
            deviceSmartQos.setDeviceMac(Device.stripColon(jo.optString("mac"))).setPrioCode(jo.optInt("prio", 2)).setLimitUp(jo.optInt("up", 0) / 1000).setLimitDown(jo.optInt("down", 0) / 1000).setUpdateTime(jo.optLong("update_time", 0)).setStopTimeOut(jo.optInt("stop_timeout", 0));
            // These derived fields read back the values that the chain just set, so they must come
            // after it. Absent keys give priority 2 and timeout 0.
            deviceSmartQos.setPrioType(deviceSmartQos.getPrioCode());
            deviceSmartQos.setStopTimeOutEnum(deviceSmartQos.getStopTimeOut());
        }
        return deviceSmartQos;
    }
}
