/*
 * Converts a traffic response into a RealTimeTraffic holding total download and upload speeds from
 * app_data.total, plus one ConnDevice per app_data.details entry with that device's speeds and
 * MAC. Every raw speed is divided by TrafficUtil.BASE_UNIT_8 and then by TrafficUtil.BASE_UNIT.
 * When app_data is absent the object comes back as constructed, with no device list set.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.RealTimeTraffic;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class RealTimeTrafficMapper implements ApiMapper<RealTimeTraffic> {

    @Override
    public RealTimeTraffic transform(JSONObject orgObject) {
        RealTimeTraffic realTimeTraffic = new RealTimeTraffic();
        List<ConnDevice> trafficList = new ArrayList<ConnDevice>();

        if (orgObject != null && orgObject.optJSONObject("app_data") != null) {
            //获取总实时流量
            JSONObject totalTraffic = orgObject.optJSONObject("app_data").optJSONObject("total");
            if (totalTraffic != null) {
                // Both divisions are on long values, so each one truncates; speeds smaller than
                // the combined divisor end up as 0, and a missing speed field counts as 0.
                realTimeTraffic.setTotalTrafficDown(totalTraffic.optLong(
                        "download_speed", 0) / TrafficUtil.BASE_UNIT_8 / TrafficUtil.BASE_UNIT)
                        .setTotalTrafficUp(totalTraffic.optLong(
                                "upload_speed", 0) / TrafficUtil.BASE_UNIT_8 / TrafficUtil.BASE_UNIT);
            }

            //获取子设备流量
            JSONArray array = orgObject.optJSONObject("app_data").optJSONArray("details");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        ConnDevice deviceTraffic = new ConnDevice();
                        deviceTraffic.setTrafficDown(
                                jsonObject.optLong("download_speed", 0) / TrafficUtil.BASE_UNIT_8 / TrafficUtil.BASE_UNIT)
                                .setTrafficUp(
                                        jsonObject.optLong("upload_speed", 0) / TrafficUtil.BASE_UNIT_8 / TrafficUtil.BASE_UNIT)
                                .setMac(jsonObject.optString("mac", ""));
                        trafficList.add(deviceTraffic);
                    }
                }
            }

            // The list is set even when details is missing, in which case it is empty.
            realTimeTraffic.setDeviceTrafficList(trafficList);
        }

        return realTimeTraffic;
    }

}
