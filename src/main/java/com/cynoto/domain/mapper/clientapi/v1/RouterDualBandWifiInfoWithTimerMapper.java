/*
 * Builds a RouterDualBandWifiInfo from a batched app_data.results array, combining the radio and
 * interface settings of both bands with a sleep timer for each band. Entries for
 * wireless.get_device_info and wireless.get_iface_info fill the 2.4G and 5G RouterWifiInfo
 * objects. wireless.get_24g_sleep and wireless.get_5g_sleep each fill one RouterWifiTimer. The
 * timers are attached to their band objects only at the end, so a missing sleep entry still leaves
 * a timer object that holds only the router id.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouterDualBandWifiInfoWithTimerMapper implements ApiMapper<RouterDualBandWifiInfo> {

	private String rid;

	public RouterDualBandWifiInfoWithTimerMapper(String rid) {
		this.rid = rid;
	}

	@Override
	public RouterDualBandWifiInfo transform(JSONObject response) {
		RouterDualBandWifiInfo info;
		// A null response, an absent app_data or results, or an empty results array all lead to
		// the else branch, where no band objects or timers exist.
		if (response != null && response.optJSONObject("app_data") != null
				&& response.optJSONObject("app_data").optJSONArray("results") != null
				&& response.optJSONObject("app_data").optJSONArray("results").length() != 0) {
			JSONArray array = response.optJSONObject("app_data").optJSONArray("results");
			RouterWifiInfo wifiInfo24g = new RouterWifiInfo(rid).setWifiType(RouterWifiType.DUAL_BAND_WIFI_24G);
			RouterWifiInfo wifiInfo5g = new RouterWifiInfo(rid).setWifiType(RouterWifiType.DUAL_BAND_WIFI_5G);
			
			// Both timers are created up front so that each band gets a timer in the non-empty
			// branch, even when results holds no sleep entry.
			RouterWifiTimer wifiTimer24g= new RouterWifiTimer(rid);
			RouterWifiTimer wifiTimer5g= new RouterWifiTimer(rid);
			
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
						JSONObject obj5g = data.optJSONObject("wifi_device").optJSONObject("radio1");
						// A channel of 0, including an absent key, counts as automatic selection,
						// and channel_autoreal gives the channel in use.
						if (obj24g != null) {
							wifiInfo24g
									.setTxpwr(obj24g.optString("txpwr"))
									.setHtbw(obj24g.optString("htbw"))
									.setHtbwAutoreal(obj24g.optString("htbw_autoreal"))
									.setChannelAutoAssigned(obj24g.optInt("channel") == 0)
									.setCurrentChannel(obj24g.optInt("channel_autoreal"));
						}
						if (obj5g != null) {
							wifiInfo5g.setTxpwr(obj5g.optString("txpwr"))
									.setHtbw(obj5g.optString("htbw"))
									.setHtbwAutoreal(obj5g.optString("htbw_autoreal"))
									.setChannelAutoAssigned(obj5g.optInt("channel") == 0)
									.setCurrentChannel(obj5g.optInt("channel_autoreal"));
						}
					}
				} else if ("wireless.get_iface_info".equals(method)) {
					if (data != null) {
						String device = data.optString("device");
						// Interfaces are routed by device string; unmatched devices are ignored,
						// and a repeated device overwrites earlier values.
						if (RouterWifiType.DUAL_BAND_WIFI_24G.getDevice().equals(device)) {
							wifiInfo24g
									.setDevice(data.optString("device"))
									.setSsid(data.optString("ssid"))
									.setEncryption(data.optString("encryption"))
									.setKey(data.optString("key"))
									.setAuthurl(data.optString("authurl"))
									.setAuthKey(data.optString("auth_key"))
									.setHidden(data.optInt("hidden")==1)
									.setRunning(data.optInt("disabled") == 0);
						} else if (RouterWifiType.DUAL_BAND_WIFI_5G.getDevice().equals(device)) {
							wifiInfo5g.setDevice(data.optString("device"))
									.setSsid(data.optString("ssid"))
									.setEncryption(data.optString("encryption"))
									.setKey(data.optString("key"))
									.setAuthurl(data.optString("authurl"))
									.setAuthKey(data.optString("auth_key"))
									.setHidden(data.optInt("hidden")==1)
									.setRunning(data.optInt("disabled") == 0)
									.setMerged24g(data.optInt("merge_2p4g")==1);
						}
					}
				} else if ("wireless.get_24g_sleep".equals(method)) {
					if (data != null) {
						// status 1 marks the timer as running, and weekday_active 1 sets the
						// weekday-only flag. Absent times default to a 7:00 start and a 23:00
						// stop, so data holding only status yields that 7:00 to 23:00 window.
						wifiTimer24g.setRunning(data.optInt("status")==1)
						.setStartHour(data.optInt("up_hour",7))
						.setStartMin(data.optInt("up_min",0))
						.setStopHour(data.optInt("down_hour",23))
						.setStopMin(data.optInt("down_min",0))
						.setRunning4OnlyWeekday(data.optInt("weekday_active")==1);
					}	
				} else if ("wireless.get_5g_sleep".equals(method)) {
					if (data != null) {
						// This uses the same parsing and the same default window as the 2.4G
						// timer.
						wifiTimer5g.setRunning(data.optInt("status")==1)
						.setStartHour(data.optInt("up_hour",7))
						.setStartMin(data.optInt("up_min",0))
						.setStopHour(data.optInt("down_hour",23))
						.setStopMin(data.optInt("down_min",0))
						.setRunning4OnlyWeekday(data.optInt("weekday_active")==1);
					}	
				}
			}
			// The 5G interface's merge_2p4g and running values become the merged and running flags
			// of the result.
			info=new RouterDualBandWifiInfo(rid, wifiInfo5g!=null&&wifiInfo5g.isMerged24g(),wifiInfo5g!=null&&wifiInfo5g.isRunning(),wifiInfo24g.setWifiTimer(wifiTimer24g),wifiInfo5g.setWifiTimer(wifiTimer5g));
		} else {
			info = new RouterDualBandWifiInfo(rid, false, false, null,null);
		}
		return info;
	}

}
