/*
 * Builds a User carrying only the token and its expiry from trans_data after a password reset, and
 * returns null when the response or trans_data is missing.
 */
package com.cynoto.domain.mapper.user.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.user.User;

import org.json.JSONObject;

/**
 * <h3>verification 功能说明: 重置密码</h3>
 */
public class UserResetPasswordMapper implements ApiMapper<User> {

    @Override
    public User transform(JSONObject response) {

        User user = null;
        if (response != null) {

            JSONObject trans_data = response.optJSONObject("trans_data");
            if (trans_data != null) {
                user = new User();
                user.setToken(trans_data.optString("token"));
                // A missing expire gives 0.
                user.setTokenExpiredTime(trans_data.optLong("expire"));
            }

        }

        return user;
    }

}
