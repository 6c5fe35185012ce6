/*
 * Extracts rand_code from the trans_data object, returning null when the response or trans_data is
 * missing.
 */
package com.cynoto.domain.mapper.user.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

/**
 *
 * <h3> description 功能说明: 通过短信获取登陆的随机串</br>
 */
public class GetUpSmsRandomCode4BindTelMapper implements ApiMapper<String> {

    @Override
    public String transform(JSONObject response) {

        String randomCode = null;
        if (response != null && response.optJSONObject("trans_data") != null) {

            // If trans_data holds no rand_code, the result is an empty string, not null.
            randomCode = response.optJSONObject("trans_data").optString("rand_code");

        }

        return randomCode;
    }

}
