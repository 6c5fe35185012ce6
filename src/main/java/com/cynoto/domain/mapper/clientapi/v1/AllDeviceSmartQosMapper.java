/*
 * Turns a response whose app_data array holds one object per device into a list of DeviceSmartQos,
 * with one item for each non-null entry. The result is never null: a missing response, a missing
 * array or an empty array all give an empty list.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.DeviceSmartQos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllDeviceSmartQosMapper implements ApiMapper<List<DeviceSmartQos>> {
    @Override
    public List<DeviceSmartQos> transform(JSONObject response) {
        List<DeviceSmartQos> allDeviceSmartQos = new ArrayList<DeviceSmartQos>();
        if(response != null && response.optJSONArray("app_data") != null && response.optJSONArray("app_data").length() != 0){
            JSONArray array = response.optJSONArray("app_data");
            for(int i = 0; i < array.length(); ++i){
                JSONObject obj = array.optJSONObject(i);
                if(obj != null){
                    DeviceSmartQos deviceSmartQos = new DeviceSmartQos();
                    // Missing keys fall back to priority code 2 and to zero for the limits, the
                    // time and the timeout. The up and down limits are integer-divided by 1000, so
                    // 2500 becomes 2 and anything below 1000 becomes 0.
                    deviceSmartQos.setDeviceMac(obj.optString("mac", ""))
                                  .setPrioCode(obj.optInt("prio", 2))
                                  .setLimitUp(obj.optInt("up", 0) / 1000)
                                  .setLimitDown(obj.optInt("down", 0) / 1000)
                                  .setUpdateTime(obj.optLong("update_time", 0))
                                  .setStopTimeOut(obj.optInt("stop_timeout", 0));

                    // The type and enum fields are derived from the codes set just above, so these
                    // calls must come after that chain.
                    deviceSmartQos.setPrioType(deviceSmartQos.getPrioCode());
                    deviceSmartQos.setStopTimeOutEnum(deviceSmartQos.getStopTimeOut());
                    allDeviceSmartQos.add(deviceSmartQos);
                }
            }
        }
        return allDeviceSmartQos;
    }
}
