/*
 * Identity mapper that hands back the response JSON object unchanged.
 */
package com.cynoto.domain.mapper;

import org.json.JSONObject;

public class DefaultMapper implements ApiMapper<JSONObject>{

	@Override
	public JSONObject transform(JSONObject response) {
		return response;
	}

}
