/*
 * Fills a SystemConfig from the app_data object of a router response; a config is returned in
 * every case, left unfilled when the response or app_data is missing.
 */
package com.cynoto.domain.mapper.openapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.SystemConfig;

import org.json.JSONObject;

public class RouterInfoMapper implements ApiMapper<SystemConfig> {

	@Override
	public SystemConfig transform(JSONObject response) {
		SystemConfig systemConfig = new SystemConfig();
		if (null != response && null != response.optJSONObject("app_data")) {
			JSONObject appData = response.optJSONObject("app_data");
			// Each flag is true only for exactly 1. bridge_status, agreement_accepted and
			// setup_done default to -1 and the other flags to 0, so a missing key gives false in
			// every case, as does a value such as 2.
			systemConfig.setMac(appData.optString("mac"))
					.setVersion(appData.optString("version"))
					.setModel(appData.optString("board"))
					.setLinkSsid(appData.optString("link_ssid"))
					.setLinkType(appData.optString("link_type"))
					.setLinkWifiType(appData.optString("link_wifi_type"))
					.setLinkDeviceMac(appData.optString("link_device_mac"))
					.setRpt(appData.optInt("rpt", 0) == 1)
					.setNetOk(appData.optInt("wan_up", 0) == 1)
					.setBridge(appData.optInt("bridge_status", -1) == 1)
					.setAccepted(appData.optInt("agreement_accepted", -1) == 1)
					.setSetupdone(appData.optInt("setup_done", -1) == 1)
					.setIsOnekeyReset(appData.optInt("is_onekey_reset", 0) == 1);
		}
		return systemConfig;
	}
}
