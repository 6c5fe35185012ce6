/*
 * Collects the device id, name and icon URL of each entry in trans_data.device_list into a list
 * that is never null. The list is empty when the response, trans_data or device_list is missing or
 * empty.
 */
package com.cynoto.domain.mapper.openapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.SmartConnectDevInfos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 智能连接相关
 */
public class SmartConnectDevInfoMapper implements ApiMapper<List<SmartConnectDevInfos>>{

	
	
	@Override
	public List<SmartConnectDevInfos> transform(JSONObject response) {
		
		List<SmartConnectDevInfos> devList = new ArrayList<SmartConnectDevInfos>();
		
		if(response != null && response.optJSONObject("trans_data") != null){
			
			JSONArray device_list = response.optJSONObject("trans_data").optJSONArray("device_list");
			
			if(device_list != null && device_list.length() > 0){
				int deviceListLength = device_list.length();
				for(int i = 0; i < deviceListLength; i++){
					JSONObject js = device_list.optJSONObject(i);
					// Entries that are not objects, or are empty objects, are skipped, and missing
					// fields become empty strings.
					if(js != null && js.length() > 0){
						
						SmartConnectDevInfos info = new SmartConnectDevInfos();
						
						info.setDevId(js.optString("device_id", ""));
						info.setDevName(js.optString("device_name", ""));
						info.setDevIconUrl(js.optString("icon", ""));
						devList.add(info);
						
					}
				}
			}
			
			
		}
		
		
		
		return devList;
	}

}
