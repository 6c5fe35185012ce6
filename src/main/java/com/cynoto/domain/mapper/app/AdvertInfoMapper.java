/*
 * Turns the data object of an advert response into an AdvertInfo. Absent fields take a default of
 * 0, an empty string or true.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.AdvertInfo;

import org.json.JSONObject;

public class AdvertInfoMapper implements ApiMapper<AdvertInfo> {
	
	@Override
	public AdvertInfo transform(JSONObject result) {
		AdvertInfo advertInfo = null;
		try {
			// getJSONObject throws rather than returning null when data is missing. A null result
			// argument also throws, so both cases reach the catch and the method returns null.
			JSONObject data = result.getJSONObject("data");
			if(data!=null){
				advertInfo = new AdvertInfo();
				advertInfo.setShowBegin(data.optLong("show_begin", 0));
				advertInfo.setShowEnd(data.optLong("show_end", 0));
				advertInfo.setShowTime(data.optInt("show_duration", 0));
				advertInfo.setRedirectUrl(data.optString("url", ""));
				// big_pic has no explicit default, so a missing key gives org.json's empty string.
				advertInfo.setAdImageUrl(data.optString("big_pic"));
				advertInfo.setTitle(data.optString("title", ""));
				advertInfo.setShareTitle(data.optString("share_title", ""));
				advertInfo.setShareContent(data.optString("share_text", ""));
				advertInfo.setShareImageUrl(data.optString("share_image", ""));
				advertInfo.setShareUrl(data.optString("share_url", ""));
				// canback defaults to 1, so an advert without the key counts as able to go back.
				// Any other value, e.g. 0 or 2, turns it off.
				advertInfo.setCanBack(data.optInt("canback", 1)==1);
				advertInfo.setLimitTime(data.optLong("limit_time", 0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return advertInfo;
	}
	
}
