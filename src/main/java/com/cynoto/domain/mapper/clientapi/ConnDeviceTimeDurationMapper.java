/*
 * Turns an app_data reply into one device's connection-time summary. The MAC and total time come
 * from the top level, and the record array gives one online/offline time pair per entry. A new
 * object is always returned, so callers never get null, and missing fields fall back to an empty
 * string or zero.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDeviceTimeDuration;
import com.cynoto.domain.model.inter.ConnTimeDuration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnDeviceTimeDurationMapper implements ApiMapper<ConnDeviceTimeDuration>{
	@Override
	public ConnDeviceTimeDuration transform(JSONObject response) {
		ConnDeviceTimeDuration deviceTimeDuration = new ConnDeviceTimeDuration();
		List<ConnTimeDuration> timeArray = new ArrayList<ConnTimeDuration>();
		if(null != response && null != response.optJSONObject("app_data")){
			JSONObject appData = response.optJSONObject("app_data");
			deviceTimeDuration.setMac(appData.optString("mac", "")).setTotalTime(appData.optInt("totaltime", 0));
			JSONArray jsonArray = appData.optJSONArray("record");
			// The list is attached only when record has at least one entry; an absent or empty
			// array means this method never sets the time-duration list.
			if(null != jsonArray && jsonArray.length()!=0){
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					// Array entries that are not JSON objects are skipped, so the list can be
					// shorter than the record array.
					if (null != jsonObj) {
						ConnTimeDuration timeDuration = new ConnTimeDuration();
						timeDuration.setOnlineTime(jsonObj.optLong("onlinetime", 0)).setOfflineTime(jsonObj.optLong("offlinetime", 0));
						timeArray.add(timeDuration);
					}				
				}
				deviceTimeDuration.setTimeDurationList(timeArray);
			}
		}
		return deviceTimeDuration;
	}

}
