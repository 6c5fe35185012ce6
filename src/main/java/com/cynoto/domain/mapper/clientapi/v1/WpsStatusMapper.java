/*
 * Fills one WpsStatus from a batched response. system.date.get_time supplies the router's current
 * time, and wireless.get_last_wps_status supplies the last WPS state, its start time, show time
 * and the device's MAC and name. The result is never null, and an empty WpsStatus is returned when
 * there are no results.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.WpsStatus;

import org.json.JSONArray;
import org.json.JSONObject;

public class WpsStatusMapper implements ApiMapper<WpsStatus> {

	@Override
	public WpsStatus transform(JSONObject response) {
		// Created before any check so that every path returns an object.
		WpsStatus wpsStatus = new WpsStatus();
		if (response == null || response.optJSONObject("app_data") == null
				|| response.optJSONObject("app_data").optJSONArray("results") == null
				|| response.optJSONObject("app_data").optJSONArray("results").length() <= 0) {
			return wpsStatus;
		}
		JSONArray array = response.optJSONObject("app_data").optJSONArray("results");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			// Entries lacking result.data are skipped, not treated as errors.
			if(obj==null || obj.optJSONObject("result") == null || obj.optJSONObject("result").optJSONObject("data") == null){
				continue;
			}
			String method = obj.optString("method");
			JSONObject innerObj = obj.optJSONObject("result").optJSONObject("data");
			if ("system.date.get_time".equals(method)) {
				// optLong gives 0 when time is missing.
				wpsStatus.setSysTime(innerObj.optLong("time"));
			} else if ("wireless.get_last_wps_status".equals(method)) {
				// default_open_time is stored as the show time. Missing numbers read as 0 and
				// missing strings as "".
				wpsStatus.setWpsStatus(innerObj.optString("last_wps_status"))
						.setStartTime(innerObj.optLong("last_wps_start_time"))
						.setShowTime(innerObj.optLong("default_open_time"))
						.setLastWpsMac(innerObj.optString("last_wps_mac"))
						.setLastWpsDeviceName(innerObj.optString("last_wps_device_name"));
			}

		}

		return wpsStatus;
	}

}
