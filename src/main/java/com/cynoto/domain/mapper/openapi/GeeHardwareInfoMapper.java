/*
 * Turns the "data" object into a GeeHardwareInfo tagged with the device model given to the
 * constructor, and stores it through ClientDataManager.
 */
package com.cynoto.domain.mapper.openapi;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.GeeHardwareInfo;

import org.json.JSONObject;

public class GeeHardwareInfoMapper implements ApiMapper<GeeHardwareInfo> {
	
	/**
	 * Not read from the response; it is copied into every GeeHardwareInfo this instance builds.
	 */
	private String deviceModel;
	
	
	public GeeHardwareInfoMapper(String deviceModel){
		this.deviceModel = deviceModel;
	}

	@Override
	public GeeHardwareInfo transform(JSONObject response) {
		GeeHardwareInfo hardwareInfo = null;
		if(response != null){
			JSONObject data = response.optJSONObject("data");
			if(data != null){
				String name = data.optString("name", "");
				if(!TextUtils.isEmpty(name)){
					hardwareInfo = new GeeHardwareInfo();
					hardwareInfo.setDeviceModel(deviceModel);
					hardwareInfo.setMemory(data.optString("memory", ""));
					hardwareInfo.setFlashMemory(data.optString("flashmemory", ""));
					hardwareInfo.setMemoryType(data.optString("memorytype", ""));
					hardwareInfo.setClockSpeed(data.optString("clockspeed", ""));
					hardwareInfo.setName(name);
				}
				
				// Runs whenever data exists, so a data object with an empty name stores null; a
				// missing response or data object stores nothing.
				ClientDataManager.saveHardwareInfo(hardwareInfo);
			}
		}
		return hardwareInfo;
	}

}
