/*
 * Fills a fresh UnicomSpeedUpStatus from the response's trans_data object with type (0 if absent),
 * url, method and desc. A null response or absent trans_data returns the empty object rather than
 * null.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.UnicomSpeedUpStatus;

import org.json.JSONObject;

public class UnicomSpeedUpStatusMapper implements ApiMapper<UnicomSpeedUpStatus>{

	@Override
	public UnicomSpeedUpStatus transform(JSONObject response) {
		UnicomSpeedUpStatus speedUp = new UnicomSpeedUpStatus();
		if(response != null){
			if(response.optJSONObject("trans_data")!=null){
				JSONObject obj = response.optJSONObject("trans_data");
				speedUp.setType(obj.optInt("type", 0))
				.setUrl(obj.optString("url", ""))
				.setMethod(obj.optString("method"))
				.setDesc(obj.optString("desc"));
			}
		}
		return speedUp;
	}

}
