/*
 * Reads the macfilter mode name from app_data into a BlackWhiteSheetStatus, using "deny" when the
 * key is absent.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.occhecking.BlackWhiteSheetStatus;

import org.json.JSONObject;

public class BlackWhiteSheetStatusMapper implements ApiMapper<BlackWhiteSheetStatus> {
    @Override
    public BlackWhiteSheetStatus transform(JSONObject response) {
        // Null is returned when the response or its app_data object is missing.
        BlackWhiteSheetStatus status = null;

        if (response != null) {
            JSONObject jsonObject = response.optJSONObject("app_data");
            if (jsonObject != null){
                status = new BlackWhiteSheetStatus();
                status.setTypeName(jsonObject.optString("macfilter", "deny"));
            }
        }
        return status;
    }
}
