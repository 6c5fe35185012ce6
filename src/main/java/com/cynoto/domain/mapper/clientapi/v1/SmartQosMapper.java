/*
 * Reads the smart speed-limit settings from app_data into a SmartQos; without app_data the default
 * SmartQos is returned unchanged.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.SmartQos;

import org.json.JSONObject;

/**
 * 智能限速开启
 */
public class SmartQosMapper implements ApiMapper<SmartQos> {

	@Override
	public SmartQos transform(JSONObject response) {
		SmartQos smartQos = new SmartQos();
		if(response!=null && response.optJSONObject("app_data")!=null){
			// Bandwidths are integer-divided by 1000, so 2500 becomes 2 and any value under 1000
			// becomes 0.
			JSONObject object = response.optJSONObject("app_data");
			// 是否已开启智能限速、限速模式、访客最小保证带宽
			smartQos
				.setIsRunning(object.optBoolean("active", false))//是否已开启智能限速
				.setMode(object.optInt("mode", 1))//限速模式
				.setTotalUp(object.optInt("total_up", 0)/1000)//上传总带宽
				.setTotalDown(object.optInt("total_down", 0)/1000)//下载总带宽
				.setGuestUp(object.optInt("guest_up", 0)/1000)//访客上传带宽最小保证
				.setGuestDown(object.optInt("guest_down", 0)/1000);//访客下载最小保证
				
				// Runs after the chain so the mode type follows the parsed mode, which defaults to
				// 1.
				smartQos.setModeType(smartQos.getMode());
		}
		return smartQos;
	}
}
