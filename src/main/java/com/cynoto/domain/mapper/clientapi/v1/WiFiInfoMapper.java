/*
 * Builds the 2.4G and 5G wireless records of one router from a batched response, and turns a
 * record back into a request object. transform walks app_data.results and merges entries from
 * wireless.get_device_info (radio settings) and wireless.get_iface_info (interface settings) into
 * at most one WifiInfo per band. Each record is created by whichever method reaches it first, so
 * the order of the entries does not matter. The list puts 2.4G before 5G and leaves out any band
 * that nothing was found for. The two static deTransform methods write one WifiInfo as a JSON
 * object that names the band's interface.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.router.WifiInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无线配置信息解析 wireless.get_device_info<br>
 * wireless.get_iface_info
 * 
 */
public class WiFiInfoMapper implements ApiMapper<ArrayList<WifiInfo>> {
	/**
	 * Passed into every WifiInfo this mapper creates, together with the band value.
	 */
	private String rid;

	public WiFiInfoMapper(String rid) {
		this.rid = rid;
	}

	@Override
	public ArrayList<WifiInfo> transform(JSONObject response) {
		ArrayList<WifiInfo> passwordInfos = new ArrayList<WifiInfo>();
		// Each band's record is created on first use by either method and then updated in place,
		// so results for the same band merge into one object.
		WifiInfo wiFiInfo2p4g = null;
		WifiInfo wiFiInfo5g = null;
		if (response != null) {
			JSONObject appData = response.optJSONObject("app_data");
			JSONArray results = appData == null ? null : appData.optJSONArray(
					"results");
			if (results != null) {
				for (int i = 0; i < results.length(); i++) {
					JSONObject object = results.optJSONObject(i);
					if (object != null) {
						String method = object.optString("method");
						JSONObject result = object.optJSONObject("result");
						if ("wireless.get_device_info".equals(method)) {
							// isNull is true both for a missing data key and for an explicit JSON
							// null.
							if (result != null && !result.isNull("data")) {
								JSONObject data = result.optJSONObject("data");
								if (data != null && data.length() > 0) {
									JSONObject wifidevice=data.optJSONObject("wifi_device");
									JSONObject radio0=wifidevice.optJSONObject("radio0");
									JSONObject radio1=wifidevice.optJSONObject("radio1");
									if(radio0!=null){
										if (wiFiInfo2p4g == null) {
											wiFiInfo2p4g = new WifiInfo(rid, WiFiType.W2P4G.getValue());
										}
										// optInt yields 0 when the key is missing or not numeric,
										// so an absent channel reads as 0.
										wiFiInfo2p4g.setChannel(radio0.optInt("channel"));
										wiFiInfo2p4g.setChannelAutoReal(radio0.optInt("channel_autoreal"));
										wiFiInfo2p4g.setHtbwType(radio0.optString("htbw", ""));
										wiFiInfo2p4g.setSignalMode(radio0.optString("txpwr", ""));
									}
									if(radio1!=null){
										// A radio1 without a usable channel creates no 5G record
										// here, but a 5G record can still come from
										// get_iface_info.
										if(!radio1.isNull("channel")){
											if (wiFiInfo5g == null) {
												wiFiInfo5g = new WifiInfo(rid, WiFiType.W5G.getValue());
											}
											wiFiInfo5g.setChannel(radio1.optInt("channel"));
											wiFiInfo5g.setChannelAutoReal(radio1.optInt("channel_autoreal"));
											wiFiInfo5g.setHtbwType(radio1.optString("htbw", ""));
											wiFiInfo5g.setSignalMode(radio1.optString("txpwr", ""));
										}
									}
									
								}
							}
						} else if ("wireless.get_iface_info".equals(method)) {
							if (result != null && !result.isNull("data")) {
								JSONObject data = result.optJSONObject("data");
								if (data != null && data.length() > 0) {
									String device = data.optString("device");
									// The device field picks the band: radio0 fills 2.4G, radio1
									// fills 5G, and any other value is ignored.
									if ("radio0".equals(device)) {
										if (wiFiInfo2p4g == null) {
											wiFiInfo2p4g = new WifiInfo(rid, WiFiType.W2P4G.getValue());
										}
										// Supported is set true only by get_iface_info results,
										// never by get_device_info.
										wiFiInfo2p4g.setSupported(true);
										wiFiInfo2p4g.setSsid(data.optString("ssid", ""));
										wiFiInfo2p4g.setBssid(data.optString("bssid", ""));
										wiFiInfo2p4g.setKey(data.optString("key", ""));
										wiFiInfo2p4g.setEncryption(data.optString("encryption", ""));
										// The router sends flags as integers, and only 1 counts as
										// true, so a missing key or a value of 2 gives false.
										wiFiInfo2p4g.setHidden(data.optInt("hidden", 0) == 1);
										wiFiInfo2p4g.setDisabled(data.optInt("disabled", 0) == 1);
										wiFiInfo2p4g.setDevice(data.optString("device", ""));
										wiFiInfo2p4g.setMerged(data.optInt("merge_2p4g", 0) == 1);
									} else if ("radio1".equals(device)) {
										if (wiFiInfo5g == null) {
											wiFiInfo5g = new WifiInfo(rid, WiFiType.W5G.getValue());
										}
										wiFiInfo5g.setSupported(true);
										wiFiInfo5g.setSsid(data.optString("ssid", ""));
										wiFiInfo5g.setBssid(data.optString("bssid", ""));
										wiFiInfo5g.setKey(data.optString("key", ""));
										wiFiInfo5g.setEncryption(data.optString("encryption", ""));
										wiFiInfo5g.setHidden(data.optInt("hidden", 0) == 1);
										wiFiInfo5g.setDisabled(data.optInt("disabled", 0) == 1);
										wiFiInfo5g.setDevice(data.optString("device", ""));
										wiFiInfo5g.setMerged(data.optInt("merge_2p4g", 0) == 1);
									}
								}
							}
						}
					}
				}
			}
			// Adding in this order keeps 2.4G first. The list is empty when the response is null,
			// has no results or matches neither method.
			if (wiFiInfo2p4g != null) {
				passwordInfos.add(wiFiInfo2p4g);
			}
			if (wiFiInfo5g != null) {
				passwordInfos.add(wiFiInfo5g);
			}
		}
		return passwordInfos;

	}

	/**
	 * 无线加密信息 2.4
	 */
	public static JSONObject deTransformW2p4g(WifiInfo wiFiInfo) {
		// A null input returns null, not an empty object.
		JSONObject obj = null;
		if (wiFiInfo != null) {
			obj = new JSONObject();
			try {
				// ifname comes from the band constant, not from the record's device field, so any
				// WifiInfo passed here targets the 2.4G interface.
				obj.put("ifname", WiFiType.W2P4G.getIfname());
				obj.put("ssid", wiFiInfo.getSsid());
				obj.put("encryption", wiFiInfo.getEncryption());
				obj.put("key", wiFiInfo.getKey());
				// Hidden goes back to the same 1/0 form that transform reads.
				obj.put("hidden", wiFiInfo.isHidden() ? 1 : 0);
			} catch (JSONException e) {
				// On a JSONException the object is still returned, holding the fields put before
				// the failure.
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * 无线加密信息 5G
	 */
	public static JSONObject deTransformW5g(WifiInfo wiFiInfo) {
		// Same fields and the same null and error handling as deTransformW2p4g, but addressed to
		// the 5G interface.
		JSONObject obj = null;
		if (wiFiInfo != null) {
			obj = new JSONObject();
			try {
				obj.put("ifname", WiFiType.W5G.getIfname());
				obj.put("ssid", wiFiInfo.getSsid());
				obj.put("encryption", wiFiInfo.getEncryption());
				obj.put("key", wiFiInfo.getKey());
				obj.put("hidden", wiFiInfo.isHidden() ? 1 : 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

}
