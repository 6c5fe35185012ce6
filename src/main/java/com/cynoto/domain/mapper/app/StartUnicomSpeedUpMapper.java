/*
 * Reads url and desc from a response's trans_data object into an UnicomSpeedUpStatus.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.UnicomSpeedUpStatus;

import org.json.JSONObject;

/**
 * 启动联通加速mapper
 */
public class StartUnicomSpeedUpMapper implements ApiMapper<UnicomSpeedUpStatus> {

	@Override
	public UnicomSpeedUpStatus transform(JSONObject jsonObject) {
		// A model is always returned. With a null input or no trans_data, neither setter is
		// called.
		UnicomSpeedUpStatus model = new UnicomSpeedUpStatus();
		if(null != jsonObject && null != jsonObject.optJSONObject("trans_data")) {
			JSONObject obj = jsonObject.optJSONObject("trans_data");
			// setUrl returns the model, which lets setDesc be chained on it.
			model.setUrl(obj.optString("url", "")).setDesc(obj.optString("desc"));
		}

		return model;
	}
}
