/*
 * Lists the transmit-power modes a device supports, one key and txpwr_val pair per entry of
 * app_data.txpwr_list. The result is never null: a null reply, missing app_data or missing
 * txpwr_list gives an empty list.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.WiFiSignalMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取设备支持的信号强度列表解析
 */
public class SupportWiFiSignalModeListMapper implements ApiMapper<List<WiFiSignalMode>> {

	@Override
	public List<WiFiSignalMode> transform(JSONObject response) {
		List<WiFiSignalMode> signalModeList = new ArrayList<WiFiSignalMode>();
		
		if(null == response){
			return signalModeList;
		}
		
		JSONObject appData = response.optJSONObject("app_data");
		JSONArray txpwrList = null == appData ? null : appData.optJSONArray("txpwr_list");
		
		if(null != txpwrList){
			for(int i = 0; i < txpwrList.length(); i++){
				JSONObject twpwrObj = txpwrList.optJSONObject(i);
				WiFiSignalMode mode = new WiFiSignalMode();
				mode.setKey(twpwrObj.optString("key"));
				// optInt stores 0 when txpwr_val is missing or not a number.
				mode.setVal(twpwrObj.optInt("txpwr_val"));
				signalModeList.add(mode);
			}
		}
		
		return signalModeList;
	}

}
