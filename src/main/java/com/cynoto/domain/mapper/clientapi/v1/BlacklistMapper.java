/*
 * Builds a Blacklist from the string array app_data.maclist, wrapping each MAC in a ConnDevice
 * that has nothing else set.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.tools.Blacklist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlacklistMapper implements ApiMapper<Blacklist>{

	@Override
	public Blacklist transform(JSONObject orgObject) {
		Blacklist blacklist = new Blacklist();
		List<ConnDevice> devices = new ArrayList<ConnDevice>();
		JSONArray array = orgObject.optJSONObject("app_data").optJSONArray("maclist");
		if(array!=null&&array.length()>0){
			for(int i=0;i<array.length();i++){
				String mac = array.optString(i);
				if(mac!=null){
					ConnDevice dev = new ConnDevice();
					dev.setMac(mac);
					devices.add(dev);
				}
			}
			// The device list is attached only when maclist has at least one entry; otherwise the
			// Blacklist is returned as newly constructed.
			blacklist.setBlackDevices(devices);
		}
		return blacklist;
	}
}
