/*
 * Merges the entries of a batched status response into one RouterInfo. The system-info entry gives
 * model, MAC, ROM version, place, uptime and band support, and separate entries give remote debug,
 * LED state and the station count. The RouterInfo is created by the first matched entry that has
 * data, so the result is null when none match. Whenever the response holds a results array, the
 * outcome is passed to ClientDataManager.saveRouterInfo before it is returned.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.RouterInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取路由状态信息 response {@link JSONObject}转换 {@link RouterInfo}的mapper
 */
public class RouterStatusInfoMapper implements ApiMapper<RouterInfo> {
	private String rid;

	/**
	 * @param rid
	 *            路由器rid
	 */
	public RouterStatusInfoMapper(String rid) {
		this.rid = rid;
	}

	@Override
	public RouterInfo transform(JSONObject response) {
		// Each branch creates this object on first use, so it does not matter which matched entry
		// comes first.
		RouterInfo status = null;
		if (response != null) {
			JSONObject appData = response.optJSONObject("app_data");
			JSONArray results = appData != null ? appData.optJSONArray("results") : null;
			if (results != null) {
				for (int i = 0; i < results.length(); i++) {
					JSONObject object = results.optJSONObject(i);
					if (object != null) {
						String method = object.optString("method");
						JSONObject result = object.optJSONObject("result");
						if ("system.get_info".equals(method)) {
							// isNull is true for both a missing key and an explicit JSON null, so
							// only entries with some data value get past this check.
							if (result != null && !result.isNull("data")) {
								JSONObject data = result.optJSONObject("data");
								if (status == null) {
									status = new RouterInfo();
								}
								// rid
								status.setRid(rid);
								// 路由器型号
								status.setDeviceModel(data.optString("model", ""));
								// mac
								status.setMac(data.optString("mac", ""));
								// romVersion
								status.setRomVersion(processRomVersion(data.optString("version", "")));
								// place
								status.setPlace(data.optString("place", ""));
								// uptime
								status.setUpTime(data.optLong("uptime", 0L));
								// is5gSupport / is24gSupport
								JSONObject wireless = data.optJSONObject("wireless");
								// A band flag is set only when its sub-object exists and is
								// non-empty; otherwise it keeps whatever value RouterInfo already
								// holds.
								if (wireless != null && wireless.length() > 0) {
									JSONObject item5g = wireless.optJSONObject("5G");
									if (item5g != null && item5g.length() > 0) {
										status.setIs5gSupport(item5g.optBoolean("available"));
									}
									JSONObject item24g = wireless.optJSONObject("2.4G");
									if (item24g != null && item24g.length() > 0) {
										status.setIs24gSupport(item24g.optBoolean("available"));
									}
								}
							}
						} else if ("system.remote_debug.get_status".equals(method)) {
							// RemoteDebug
							if (result != null && !result.isNull("data")) {
								if (status == null) {
									status = new RouterInfo();
								}
								JSONObject data = result.optJSONObject("data");
								if (data != null) {
									status.setRemoteDebug(data.optBoolean("enabled", false));
								}
							}
						} else if ("system.led.get_status".equals(method)) {
							// ledStatus
							if (result != null && !result.isNull("data")) {
								if (status == null) {
									status = new RouterInfo();
								}
								JSONObject data = result.optJSONObject("data");
								if (data != null) {
									status.setLedStatus(data.optInt("status", 0) == 1);
								}
							}
						} else if ("device.sta.get_sta_stat".equals(method)) {
							// uvStatus
							if (result != null && !result.isNull("data")) {
								if (status == null) {
									status = new RouterInfo();
								}
								JSONObject data = result.optJSONObject("data");
								if (data != null) {
									status.setUvFromUp(data.optInt("all_cnt", 0));
								}
							}
						}
					}
				}
				// Reached for any results array, including an empty one, in which case null is
				// passed.
				ClientDataManager.saveRouterInfo(status);
			}
		}
		return status;
	}

	/**
	 * Keeps the part of the version before the first space, so "1.2.3 build7" becomes "1.2.3".
	 * Empty versions and versions without a space are returned unchanged.
	 */
	private String processRomVersion(String version) {
		return !TextUtils.isEmpty(version) && version.contains(" ") ? version.substring(0, version.indexOf(" ")) : version;
	}
}
