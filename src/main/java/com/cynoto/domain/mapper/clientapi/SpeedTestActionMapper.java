/*
 * Returns app_data.actid: null when the reply is null or app_data is missing or JSON null, and an
 * empty string when actid is absent.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class SpeedTestActionMapper implements ApiMapper<String> {

	@Override
	public String transform(JSONObject response) {
		if(null == response || response.isNull("app_data")){
			return null;
		}
		return response.optJSONObject("app_data").optString("actid");
	}

}
