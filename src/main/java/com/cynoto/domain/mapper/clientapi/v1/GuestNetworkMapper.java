/*
 * Fills a GuestNetwork from app_data: SSID, key, encryption, running and showing flags, schedule
 * times, timeouts and the 2.4 GHz device limit and count. When app_data is missing, the entity is
 * returned without even the rid set.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.GuestNetwork;

import org.json.JSONObject;

public class GuestNetworkMapper implements ApiMapper<GuestNetwork> {
	private String rid;

	public GuestNetworkMapper(String rid) {
		this.rid = rid;
	}
	@Override
	public GuestNetwork transform(JSONObject jso) {
		GuestNetwork guestWifiEntity = new GuestNetwork();
		if (jso == null || jso.optJSONObject("app_data") == null) {
			return guestWifiEntity;
		}
		JSONObject jo = jso.optJSONObject("app_data");
		// Absent keys fall back to encryption "none", stop timeout -1, hide timeout 2 and a limit
		// of 32 devices. The work, show and allow_link flags are true only when their value is 1.
		guestWifiEntity.setRid(rid).setSsid(jo.optString("ssid", "CynoTo_Guest_xxx")).setPassword(jo.optString("key", "")).
				setEncryption(jo.optString("encryption", "none")).
				setRunning(jo.optInt("work", 0) == 1).setShowing(jo.optInt("show", 0) == 1).setStartTime(jo.optLong("start_time", 0))
				.setStopTime(jo.optLong("stop_time", 0)).setShowTime(jo.optLong("show_time", 0)).setHideTime(jo.optLong("hide_time", 0)).setSysTime(jo.optLong("systime", 0)).setStopTimeout(jo.optInt("stop_timeout", -1)).setHideTimeout(jo.optInt("hide_timeout", 2))
				.setMaxConnectedDevices(jo.optInt("max_online_wifi_24g", 32)).setHasConnectedDevices(jo.optInt("online_count_wifi_24g", 0)).setCanLink(jo.optInt("allow_link", 0) == 1);

		return guestWifiEntity;
	}
}
