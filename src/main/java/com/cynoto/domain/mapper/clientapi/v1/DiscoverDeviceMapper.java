/*
 * Lists the devices in app_data.rpt_list that are not yet bound, each tagged with the connection
 * type "star" and its MAC. It returns an empty list, never null, when the list is absent or empty.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverDeviceMapper implements ApiMapper<List<ConnDevice>> {
    @Override
    public List<ConnDevice> transform(JSONObject jo) {
        List<ConnDevice> dataList = new ArrayList<ConnDevice>();
        if (jo == null || jo.optJSONObject("app_data") == null || jo.optJSONObject("app_data").optJSONArray("rpt_list") == null || jo.optJSONObject("app_data").optJSONArray("rpt_list").length() == 0) {
            return dataList;
        }
        JSONArray ja = jo.optJSONObject("app_data").optJSONArray("rpt_list");
        for (int i = 0; i < ja.length(); i++) {
            JSONObject object = ja.optJSONObject(i);
            if (object == null) {
                continue;
            }
            ConnDevice device = new ConnDevice();
            // A "smart" value of 0, or a missing one, marks the device as bound, and the check
            // below drops it. A value of 1 marks it bindable. Any other value, such as 2, is
            // neither bound nor bindable, yet it is still listed.
            device.setIsBinded(object.optInt("smart", 0) == 0).setIsAllowBind(object.optInt("smart", 0) == 1).setConnType("star").setMac(object.optString("mac", ""));
            if (!device.isBinded()) {
                dataList.add(device);
            }
        }
        return dataList;
    }
}
