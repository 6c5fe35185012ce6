/*
 * Converts app_data.mac, an array of MAC strings, into ConnDevice objects that carry only the MAC.
 * It returns an empty list when the array is missing.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyControlDeviceListMapper implements ApiMapper<List<ConnDevice>> {
    @Override
    public List<ConnDevice> transform(JSONObject jso) {
        List<ConnDevice> connDeviceList = new ArrayList<ConnDevice>();
        if (jso != null && jso.optJSONObject("app_data") != null && jso.optJSONObject("app_data").optJSONArray("mac") != null) {
            JSONArray ja = jso.optJSONObject("app_data").optJSONArray("mac");
            String deviceMac = null;
            ConnDevice device = null;
            for (int i = 0; i < ja.length(); i++) {
                // optString turns a missing element into "" and other values into their text, so
                // only empty entries are skipped.
                deviceMac = ja.optString(i);
                if (TextUtils.isEmpty(deviceMac)) {
                    continue;
                }

                device = new ConnDevice();
                device.setMac(deviceMac);
                connDeviceList.add(device);
            }
        }
        return connDeviceList;
    }

}
