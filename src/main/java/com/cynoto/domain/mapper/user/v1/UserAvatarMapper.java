/*
 * Returns the "b" entry of trans_data as the avatar URL, or null when the response or trans_data
 * is missing.
 */
package com.cynoto.domain.mapper.user.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

/**
 * 
 * <h3> description 功能说明: 用户信息获取头像</br>
 */
public class UserAvatarMapper implements ApiMapper<String> {

    @Override
    public String transform(JSONObject response) {

        return response != null && response.optJSONObject("trans_data") != null
                ? response.optJSONObject("trans_data").optString("b") : null;
    }

}
