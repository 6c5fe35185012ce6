/*
 * Extracts the "trans_data" string from a JSON response text and passes it to
 * TransformTool.transformRoutersAuthEntity, which builds the router auth entities; a null response
 * yields null.
 */
package com.cynoto.domain.mapper.m.v1;

import com.cynoto.domain.entity.RouterAuthEntity;
import com.cynoto.domain.mapper.ApiStringMapper;
import com.cynoto.domain.mapper.TransformTool;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterAuthMapper implements ApiStringMapper<List<RouterAuthEntity>>{

	@Override
	public List<RouterAuthEntity> transform(String response) {
		List<RouterAuthEntity> result = null;
		if(response != null){
			String temp = null;
			try {
				JSONObject obj = new JSONObject(response);
				temp = obj.optString("trans_data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// temp stays null only when the text is not valid JSON, so unparseable input is passed
			// on as an empty string.
			if(temp == null) {
				temp = "";
			}
			
			result = TransformTool.transformRoutersAuthEntity(temp);
		}	
		return result;
	}

}
