/*
 * Reports whether the speed-up tool is active, treating an empty or all-zero MAC in app_data as
 * idle; without app_data a default ToolStatusTag is returned.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.ToolStatusTag;

import org.json.JSONObject;

/**
 * 系统加速工具的当前状态解析
 */
public class SpeedUpStatusMapper implements ApiMapper<ToolStatusTag> {

	@Override
	public ToolStatusTag transform(JSONObject response) {
		ToolStatusTag statusTag = new ToolStatusTag();
		if(response!=null && response.optJSONObject("app_data")!=null){
			String speedUpDeviceMac = response.optJSONObject("app_data").optString("mac", "");
			boolean isSpeedUpRunning = false;
			// For example, "00:00:00:00:00:00" gives false while any other non-empty MAC gives
			// true; the MAC is stored either way.
			if(speedUpDeviceMac==null || speedUpDeviceMac.equals("") || speedUpDeviceMac.equals("00:00:00:00:00:00")){
				isSpeedUpRunning = false;
			}else{
				isSpeedUpRunning = true;
			}

			// 是否正在加速、获取正在加速的设备MAC地址
			statusTag.setSpeedUpRunning(isSpeedUpRunning)
				.setSpeedUpDeviceMac(speedUpDeviceMac);
		}
		return statusTag;
	}

}
