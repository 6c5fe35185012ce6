/*
 * Returns the trans_data string of a response only when both code and trans_code are the string
 * "0".
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class RamdomCodeMapper implements ApiMapper<String> {
	@Override
	public String transform(JSONObject response) {

		if (response != null && response.length() > 0) {
			String code = response.optString("code");
			String trans_code = response.optString("trans_code");
			if (code != null && trans_code != null) {
				if ("0".equals(code) && "0".equals(trans_code)) {
					String randomCode = response.optString("trans_data");
					if (randomCode != null && randomCode.length() > 0) {
						return randomCode;
					}
				}
			}
		}
		// An empty string, not null, signals every failure: a null or empty response, any other
		// code value, or a blank trans_data.
		return "";

	}
}
