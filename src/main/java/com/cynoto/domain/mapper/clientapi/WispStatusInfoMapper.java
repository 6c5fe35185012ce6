/*
 * Reads the wireless-client status from app_data into a new WispStatusInfo. Without app_data the
 * object comes back empty with rid unset. Otherwise status is true only when the status field
 * equals 1, and false when it is 0 or missing.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.WispStatusInfo;

import org.json.JSONObject;

public class WispStatusInfoMapper implements ApiMapper<WispStatusInfo> {
	private String rid;
	public WispStatusInfoMapper(String rid) {
		this.rid = rid;
	}

	@Override
	public WispStatusInfo transform(JSONObject response) {
		WispStatusInfo wispStatusInfo = new WispStatusInfo();
		JSONObject json = response.optJSONObject("app_data");
		if(json != null){
			wispStatusInfo.setDevice(json.optString("device"));
			wispStatusInfo.setIfname(json.optString("ifname"));
			wispStatusInfo.setRid(rid);
			wispStatusInfo.setStatus(json.optInt("status", 0) == 1 ? true : false);
		}
		return wispStatusInfo;
	}
}
