/*
 * Builds one DeviceSmartQos per object in the "app_data" array, reading the MAC, priority code, up
 * and down limits, update time and stop timeout. A null response or a missing or empty array
 * yields an empty list.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.DeviceSmartQos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllDeviceSmartQosMapper implements ApiMapper<List<DeviceSmartQos>> {

	@Override
	public List<DeviceSmartQos> transform(JSONObject response) {
		List<DeviceSmartQos> allDeviceSmartQos = new ArrayList<DeviceSmartQos>();
		if (response == null || response.optJSONArray("app_data") == null || response.optJSONArray("app_data").length() == 0) {
			return allDeviceSmartQos;
		}
		
		JSONArray jsonArray = response.optJSONArray("app_data");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject dataJson = jsonArray.optJSONObject(i);
			if (dataJson != null) {
				DeviceSmartQos lqc = new DeviceSmartQos();
				// Absent fields fall back to priority code 2 and to zero for the limits, time and
				// timeout.
				lqc.setDeviceMac(dataJson.optString("mac", ""))
					.setPrioCode(dataJson.optInt("prio", 2))
					.setLimitUp(dataJson.optInt("up", 0))
					.setLimitDown(dataJson.optInt("down", 0))
					.setUpdateTime(dataJson.optLong("update_time", 0))
					.setStopTimeOut(dataJson.optInt("stop_timeout", 0));
				
				// The derived priority type and timeout enum are computed from the values just
				// set, so these two calls must stay after the setter chain.
				lqc.setPrioType(lqc.getPrioCode());
				lqc.setStopTimeOutEnum(lqc.getStopTimeOut());
				
				allDeviceSmartQos.add(lqc);
			}
		}
		
		return allDeviceSmartQos;
	}

}
