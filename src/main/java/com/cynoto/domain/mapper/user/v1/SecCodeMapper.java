/*
 * Pulls the image captcha string from trans_data.img and returns an empty string, never null, when
 * the response, trans_data or img is missing or empty.
 */
package com.cynoto.domain.mapper.user.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

/**
 * <h3> description 功能说明: 获取图片验证码</br>
 */
public class SecCodeMapper implements ApiMapper<String> {

    @Override
    public String transform(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject trans_data = response.optJSONObject("trans_data");
            if (trans_data != null && trans_data.length() > 0) {
                return trans_data.optString("img", "");
            }
        }
        return "";
    }

}
