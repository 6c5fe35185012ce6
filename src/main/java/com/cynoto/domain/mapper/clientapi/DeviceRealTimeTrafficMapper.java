/*
 * Reads current down and up traffic from "app_data" into a ConnDevice, each value divided by
 * TrafficUtil.BASE_UNIT. A null response or a missing "app_data" gives an empty ConnDevice.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.support.uitl.TrafficUtil;

import org.json.JSONObject;

public class DeviceRealTimeTrafficMapper implements ApiMapper<ConnDevice> {

	@Override
	public ConnDevice transform(JSONObject response) {
		ConnDevice connDevice = new ConnDevice();
		if (response == null || response.optJSONObject("app_data") == null) {
			return connDevice;
		}
		
		JSONObject data = response.optJSONObject("app_data");
		// Absent values read as 0.
		connDevice.setTrafficDown(data.optLong("down", 0) / TrafficUtil.BASE_UNIT)
					.setTrafficUp(data.optLong("up", 0) / TrafficUtil.BASE_UNIT);
		return connDevice;
	}

}
