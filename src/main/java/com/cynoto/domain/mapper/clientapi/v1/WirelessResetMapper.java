/*
 * Reports whether every sub-call in a batched response succeeded. It returns true only when
 * app_data.results is non-empty and each entry has a result whose code is "0". A null response,
 * missing app_data or empty results gives false.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class WirelessResetMapper implements ApiMapper<Boolean> {

	@Override
	public Boolean transform(JSONObject response) {
			if (response != null) {
				JSONObject appdata = response.optJSONObject("app_data");
				if(appdata==null){
					return false;
				}
				JSONArray array = appdata.optJSONArray("results");
				if(array==null || array.length()<=0){
					return false;
				}
				// Starts true and can only be cleared, so one failing entry decides the answer
				// even though the loop goes on.
				boolean temp=true;
				JSONObject method=null;
				JSONObject result=null;
				String code=null;
				for(int i=0;i<array.length();i++){
					 method = array.optJSONObject(i);
					 if(method == null){
						 temp=false;
					 }else{
						 result = method.optJSONObject("result");
						 if(result == null){
							 temp =  false;
						 }else{
							 // optString turns a numeric code into text, so a code sent as the
							 // number 0 also matches "0".
							 code = result.optString("code");
							 if(!"0".equals(code)){
								 temp =false;
							 }
						 }
					 }
				}
				return temp;
			}
		return false;
	}

}
