/*
 * Reads the trans_data object of a response into a SpeedUpPluginData, and returns null when the
 * response or that object is absent.
 */
package com.cynoto.domain.mapper.m.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.SpeedUpPluginData;

import org.json.JSONObject;

public class GetSpeedUpPluginMapper implements ApiMapper<SpeedUpPluginData>{

	@Override
	public SpeedUpPluginData transform(JSONObject response) {
		// 解析结果
		SpeedUpPluginData data = null;
		if (null != response && null != response.optJSONObject("trans_data")) {
			data = new SpeedUpPluginData();
			JSONObject obj = response.optJSONObject("trans_data");
			// Only a support_speed_up of exactly 1 counts as supported; a missing or other value
			// gives false, and a missing down_threshold gives 0.
			data.setSupportSpeedUp(1 == obj
					.optInt("support_speed_up")?true:false)
					.setSid(obj.optString("sid"))
					.setRedirectUrl(obj.optString("redirect_url"))
					.setDownThreshold(obj.optInt("down_threshold"));
		}

		return data;
	}

}
