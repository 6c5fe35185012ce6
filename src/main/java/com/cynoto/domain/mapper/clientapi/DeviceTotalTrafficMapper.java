/*
 * Reads a device's total down and up traffic, each divided by TrafficUtil.BASE_UNIT, and its MAC
 * from "app_data" into a ConnDevice. Without "app_data", the ConnDevice is left unfilled.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.support.uitl.TrafficUtil;

import org.json.JSONObject;

public class DeviceTotalTrafficMapper implements ApiMapper<ConnDevice> {

	@Override
	public ConnDevice transform(JSONObject response) {
		ConnDevice connDevice = new ConnDevice();
		if(response == null || response.optJSONObject("app_data") == null){
			return connDevice;
		}
		
		JSONObject data = response.optJSONObject("app_data");
		connDevice.setTrafficTotalDown(data.optLong("down", 0) / TrafficUtil.BASE_UNIT)
				.setTrafficTotalUp(data.optLong("up", 0) / TrafficUtil.BASE_UNIT);
		// A missing MAC is stored as an empty string.
		connDevice.setMac(data.optString("mac", ""));
		
		return connDevice;
	}

}
