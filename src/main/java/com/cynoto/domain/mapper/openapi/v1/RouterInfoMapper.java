/*
 * Does the same mapping as the openapi RouterInfoMapper, from app_data into a SystemConfig that is
 * returned in every case, except that the mac value first passes through Device.stripColon.
 */
package com.cynoto.domain.mapper.openapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.router.SystemConfig;

import org.json.JSONObject;

/**
 * 解析路由器返回的路由器信息
 */
public class RouterInfoMapper implements ApiMapper<SystemConfig> {

	@Override
	public SystemConfig transform(JSONObject response) {
		SystemConfig systemConfig = new SystemConfig();
		if (null != response && null != response.optJSONObject("app_data")) {
			JSONObject appData = response.optJSONObject("app_data");
			// Flags count only when exactly 1. bridge_status, agreement_accepted and setup_done
			// default to -1 and the rest to 0, so absent keys read as false.
			systemConfig.setMac(Device.stripColon(appData.optString("mac")))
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
