/*
 * Extracts the avatar address stored under key "b" inside the response's "url" object, returning
 * null when "url" is absent or JSON null.
 */
package com.cynoto.domain.mapper.user;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class UserAvatarMapper implements ApiMapper<String> {

	@Override
	public String transform(JSONObject response) {
		if (!response.isNull("url"))
			return response.optJSONObject("url").optString("b");
		else
			return null;
	}
}
