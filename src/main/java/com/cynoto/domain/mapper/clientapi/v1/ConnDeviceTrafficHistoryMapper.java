/*
 * Builds a ConnTrafficHistory from app_data: cnt gives the sample count, 288 when absent, and
 * speed_map becomes a float array capped at that count.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnTrafficHistory;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnDeviceTrafficHistoryMapper implements ApiMapper<ConnTrafficHistory>{

	@Override
	public ConnTrafficHistory transform(JSONObject jsonParams) {
		ConnTrafficHistory model = new ConnTrafficHistory();
		if(jsonParams == null || jsonParams.optJSONObject("app_data") == null)
			return model;
		JSONObject tempObj = jsonParams.optJSONObject("app_data");
		model.setCount(tempObj.optInt("cnt", 288))
		.setTrafficArray(loadTrafficArray(tempObj.optJSONArray("speed_map"), model.getCount()));
		return model;
	}
	
	private float[] loadTrafficArray(JSONArray array, int defaltCount){
		// A missing or empty speed_map leaves the traffic array null.
		if(array == null || array.length() == 0)
			return null;
		int tempCount = array.length();
		// Keeps the smaller of the two lengths: 300 samples with cnt 288 keep the first 288, while
		// 100 samples keep all 100.
		tempCount = tempCount < defaltCount ? tempCount : defaltCount;
		float[] trafficArray = new float[tempCount];
		for(int i = 0; i< tempCount; i++){
			// Both divisions are done in float, so 16999 gives about 2.125.
			trafficArray[i] = array.optInt(i) / 8f / 1000f;
		}
		return trafficArray;
	}

}
