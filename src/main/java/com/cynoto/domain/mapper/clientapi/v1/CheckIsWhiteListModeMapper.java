/*
 * Returns true only when app_data's macfilter string is exactly "allow"; a missing response or
 * app_data, an absent key or any other value gives false.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class CheckIsWhiteListModeMapper implements ApiMapper<Boolean> {
    @Override
    public Boolean transform(JSONObject response) {
        return response != null && response.optJSONObject("app_data") != null
               ? "allow".equals(response.optJSONObject("app_data").optString("macfilter")) : false;
    }
}
