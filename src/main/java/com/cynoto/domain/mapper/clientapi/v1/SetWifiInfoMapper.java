/*
 * Reduces a batched set-Wi-Fi response to one success flag: it starts true and returns false at
 * the first per-method result whose "code" is not "0".
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetWifiInfoMapper implements ApiMapper<Boolean> {

	@Override
	public Boolean transform(JSONObject response) {

		boolean isSucess = true;
		
		if (response != null) {

			String code = response.optString("code", "");
			String app_code = response.optString("app_code", "");

			// Both top-level codes must be "0" for the per-method results to be examined;
			// otherwise nothing below runs and the default true is returned.
			if ("0".equals(code) && "0".equals(app_code)) {

				JSONObject appData = response.optJSONObject("app_data");
				if (appData != null && appData.length() > 0) {
					
					JSONArray results = appData.optJSONArray("results");
					if (results != null && results.length() > 0) {
						
						int resultsLength = results.length();
						for (int i = 0; i < resultsLength; i++) {
							
							JSONObject tempJson = results.optJSONObject(i);
							if (tempJson != null && tempJson.length() > 0) {
								
								JSONObject result = tempJson.optJSONObject("result");
								// An empty or missing result object is skipped rather than counted
								// as a failure.
								if (result != null && result.length() > 0) {
									String singleCode = result.optString("code", "");
									if (!("0".equals(singleCode))) {
										
										isSucess  = false;
										return isSucess;
									}
								}
							}
						}
					}
				}
			}
		}
		
		return isSucess;
	}
}
