/*
 * Maps the first element of a response's "data" array to an AdvertInfo with its display window,
 * duration, redirect and share details. Any later elements are ignored.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.AdvertInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopAdvertInfoMapper implements ApiMapper<AdvertInfo>{

	@Override
	public AdvertInfo transform(JSONObject response) {
		// A non-null AdvertInfo is always returned. A null response, a missing or empty array, or
		// a non-object first entry leaves it unfilled.
		AdvertInfo advertInfo = new AdvertInfo();
		if(response != null ){
			if(response.optJSONArray("data")!=null &&response.optJSONArray("data").length()>0 ){
			JSONArray array = response.optJSONArray("data");
				JSONObject object = array.optJSONObject(0);
				if(object != null){
					// canback defaults to 1, so an absent key yields true, while the other numeric
					// keys default to 0.
					advertInfo.setShowBegin(object.optLong("show_begin", 0))
						.setShowEnd(object.optLong("show_end", 0))
						.setShowTime(object.optInt("show_duration", 0))
						.setRedirectUrl(object.optString("url", ""))
						.setAdImageUrl(object.optString("big_pic"))
						.setTitle(object.optString("title", ""))
						.setShareTitle(object.optString("share_title", ""))
						.setShareContent(object.optString("share_text", ""))
						.setShareImageUrl(object.optString("share_image", ""))
						.setShareUrl(object.optString("share_url", ""))
						.setCanBack(object.optInt("canback", 1) == 1)
						.setLimitTime(object.optLong("limit_time", 0));
				}
			}
		}
		return advertInfo;
	}

}
