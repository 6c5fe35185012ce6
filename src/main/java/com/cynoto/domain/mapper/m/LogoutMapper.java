/*
 * Passes the logout response, including null, through unchanged as the mapped result.
 */
package com.cynoto.domain.mapper.m;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class LogoutMapper implements ApiMapper<JSONObject> {

	@Override
	public JSONObject transform(JSONObject response) {

		return response;
	}

}
