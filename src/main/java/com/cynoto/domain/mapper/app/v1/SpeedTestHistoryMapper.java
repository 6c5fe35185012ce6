/*
 * Converts the "trans_data" array into SpeedTestHistory records, each holding the test time string
 * and the up and down values.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.SpeedTestHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析后台返回的测速历史记录格式数据. 
 */
public class SpeedTestHistoryMapper implements ApiMapper<List<SpeedTestHistory>> {
	
	@Override
	public List<SpeedTestHistory> transform(JSONObject response) {
		List<SpeedTestHistory> dataList;
		if(response == null || response.optJSONArray("trans_data") == null || response.optJSONArray("trans_data").length() == 0){
			// A null response or a missing or empty array returns null rather than an empty list.
			dataList = null;
		} else {
			dataList = new ArrayList<SpeedTestHistory>();
			JSONArray array = response.optJSONArray("trans_data");
			SpeedTestHistory data = null;
			JSONObject obj;
			for(int i=0; i<array.length(); i++){
				obj = array.optJSONObject(i);
				if (null != obj) {
					data = new SpeedTestHistory();
					// Missing "up" or "down" values read as 0, and a missing "create_time" reads
					// as an empty string.
					data.setTestTime(obj.optString("create_time")).
					setTestUp(obj.optLong("up")).
					setTestDown(obj.optLong("down"));
					dataList.add(data);
				}
			}
		}
		return dataList;
	}
}
