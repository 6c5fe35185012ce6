/*
 * Reads notify_type from app_data, returning null when the reply or app_data is absent and an
 * empty string when only notify_type is missing.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class DeviceNotifyTypeMapper implements ApiMapper<String> {

	@Override
	public String transform(JSONObject response) {
		if (null == response || null == response.optJSONObject("app_data")) {
			return null;
		}

		return response.optJSONObject("app_data").optString("notify_type", "");
	}

}
