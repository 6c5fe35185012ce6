/*
 * Fills a single 2.4G RouterWifiInfo from the batched app_data.results entries and attaches a
 * RouterWifiTimer. The device-info and interface-info entries set radio and SSID fields as in the
 * plain single-band mapper, while the 2.4G sleep entry sets the timer. A missing or empty results
 * array yields a wrapper with null wifi info.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取路由器单频WIFI信息 response {@link JSONObject}转换 {@link RouterSingleBandWifiInfo}的mapper
 */
public class RouterSingleBandWifiInfoWithTimerMapper implements ApiMapper<RouterSingleBandWifiInfo> {
	private String rid;

	/**
	 * 构造方法
	 * 
	 * @param rid
	 *            路由器id
	 */
	public RouterSingleBandWifiInfoWithTimerMapper(String rid) {
		this.rid = rid;
	}

	@Override
	public RouterSingleBandWifiInfo transform(JSONObject response) {
		if (response != null && response.optJSONObject("app_data") != null
				&& response.optJSONObject("app_data").optJSONArray("results") != null
				&& response.optJSONObject("app_data").optJSONArray("results").length() != 0) {
			JSONArray array = response.optJSONObject("app_data").optJSONArray("results");

			RouterWifiInfo wifiInfo24g = new RouterWifiInfo(rid).setWifiType(RouterWifiType.SINGLE_BAND_WIFI_24G);
			// Created before the loop, so it is attached to the result even when no sleep entry
			// arrives, holding only the router id.
			RouterWifiTimer wifiTimer24g = new RouterWifiTimer(rid);

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				String method = obj.optString("method");
				JSONObject result = obj.optJSONObject("result");
				JSONObject data = null;
				if (result != null) {
					data = result.optJSONObject("data");
				}
				if ("wireless.get_device_info".equals(method)) {
					if (data != null && data.optJSONObject("wifi_device") != null) {
						JSONObject obj24g = data.optJSONObject("wifi_device").optJSONObject("radio0");
						if (obj24g != null) {
							wifiInfo24g.setTxpwr(obj24g.optString("txpwr")).setHtbw(obj24g.optString("htbw"))
								.setHtbwAutoreal(obj24g.optString("htbw_autoreal")).setChannelAutoAssigned(obj24g.optInt("channel") == 0)
								.setCurrentChannel(obj24g.optInt("channel_autoreal"));
						}
					}
				} else if ("wireless.get_iface_info".equals(method)) {
					if (data != null) {
						// A missing hidden key reads as 0, meaning not hidden, and a missing
						// disabled key reads as 0, meaning running.
						wifiInfo24g.setDevice(data.optString("device")).setSsid(data.optString("ssid"))
							.setEncryption(data.optString("encryption")).setKey(data.optString("key"))
							.setAuthurl(data.optString("authurl")).setAuthKey(data.optString("auth_key"))
							.setHidden(data.optInt("hidden") == 1).setRunning(data.optInt("disabled") == 0);
					}
				} else if ("wireless.get_24g_sleep".equals(method)) {
					if (data != null) {
						// Missing time fields fall back to a 07:00 start and a 23:00 stop. A
						// status of 1 sets the timer running, and weekday_active 1 sets the
						// weekday-only flag.
						wifiTimer24g.setRunning(data.optInt("status") == 1).setStartHour(data.optInt("up_hour", 7))
							.setStartMin(data.optInt("up_min", 0)).setStopHour(data.optInt("down_hour", 23))
							.setStopMin(data.optInt("down_min", 0)).setRunning4OnlyWeekday(data.optInt("weekday_active") == 1);
					}
				}
			}
			return new RouterSingleBandWifiInfo(rid, wifiInfo24g.setWifiTimer(wifiTimer24g));
		} else {
			return new RouterSingleBandWifiInfo(rid, null);
		}
	}
}
