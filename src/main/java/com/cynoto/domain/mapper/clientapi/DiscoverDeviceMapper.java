/*
 * Lists devices from "app_data.list" with their bind state, bind permission, connection type, MAC,
 * name and model. A null response or a missing or empty list gives an empty list.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class DiscoverDeviceMapper implements ApiMapper<List<ConnDevice>> {

	@Override
	public List<ConnDevice> transform(JSONObject response) {
		List<ConnDevice> dataList = new ArrayList<ConnDevice>();
		if(response == null || response.optJSONObject("app_data") == null
				 || response.optJSONObject("app_data").optJSONArray("list") == null
				 || response.optJSONObject("app_data").optJSONArray("list").length() == 0){
			return dataList;
		}
		JSONArray list = response.optJSONObject("app_data").optJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject dataJson = list.optJSONObject(i);
			// Entries that are not objects are skipped.
			if (dataJson != null) {
				ConnDevice connDevice = new ConnDevice();
				// Both flags are true only for the value 1. "type" has no explicit default, so
				// org.json gives an empty string when it is absent.
				connDevice.setIsBinded(dataJson.optInt("bind_state", 0) == 1) 
						 .setIsAllowBind(dataJson.optInt("allow_bind", 0) == 1)
						 .setConnType(dataJson.optString("type"))
						 .setMac(dataJson.optString("mac", ""))
						 .setName(dataJson.optString("name", ""))
						 .setModel(dataJson.optString("device_model", ""));
				dataList.add(connDevice);
			}
		}
		
		return dataList;
	}
}
