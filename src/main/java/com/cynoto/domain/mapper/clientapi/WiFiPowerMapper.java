/*
 * Maps app_data.txpwr to a WiFiPower through fromKey; a missing app_data or txpwr raises
 * JSONException, which is swallowed, so null is returned.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.WiFiPower;

import org.json.JSONException;
import org.json.JSONObject;

public class WiFiPowerMapper implements ApiMapper<WiFiPower>{

	@Override
	public WiFiPower transform(JSONObject response) {
		WiFiPower wPower = null;
		try {
			String key = response.getJSONObject("app_data").getString("txpwr");
			wPower = WiFiPower.fromKey(key);
		} catch (JSONException e) {
		}
		return wPower;
	}
	
	
}
