/*
 * Returns whether app_data's status equals 1, and returns true when the response or app_data is
 * missing; an absent status key reads as 0 and so gives false.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class CheckIsAllowDeviceLinkMapper implements ApiMapper<Boolean> {
    @Override
    public Boolean transform(JSONObject response) {
        return response != null && response.optJSONObject("app_data") != null
               ? response.optJSONObject("app_data").optInt("status") == 1 : true;
    }
}
