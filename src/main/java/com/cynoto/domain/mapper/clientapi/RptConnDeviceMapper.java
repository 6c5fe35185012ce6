/*
 * Turns the "app_data.client_list" array into ConnDevice objects marked online, keeps the array
 * order and skips entries that are not JSON objects. The result is an empty list, never null, when
 * the reply or the array is absent.
 */
package com.cynoto.domain.mapper.clientapi;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RptConnDeviceMapper implements ApiMapper<List<ConnDevice>> {
    @Override
    public List<ConnDevice> transform(JSONObject response) {
        List<ConnDevice> deviceList = new ArrayList<ConnDevice>();
        if (null != response && null != response.optJSONObject("app_data")) {
            JSONArray array = response.optJSONObject("app_data").optJSONArray("client_list");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (null != object) {
                        ConnDevice device = new ConnDevice();
                        device.setIsOnline(true)
                                .setIp(object.optString("ip", ""))
                                .setMac(object.optString("mac", ""))
                                .setName(object.optString("name", ""));
                        // When the reply gives no name, or an empty one, a name is derived from
                        // the MAC through ConnDeviceModel.getMacName. The repeater flag for that
                        // call comes from ConnDeviceModel.isRptByConnType applied to the device's
                        // connection type, which this mapper never sets from the reply.
                        String deviceName = device.getName();
                        if (TextUtils.isEmpty(deviceName)) {
                            deviceName = ConnDeviceModel.getMacName(device.getMac(), ConnDeviceModel.isRptByConnType(device.getConnType()));
                            device.setName(deviceName);
                        }
                        deviceList.add(device);
                    }
                }
            }
        }
        return deviceList;
    }
}
