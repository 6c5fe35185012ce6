/*
 * Maps each object in app_data.client_list to a ConnDevice marked online, with IP, MAC, name,
 * model and connection type copied from the entry. A null input, missing app_data or missing
 * client_list yields an empty list, and non-object entries are skipped.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class RptConnDeviceMapper__ implements ApiMapper<List<ConnDevice>> {

    @Override
    public List<ConnDevice> transform(JSONObject orgObject) {
        List<ConnDevice> dataList = new ArrayList<ConnDevice>();
        if (orgObject == null ||
                orgObject.optJSONObject("app_data") == null) {
            return dataList;
        }

        JSONObject jsonObject;

        JSONArray array = orgObject.optJSONObject("app_data").optJSONArray("client_list");
        if (array == null) {
            return dataList;
        }

        for (int i = 0; i < array.length(); i++) {
            jsonObject = array.optJSONObject(i);
            if (jsonObject != null) {
                ConnDevice connDevice = new ConnDevice();
                // Every listed client is treated as online; no field of the entry is consulted for
                // that.
                connDevice.setIsOnline(true)
                        .setIp(jsonObject.optString("ip", ""))
                        .setMac(jsonObject.optString("mac", ""))
                        .setName(jsonObject.optString("name", ""));
                connDevice.setModel(jsonObject.optString("model"));
                connDevice.setConnType(jsonObject.optString("type"));

                // A device with no name gets one derived from its MAC by
                // ConnDeviceModel.getMacName, told whether the connection type marks a repeater,
                // the same fallback the add2list methods apply.
                String macName = connDevice.getName();
                if (TextUtils.isEmpty(macName)) {
                    macName = ConnDeviceModel.getMacName(connDevice.getMac(),
                            ConnDeviceModel.isRptByConnType(connDevice.getConnType()));
                    connDevice.setName(macName);
                }
                dataList.add(connDevice);
            }
        }

        return dataList;
    }

}
