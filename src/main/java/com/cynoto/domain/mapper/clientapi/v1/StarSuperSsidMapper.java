/*
 * Reads the super SSID from response.app_data.ssid, returning null when the response or app_data
 * is missing; optString gives an empty string when ssid is absent.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class StarSuperSsidMapper implements ApiMapper<String> {
    
    @Override
    public String transform(JSONObject response) {
        String superSsid = null;
        if (response != null && response.optJSONObject("app_data") != null) {
            superSsid = response.optJSONObject("app_data").optString("ssid");
        }
        return superSsid;
    }
}
