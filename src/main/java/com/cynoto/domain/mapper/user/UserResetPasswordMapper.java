/*
 * Builds a User holding the "token" string and the "expire" value of a response; a null response
 * gives null.
 */
package com.cynoto.domain.mapper.user;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.user.User;

import org.json.JSONObject;

public class UserResetPasswordMapper implements ApiMapper<User> {

	@Override
	public User transform(JSONObject response) {
		User user = null;
		if (response != null) {
			user = new User();
			// optString and optLong fall back to an empty token and 0 expiry when the keys are
			// missing, rather than failing.
			user.setToken(response.optString("token"));
			user.setTokenExpiredTime(response.optLong("expire"));
		}
		return user;
	}
}
