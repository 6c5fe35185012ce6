/*
 * Turns a response whose app_data is a JSON array into a list of ConnDevice entries that carry
 * only a MAC and a NotifyType. Entries that are not JSON objects are skipped, and a null input or
 * a missing, non-array or empty app_data yields an empty list.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.pushmsg.NotifyType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllDeviceNotifyTypeMapper implements ApiMapper<List<ConnDevice>>{
	@Override
	public List<ConnDevice> transform(JSONObject orgObject) {
		List<ConnDevice> devices = new ArrayList<ConnDevice>();
		if(orgObject!=null&&orgObject.optJSONArray("app_data")!=null&&orgObject.optJSONArray("app_data").length()>0){
			JSONArray appArray = orgObject.optJSONArray("app_data");
			for(int i=0;i<appArray.length();i++){
				JSONObject jsonObject = appArray.optJSONObject(i);
				if(jsonObject!=null){
					ConnDevice dev = new ConnDevice();
					// A missing notify_type or mac becomes the empty string before
					// NotifyType.valueOfType and setMac see it.
					dev.setNotifyType(NotifyType.valueOfType(jsonObject.optString("notify_type",""))).setMac(jsonObject.optString("mac",""));;
					devices.add(dev);
				}
			}
		}
		return devices;
	}

}
