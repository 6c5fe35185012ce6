/*
 * Walks app_data.results and builds one WifiSleep per band from the matching method's data,
 * skipping entries that have no result.data. The returned list always has two slots, 2.4G first
 * and then 5G, and a slot is null when its method was absent.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.WifiSleep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定时WIFI开关 : wireless.get_24g_sleep和wireless.get_5g_sleep
 * 
 */
public class WifiTimerMapper implements ApiMapper<List<WifiSleep>> {

	@Override
	public List<WifiSleep> transform(JSONObject response) {
		List<WifiSleep> timerList = new ArrayList<WifiSleep>();
		// A band whose method appears twice keeps the later entry, because each match creates a
		// new object.
		WifiSleep timer24g = null;
		WifiSleep timer5g = null;

		// Without a non-empty results array the loop is skipped and both slots stay null.
		if (response != null && response.optJSONObject("app_data") != null
				&& response.optJSONObject("app_data").optJSONArray("results") != null
				&& response.optJSONObject("app_data").optJSONArray("results").length() > 0) {
			JSONArray array = response.optJSONObject("app_data").optJSONArray("results");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				if(obj==null || obj.optJSONObject("result") == null || obj.optJSONObject("result").optJSONObject("data") == null){
					continue;
				}
				String method = obj.optString("method");
				JSONObject innerObj = obj.optJSONObject("result").optJSONObject("data");
				if ("wireless.get_24g_sleep".equals(method)) {
					timer24g = new WifiSleep();
					timer24g.setWifi5g(false);
					timer24g.setWifiType(innerObj.optString("wifi_id"));
					// status and weekday_active count as true only when they equal 1.
					timer24g.setEnable(innerObj.optInt("status", 0) == 1);
					timer24g.setOnlyWeekDay(innerObj.optInt("weekday_active", 0) == 1);
					// Missing times default to down at 23:00 and up at 07:00, so empty data gives
					// a disabled schedule of 23:00 off and 7:00 on.
					timer24g.setDownHour(innerObj.optInt("down_hour", 23));
					timer24g.setDownMinute(innerObj.optInt("down_min", 0));
					timer24g.setUpHour(innerObj.optInt("up_hour", 7));
					timer24g.setUpMinute(innerObj.optInt("up_min", 0));
				} else if ("wireless.get_5g_sleep".equals(method)) {
					timer5g = new WifiSleep();
					timer5g.setWifi5g(true);
					timer5g.setWifiType(innerObj.optString("wifi_id"));
					timer5g.setEnable(innerObj.optInt("status", 0) == 1);
					timer5g.setOnlyWeekDay(innerObj.optInt("weekday_active", 0) == 1);
					timer5g.setDownHour(innerObj.optInt("down_hour", 23));
					timer5g.setDownMinute(innerObj.optInt("down_min", 0));
					timer5g.setUpHour(innerObj.optInt("up_hour", 7));
					timer5g.setUpMinute(innerObj.optInt("up_min", 0));

				}

			}
		}
		// Both slots are added even when null, so index 0 is always 2.4G and index 1 is always 5G.
		timerList.add(timer24g);
		timerList.add(timer5g);
		return timerList;
	}
}
