/*
 * Parses a device's online history into a ConnDeviceTimeDuration holding its MAC, a total time and
 * a list of online/offline time pairs. A missing app_data yields an empty model rather than null.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDeviceTimeDuration;
import com.cynoto.domain.model.inter.ConnTimeDuration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnDeviceTimeDurationMapper implements ApiMapper<ConnDeviceTimeDuration> {

	@Override
	public ConnDeviceTimeDuration transform(JSONObject jsonParams) {
    	ConnDeviceTimeDuration model = new ConnDeviceTimeDuration();
    	List<ConnTimeDuration> timeArray = new ArrayList<ConnTimeDuration>();;
    	
		if(jsonParams == null || jsonParams.optJSONObject("app_data") == null)
			return model;
		JSONObject tempObj = jsonParams.optJSONObject("app_data");
    	model.setMac(tempObj.optString("mac", ""))
    			.setTotalTime(tempObj.optInt("totaltime", 0) / 60);
    	JSONArray array = tempObj.optJSONArray("record");
    	// With no records, setTimeDurationList is never called, so the model keeps whatever list
    	// it was constructed with.
    	if(array == null || array.length() == 0)
   			return model;
    	for (int i = 0; i < array.length(); i++) {
    		tempObj = array.optJSONObject(i);
    		if(tempObj == null)
    			continue;
    		ConnTimeDuration tempDuration = new ConnTimeDuration();
    		tempDuration.setOnlineTime(tempObj.optLong("onlinetime", 0)).
    		setOfflineTime(tempObj.optLong("offlinetime", 0));
    		timeArray.add(tempDuration);
		}
    	model.setTimeDurationList(timeArray);
    	
		return model;
	}

}
