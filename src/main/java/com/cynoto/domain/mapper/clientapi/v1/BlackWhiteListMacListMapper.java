/*
 * Collects the MAC strings in the app_data maclist array into a map whose key and value are both
 * the MAC. This drops duplicates and skips empty or non-string-convertible entries.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlackWhiteListMacListMapper implements ApiMapper<Map<String, String>> {
    @Override
    public Map<String, String> transform(JSONObject response) {
        // Stays null when the response, app_data or maclist is missing, or when the list has no
        // entries, so callers get null rather than an empty map. A list holding only empty strings
        // gives an empty map.
        Map<String, String> macMap = null;

        if(response != null && response.optJSONObject("app_data") != null &&
                               response.optJSONObject("app_data").optJSONArray("maclist") != null &&
                               response.optJSONObject("app_data").optJSONArray("maclist").length() != 0){
            macMap = new HashMap<String, String>();
            JSONArray array = response.optJSONObject("app_data").optJSONArray("maclist");
            for (int i = 0; i < array.length(); ++i) {
                String deviceMac = array.optString(i);
                if (!TextUtils.isEmpty(deviceMac)) {
                    macMap.put(deviceMac, deviceMac);
                }
            }
        }
        return macMap;
    }
}
