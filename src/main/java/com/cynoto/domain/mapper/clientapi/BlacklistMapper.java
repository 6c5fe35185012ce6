/*
 * Reads the blacklist state flag and the blacklisted devices from the "app_data" object into a
 * Blacklist. A null response or a missing "app_data" returns a new, unfilled Blacklist.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.tools.Blacklist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlacklistMapper implements ApiMapper<Blacklist> {

	@Override
	public Blacklist transform(JSONObject response) {
		Blacklist blacklist = new Blacklist();
		List<ConnDevice> blackDevices = new ArrayList<ConnDevice>();
		
		if (response == null || response.optJSONObject("app_data") == null) {
			return blacklist;
		}
		
		if (response.optJSONObject("app_data") != null) {
			// The blacklist counts as running only when "black_list_state" is 1.
			boolean isRunning = response.optJSONObject("app_data").optInt("black_list_state", 0) == 1;
			blacklist.setIsRunning(isRunning);
		}
		
		JSONArray jsonArray = response.optJSONObject("app_data").optJSONArray("black_list");
		// Without a "black_list" array, setBlackDevices is never called; an empty array gives an
		// empty list.
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dataJson = jsonArray.optJSONObject(i);
				// Entries that are not objects are skipped, and a missing "device_model" becomes
				// an empty model.
				if (dataJson != null) {
					ConnDevice connDevice = new ConnDevice();
					connDevice.setMac(dataJson.optString("mac", ""))
							.setName(dataJson.optString("name", ""))
							.setModel(dataJson.optString("device_model", ""));
					blackDevices.add(connDevice);
				}
			}
			blacklist.setBlackDevices(blackDevices);
		}
		
		return blacklist;
	}
	
}
