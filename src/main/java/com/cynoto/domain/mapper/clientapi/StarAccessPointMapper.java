/*
 * Parses a scanned SSID list from app_data.aplist into access points. It returns null, not an
 * empty list, when the reply, app_data or aplist is missing or the array is empty, so callers must
 * check for null.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.StarAccessPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 路由器ssid 扫描 解析
 */
public class StarAccessPointMapper implements ApiMapper<List<StarAccessPoint>> {
	@Override
	public List<StarAccessPoint> transform(JSONObject response) {
		List<StarAccessPoint> list = null;
		JSONObject appData = null != response ? response.optJSONObject("app_data") : null;
		JSONArray json = null != appData ? appData.optJSONArray("aplist") : null;
		int size = null != json ? json.length() : 0;
		if (null != json && json.length() > 0) {
			list = new ArrayList<StarAccessPoint>();
			for (int i = 0; i < size; i++) {
				StarAccessPoint starAccessPoint = new StarAccessPoint();
				JSONObject jsonObject = json.optJSONObject(i);
				starAccessPoint.setSSID(jsonObject.optString("ssid"));
				starAccessPoint.setBssid(jsonObject.optString("bssid"));
				// The signal level is the absolute RSSI divided by 20 with integer division,
				// capped at 4: -65 gives 65/20 = 3, -95 gives 4, and a missing rssi gives 0.
				starAccessPoint.setSignalLevel(Math.min(Math.abs(jsonObject.optInt("rssi")) / 20, 4));
				starAccessPoint.setEncryption(jsonObject.optString("encryption"));
                starAccessPoint.setChannel(jsonObject.optInt("channel", -1));
				list.add(starAccessPoint);
			}
		}
		return list;
	}
}
