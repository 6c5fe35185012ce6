/*
 * Returns trans_data as a string: empty when it is absent, its JSON text if it is an object, or
 * null for a null response.
 */
package com.cynoto.domain.mapper.user.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

/**
 *
 * <h3> description 功能说明: 上行短信随机字符串获取数据</br>
 */
public class GetUpSmsRandomCode4ResetTwxPwdMapper implements ApiMapper<String> {

    @Override
    public String transform(JSONObject response) {

        String randomCode = null;
        if (response != null) {
            randomCode = response.optString("trans_data");

        }

        return randomCode;
    }

}
