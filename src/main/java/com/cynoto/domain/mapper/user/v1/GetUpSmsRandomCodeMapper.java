/*
 * Returns the "rand_code" string from the response's "trans_data" object, or null when the
 * response or that object is missing.
 */
package com.cynoto.domain.mapper.user.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class GetUpSmsRandomCodeMapper implements ApiMapper<String>{

	@Override
	public String transform(JSONObject response) {

		String randomCode = null;
		if (response != null) {
			
			JSONObject trans_data = response.optJSONObject("trans_data");
			if (trans_data != null) {
				// optString yields an empty string, not null, when "rand_code" is absent.
				randomCode = trans_data.optString("rand_code");
			}
			
		}
		return randomCode;
	}
}
