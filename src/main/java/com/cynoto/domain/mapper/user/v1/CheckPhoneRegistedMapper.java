/*
 * Reads whether a phone number is registered. It answers true only when code and trans_code are
 * both the string "0" and trans_data.is_registered equals 1, and gives false for every other
 * shape, including null or empty input.
 */
package com.cynoto.domain.mapper.user.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

/**
 * <h3>verification 功能说明: 手机号码是否已注册</h3>
 */
public class CheckPhoneRegistedMapper implements ApiMapper<Boolean> {

    @Override
    public Boolean transform(JSONObject response) {
        boolean isRegistered = false;
        if (response != null && response.length() > 0) {
            String code = response.optString("code", "");
            String trans_code = response.optString("trans_code", "");
            if ("0".equals(code) && "0".equals(trans_code)) {
                JSONObject dataJs = response.optJSONObject("trans_data");
                if (dataJs != null && dataJs.length() > 0) {
                    // optInt yields 0 for a missing key, so an absent flag reads as not
                    // registered.
                    if(dataJs.optInt("is_registered") == 1){
                        isRegistered = true;
                    }else{
                        isRegistered = false;
                    }
                }
            }
        }
        return isRegistered;
    }

}
