/*
 * Returns true only when app_data has support equal to 1 and state equal to 1; a missing response,
 * a missing app_data or a missing key gives false.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class CheckIsHnatRunningMapper implements ApiMapper<Boolean> {
    @Override
    public Boolean transform(JSONObject response) {
        boolean isHnatOpened = false;
        if(response != null && response.optJSONObject("app_data") != null){
            JSONObject obj = response.optJSONObject("app_data");
            isHnatOpened = obj.optInt("support") == 1 && obj.optInt("state") == 1;
        }
        return isHnatOpened;
    }
}
