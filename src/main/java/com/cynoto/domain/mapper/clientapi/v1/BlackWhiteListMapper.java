/*
 * Turns the MAC strings in the app_data maclist array into a list of ConnDevice objects that have
 * only the MAC set. Empty strings are skipped, while duplicates and array order are kept.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlackWhiteListMapper implements ApiMapper<List<ConnDevice>> {
    @Override
    public List<ConnDevice> transform(JSONObject response) {
        // Returned as null, not as an empty list, when the response, app_data or maclist is
        // missing or the array has no entries.
        List<ConnDevice> dataList = null;
        if(response != null && response.optJSONObject("app_data") != null &&
                               response.optJSONObject("app_data").optJSONArray("maclist") != null &&
                               response.optJSONObject("app_data").optJSONArray("maclist").length() != 0){
            dataList = new ArrayList<ConnDevice>();
            JSONArray array = response.optJSONObject("app_data").optJSONArray("maclist");
            for (int i = 0; i < array.length(); ++i) {
                String deviceMac = array.optString(i);
                if (!TextUtils.isEmpty(deviceMac)) {
                    ConnDevice data = new ConnDevice();
                    data.setMac(deviceMac);
                    dataList.add(data);
                }
            }
        }
        return dataList;
    }
}
