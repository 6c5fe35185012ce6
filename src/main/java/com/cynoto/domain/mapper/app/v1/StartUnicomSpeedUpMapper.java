/*
 * Reads only url and desc from a response's trans_data into a new UnicomSpeedUpStatus and leaves
 * type and method unset. The object is returned even when trans_data is absent.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.UnicomSpeedUpStatus;

import org.json.JSONObject;

public class StartUnicomSpeedUpMapper implements ApiMapper<UnicomSpeedUpStatus>{

	@Override
	public UnicomSpeedUpStatus transform(JSONObject response) {
		UnicomSpeedUpStatus speedUp = new UnicomSpeedUpStatus();
		if(response != null){
			if(response.optJSONObject("trans_data")!=null){
				JSONObject obj = response.optJSONObject("trans_data");
				speedUp.setUrl(obj.optString("url", ""))
				.setDesc(obj.optString("desc"));
			}
		}
		return speedUp;
	}

}
