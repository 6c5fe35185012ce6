/*
 * Reads a traffic history in the same way as ConnDeviceTrafficHistoryMapper: the "cnt" sample
 * count, default 288, and the scaled "speed_map" values.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.support.uitl.TrafficUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnTrafficHistoryMapper implements ApiMapper<ConnTrafficHistory> {

	@Override
	public ConnTrafficHistory transform(JSONObject response) {
		ConnTrafficHistory connTrafficHistory = new ConnTrafficHistory();
		if(response == null || response.optJSONObject("app_data") == null){
			return connTrafficHistory;
		}
		JSONObject data = response.optJSONObject("app_data");
		
		// The count must be set before the array, since getCount() caps the array's length.
		connTrafficHistory.setCount(data.optInt("cnt", 288))
							.setTrafficArray(loadTrafficArray(data.optJSONArray("speed_map"), connTrafficHistory.getCount()));

		return connTrafficHistory;
	}
	
	/**
	 * A null or empty array gives null. Otherwise the length is min(array length, maxLength); for
	 * example 50 samples with maxLength 288 give 50 floats.
	 */
	private float[] loadTrafficArray(JSONArray jsonArray, int maxLength) {
		float[] trafficArray = null;
		if (jsonArray == null || jsonArray.length() == 0) {
			return trafficArray;
		}
		int jsonLength = jsonArray.length();
		int trafficArrayLength = jsonLength < maxLength ? jsonLength : maxLength;
		
		trafficArray = new float[trafficArrayLength];
		for(int i = 0 ; i < trafficArrayLength ; i++){
			// Non-numeric entries read as 0, and each value is divided by BASE_UNIT_8 and then
			// BASE_UNIT.
			trafficArray[i] = jsonArray.optInt(i) / TrafficUtil.BASE_UNIT_8 / TrafficUtil.BASE_UNIT;
		}
		
		return trafficArray;
	}

}
