/*
 * Turns a response whose "app_data" is an array into a list of ConnDevice objects that carry only
 * a MAC and a notify type. A null response, a missing array or an empty array gives an empty,
 * non-null list.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.pushmsg.NotifyType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllDeviceNotifyTypeMapper implements ApiMapper<List<ConnDevice>> {

	@Override
	public List<ConnDevice> transform(JSONObject response) {
		List<ConnDevice> allDeviceNotifyTypes = new ArrayList<ConnDevice>();
		if (response == null || response.optJSONArray("app_data") == null || response.optJSONArray("app_data").length() <= 0) {
			return allDeviceNotifyTypes;
		}
		
		JSONArray jsonArray = response.optJSONArray("app_data");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject dataJson = jsonArray.optJSONObject(i);
			// Array entries that are not JSON objects are skipped, so the list can be shorter than
			// the array.
			if (dataJson != null) {
				ConnDevice connDevice = new ConnDevice();
				// A missing "notify_type" is passed to NotifyType.valueOfType as an empty string,
				// and a missing "mac" becomes "".
				connDevice.setNotifyType(NotifyType.valueOfType(dataJson.optString("notify_type", ""))).setMac(dataJson.optString("mac", ""));
				allDeviceNotifyTypes.add(connDevice);
			}
		}
		
		return allDeviceNotifyTypes;
	}
	
}
