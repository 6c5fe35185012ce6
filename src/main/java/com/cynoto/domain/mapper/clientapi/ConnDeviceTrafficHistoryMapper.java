/*
 * Reads a device's traffic history: a sample count and a "speed_map" array scaled into floats,
 * with the array cut to at most the count.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.support.uitl.TrafficUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnDeviceTrafficHistoryMapper implements ApiMapper<ConnTrafficHistory> {

	@Override
	public ConnTrafficHistory transform(JSONObject response) {
		ConnTrafficHistory connTrafficHistory = new ConnTrafficHistory();
		if(response == null || response.optJSONObject("app_data") == null){
			return connTrafficHistory;
		}
		JSONObject data = response.optJSONObject("app_data");
		
		// "cnt" defaults to 288 and is stored first, because getCount() supplies the length cap
		// for loadTrafficArray.
		connTrafficHistory.setCount(data.optInt("cnt", 288))
							.setTrafficArray(loadTrafficArray(data.optJSONArray("speed_map"), connTrafficHistory.getCount()));

		return connTrafficHistory;
	}
	
	/**
	 * Returns null for a missing or empty array. Otherwise the length is the smaller of the two,
	 * so 300 samples with cnt 288 give 288 floats and 100 samples give 100.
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
			// Each entry is read as an int, 0 if not numeric, then divided by BASE_UNIT_8 and
			// after that by BASE_UNIT.
			trafficArray[i] = jsonArray.optInt(i) / TrafficUtil.BASE_UNIT_8 / TrafficUtil.BASE_UNIT;
		}
		
		return trafficArray;
	}

}
