/*
 * Reads one device's QoS settings from the "app_data" object into a DeviceSmartQos, with priority
 * code 2 and zeros as defaults. A null response or a missing "app_data" gives an unfilled object.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.DeviceSmartQos;

import org.json.JSONObject;

public class DeviceSmartQosMapper implements ApiMapper<DeviceSmartQos> {

	@Override
	public DeviceSmartQos transform(JSONObject response) {
		DeviceSmartQos lqc = new DeviceSmartQos();
		if (response == null || response.optJSONObject("app_data") == null) {
			return lqc;
		}
		
		JSONObject dataJson = response.optJSONObject("app_data");
		lqc.setPrioCode(dataJson.optInt("prio", 2))
			.setLimitUp(dataJson.optInt("up", 0))
			.setLimitDown(dataJson.optInt("down", 0))
			.setUpdateTime(dataJson.optLong("update_time", 0))
			.setStopTimeOut(dataJson.optInt("stop_timeout", 0));
		
		// These derived values read the code and timeout just set, so they must follow the setter
		// chain.
		lqc.setPrioType(lqc.getPrioCode());
		lqc.setStopTimeOutEnum(lqc.getStopTimeOut());
		
		return lqc;
	}



}
