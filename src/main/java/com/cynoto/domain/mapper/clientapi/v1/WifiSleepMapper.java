/*
 * Turns a sleep-schedule response into WifiSleep entries, one for each 2.4G or 5G schedule found,
 * and saves any non-null list through ClientDataManager.saveWiFiSleepTime before returning it.
 * Batched responses are read from app_data.results by method name. A non-empty app_data without
 * results is read as a single 2.4G schedule. The merge_2p4g value is kept in isMerge and, when
 * more than one entry was built, marked on the first entry.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.tools.WifiSleep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiSleepMapper implements ApiMapper<List<WifiSleep>> {

	private String rid;
	private boolean isMerge = false;

	public WifiSleepMapper(String routerId) {

		this.rid = routerId;
	}

	@Override
	public List<WifiSleep> transform(JSONObject response) {

		// The list stays null until the first schedule with a data object is seen, so a response
		// with no usable schedule returns null rather than an empty list.
		List<WifiSleep> sleeps = null;
		if (response != null) {
			JSONObject appData = response.optJSONObject("app_data");
			JSONArray results = appData != null ? appData.optJSONArray("results") : null;

			if (results != null) {
				for (int i = 0; i < results.length(); i++) {
					JSONObject object = results.optJSONObject(i);
					if (object != null) {
						String method = object.optString("method");
						JSONObject result = object.optJSONObject("result");

						if ("wireless.get_24g_sleep".equals(method)) {
							if (result != null && !result.isNull("data")) {
								JSONObject wifi_24g_sleep = result.optJSONObject("data");
								if (wifi_24g_sleep != null) {
									if (sleeps == null) {
										sleeps = new ArrayList<WifiSleep>();
									}
									WifiSleep wifiSleep24g = new WifiSleep();
									wifiSleep24g.setWifiType(WiFiType.W2P4G.getValue());
									wifiSleep24g.setEnable(wifi_24g_sleep.optInt("status", 0) == 1);
									wifiSleep24g.setOnlyWeekDay(wifi_24g_sleep.optInt("weekday_active", 0) == 1);
									// Missing fields default to a schedule that is off, applies
									// every day, and sleeps from 23:00 until 07:00.
									wifiSleep24g.setDownHour(wifi_24g_sleep.optInt("down_hour", 23));
									wifiSleep24g.setDownMinute(wifi_24g_sleep.optInt("down_min", 0));
									wifiSleep24g.setUpHour(wifi_24g_sleep.optInt("up_hour", 7));
									wifiSleep24g.setUpMinute(wifi_24g_sleep.optInt("up_min", 0));
									sleeps.add(wifiSleep24g);
								}
							}
						} else if ("wireless.get_5g_sleep".equals(method)) {
							if (result != null && !result.isNull("data")) {
								JSONObject wifi_5g_sleep = result.optJSONObject("data");
								if (wifi_5g_sleep != null) {
									if (sleeps == null) {
										sleeps = new ArrayList<WifiSleep>();
									}
									WifiSleep wifiSleep = new WifiSleep();
									wifiSleep.setWifiType(WiFiType.W5G.getValue());
									wifiSleep.setEnable(wifi_5g_sleep.optInt("status", 0) == 1);
									wifiSleep.setOnlyWeekDay(wifi_5g_sleep.optInt("weekday_active", 0) == 1);
									wifiSleep.setDownHour(wifi_5g_sleep.optInt("down_hour", 23));
									wifiSleep.setDownMinute(wifi_5g_sleep.optInt("down_min", 0));
									wifiSleep.setUpHour(wifi_5g_sleep.optInt("up_hour", 7));
									wifiSleep.setUpMinute(wifi_5g_sleep.optInt("up_min", 0));
									isMerge = wifi_5g_sleep.optInt("merge_2p4g", 0) == 1;
									sleeps.add(wifiSleep);
								}
							}
						}
					}
				}
			} else {

				// This is the fallback for a flat app_data: the schedule fields sit directly on
				// app_data and are labelled 2.4G.
				if (results == null && appData != null && appData.length() > 0) {
					sleeps = new ArrayList<WifiSleep>();
					WifiSleep wifiSleep = new WifiSleep();
					wifiSleep.setWifiType(WiFiType.W2P4G.getValue());
					wifiSleep.setEnable(appData.optInt("status", 0) == 1);
					wifiSleep.setOnlyWeekDay(appData.optInt("weekday_active", 0) == 1);
					wifiSleep.setDownHour(appData.optInt("down_hour", 23));
					wifiSleep.setDownMinute(appData.optInt("down_min", 0));
					wifiSleep.setUpHour(appData.optInt("up_hour", 7));
					wifiSleep.setUpMinute(appData.optInt("up_min", 0));
					isMerge = appData.optInt("merge_2p4g", 0) == 1;
					sleeps.add(wifiSleep);
				}
			}
		}

		// The list follows the order of results, so whichever schedule came first gets the merged
		// flag. A single-entry list, such as the one from the fallback path, is never marked.
		if (sleeps != null && sleeps.size() > 1 && isMerge) {
			sleeps.get(0).setMerged(isMerge);
		}
		if (sleeps != null) {
			ClientDataManager.saveWiFiSleepTime(sleeps);
		}

		return sleeps;
	}
}
