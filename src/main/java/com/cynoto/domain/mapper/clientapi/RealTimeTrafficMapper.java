/*
 * Maps a traffic reply into a RealTimeTraffic that holds the router-wide up and down totals plus
 * one ConnDevice per object in the "devices" array, in array order. Every counter is divided by
 * 1000 using long division, so the remainder is dropped.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.RealTimeTraffic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *	"app_data": {
 *      "total": { //总流量
 *          "up": 0,
 *          "down": 0,
 *          },
 *      "devices":[ //流量列表
 *          {
 *              "mac": "2c:81:58:ba:c9",
 *              "up": 0,
 *              "down": 0
 *          },
 *          {
 *              "mac": "2c:81:58:ba:c0",
 *              "up": 0,
 *              "down": 0
 *          }
 *      ]
 *      }
 */
public class RealTimeTrafficMapper implements ApiMapper<RealTimeTraffic> {

    @Override
    public RealTimeTraffic transform(JSONObject response) {
        RealTimeTraffic realTimeTraffic = new RealTimeTraffic();

        List<ConnDevice> trafficList = new ArrayList<ConnDevice>();

        if (null != response && null != response.optJSONObject("app_data")) {
            JSONObject totalTraffic = response.optJSONObject("app_data").optJSONObject("total");
            if (null != totalTraffic) {
                // Long division truncates: a "down" of 2500 becomes 2, and any value below 1000
                // becomes 0.
                realTimeTraffic.setTotalTrafficDown(totalTraffic.optLong("down", 0L) / 1000L)
                        .setTotalTrafficUp(totalTraffic.optLong("up", 0L) / 1000L);
            }
            JSONArray array = response.optJSONObject("app_data").optJSONArray("devices");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    // Entries in "devices" that are not JSON objects are skipped, not added as
                    // empty devices.
                    if (null != object) {
                        ConnDevice deviceTraffic = new ConnDevice();

                        deviceTraffic.setTrafficDown(object.optLong("down", 0L) / 1000L)
                                .setTrafficUp(object.optLong("up", 0L) / 1000L)
                                .setMac(object.optString("mac", ""));

                        trafficList.add(deviceTraffic);
                    }
                }
            }

            // The list is attached whenever "app_data" exists, even when it is empty. With a null
            // reply or no "app_data", the device list of the returned object keeps its default.
            realTimeTraffic.setDeviceTrafficList(trafficList);
        }
        return realTimeTraffic;
    }
}
