/*
 * Reads app_data.changeable and returns true only when it equals 1; a null input, missing app_data
 * or empty app_data object gives false.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class DeviceCanChangeModeMapper implements ApiMapper<Boolean>{

	@Override
	public Boolean transform(JSONObject orgObject) {
		if(orgObject!=null&&orgObject.optJSONObject("app_data")!=null){
			JSONObject app_data = orgObject.optJSONObject("app_data");
			if(app_data.length()>0){
				return app_data.optInt("changeable",0)==1?true:false;
			}
		}
		
		return false;
	}

}
