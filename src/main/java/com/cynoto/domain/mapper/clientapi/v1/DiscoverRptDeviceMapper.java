/*
 * Maps each object in app_data.rpt_list to a ConnDevice describing a discovered repeater: bind
 * state, whether binding is allowed, connection type, MAC, name and model. A null input or a
 * missing or empty rpt_list gives an empty list, and non-object entries are skipped.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class DiscoverRptDeviceMapper implements ApiMapper<List<ConnDevice>> {

    @Override
    public List<ConnDevice> transform(JSONObject orgObject) {
        List<ConnDevice> dataList = new ArrayList<>();
        if (orgObject == null ||
                orgObject.optJSONObject("app_data") == null ||
                orgObject.optJSONObject("app_data").optJSONArray("rpt_list") == null ||
                orgObject.optJSONObject("app_data").optJSONArray("rpt_list").length() == 0) {
            return dataList;
        }

        JSONArray array = orgObject.optJSONObject("app_data").optJSONArray("rpt_list");

        JSONObject jsonObject;
        ConnDevice connDevice;
        for (int i = 0; i < array.length(); i++) {
            jsonObject = array.optJSONObject(i);
            if (jsonObject != null) {
                // bind_state and init each count as true only when exactly 1, so a missing field
                // leaves its flag false; missing mac, name and model become empty strings.
                connDevice = new ConnDevice();
                //是否被绑定
                connDevice.setIsBinded(jsonObject.optInt("bind_state", 0) == 1);
                connDevice.setIsAllowBind(jsonObject.optInt("init", 0) == 1);
                connDevice.setConnType(jsonObject.optString("type"));
                connDevice.setMac(jsonObject.optString("mac", ""));
                connDevice.setName(jsonObject.optString("name", ""));
                connDevice.setModel(jsonObject.optString("model", ""));
                dataList.add(connDevice);
            }
        }

        return dataList;
    }

}
