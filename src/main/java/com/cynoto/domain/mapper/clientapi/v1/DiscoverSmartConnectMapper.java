/*
 * Lists the devices in app_data.dev_list that may be bound, each tagged with the connection type
 * "ap" and carrying its MAC and devid. Whether a device is bindable is decided only from the text
 * of its devid. It returns an empty list when the array is missing or empty.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverSmartConnectMapper implements ApiMapper<List<ConnDevice>> {
    @Override
    public List<ConnDevice> transform(JSONObject jso) {
        List<ConnDevice> dataList = new ArrayList<ConnDevice>();
        if (jso == null || jso.optJSONObject("app_data") == null || jso.optJSONObject("app_data").optJSONArray("dev_list") == null  || jso.optJSONObject("app_data").optJSONArray("dev_list").length() <= 0) {
            return dataList;
        }
        JSONArray devArray = jso.optJSONObject("app_data").optJSONArray("dev_list");
        JSONObject devObj = null;
        ConnDevice device = null;
        String devid = null;
        boolean isBinded = false;
        // The locals are reused across iterations, but each device gets a fresh ConnDevice, so the
        // listed objects stay independent.
        for (int i = 0, len = devArray.length(); i < len; i++) {
            devObj = devArray.optJSONObject(i);
            if (devObj == null) {
                continue;
            }
            device = new ConnDevice();
            device.setConnType("ap");
            device.setMac(devObj.optString("mac", ""));
            devid = devObj.optString("devid", "");
            isBinded = getBindStatusByDevid(devid);
            device.setIsAllowBind(isBinded);
            device.setDevid(devid);
            // Devices that are not bindable are dropped, so every listed entry has isAllowBind
            // true.
            if (device.isAllowBind()) {
                dataList.add(device);
            }
        }

        return dataList;
    }

    /**
     * This needs at least 8 characters, and substring(6) must be exactly "01", so only an
     * 8-character devid ending in "01" passes. For example "ABCDEF01" passes, while "ABCDEF012"
     * fails because its tail is "012".
     */
    private boolean getBindStatusByDevid(String devid) {
        return devid != null && devid.length() >= 8 && !"0000000".equals(devid) && "01".equals(devid.substring(6));
    }
}
