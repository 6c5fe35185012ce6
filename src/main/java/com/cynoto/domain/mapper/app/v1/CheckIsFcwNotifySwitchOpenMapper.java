/*
 * Reports the notification switch as open when "trans_data.status" is anything but 1. A missing
 * "trans_data" object gives false.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class CheckIsFcwNotifySwitchOpenMapper implements ApiMapper<Boolean> {

    @Override
    public Boolean transform(JSONObject trans_data) {
        boolean result = false;
        if (trans_data != null && trans_data.optJSONObject("trans_data") != null) {
            // The comparison is inverted: status 1 gives false, while 0 or a missing status gives
            // true.
            result = trans_data.optJSONObject("trans_data").optInt("status") != 1;
        }
        return result;
    }
}
