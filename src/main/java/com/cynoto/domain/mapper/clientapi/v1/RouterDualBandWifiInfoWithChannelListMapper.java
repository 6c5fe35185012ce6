/*
 * Works like the plain dual-band mapper but also builds a per-channel list for the single band
 * named by the wifiType given at construction. Besides the wireless.get_device_info and
 * wireless.get_iface_info entries, it reads wireless.get_channel_rank, which assigns levels to a
 * preset channel list from RouterWifiChannelConfig. It also reads wireless.get_channel_quality,
 * which builds a fresh list from the reported channels. Both band objects carry the auto-assign
 * capability flag passed in, and the band not named by wifiType ends with a null channel list.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiChannel;
import com.cynoto.domain.model.router.RouterWifiChannelConfig;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouterDualBandWifiInfoWithChannelListMapper implements ApiMapper<RouterDualBandWifiInfo> {

	private String rid;
	private RouterWifiType wifiType;
	/**
	 * This flag is copied onto both band objects. It is separate from channelAutoAssigned, which
	 * reflects the router's current channel setting.
	 */
	private boolean isChannelSupportAutoAssign;

	public RouterDualBandWifiInfoWithChannelListMapper(String rid, RouterWifiType wifiType,boolean isChannelSupportAutoAssign) {
		this.rid = rid;
		this.wifiType = wifiType;
		this.isChannelSupportAutoAssign=isChannelSupportAutoAssign;
	}

	@Override
	public RouterDualBandWifiInfo transform(JSONObject response) {
		RouterDualBandWifiInfo info;
		// A null wifiType sends every call to the empty result in the else branch, because the
		// switch statements below depend on it.
		if (wifiType != null &&response != null && response.optJSONObject("app_data") != null
				&& response.optJSONObject("app_data").optJSONArray("results") != null
				&& response.optJSONObject("app_data").optJSONArray("results").length() != 0) {
			JSONArray array = response.optJSONObject("app_data").optJSONArray("results");
			RouterWifiInfo wifiInfo24g = new RouterWifiInfo(rid).setWifiType(RouterWifiType.DUAL_BAND_WIFI_24G).setChannelSupportAutoAssign(isChannelSupportAutoAssign);
			RouterWifiInfo wifiInfo5g = new RouterWifiInfo(rid).setWifiType(RouterWifiType.DUAL_BAND_WIFI_5G).setChannelSupportAutoAssign(isChannelSupportAutoAssign);
			
			// Both lists start null and stay null for any band without a rank or quality entry.
			// Whichever of the two methods appears later in results replaces the list built by the
			// earlier one.
			List<RouterWifiChannel> wifi24gChannelList=null;
			List<RouterWifiChannel> wifi5gChannelList=null;
			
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
						// A channel of 0 means automatic selection, and channel_autoreal then
						// holds the channel in use. An absent channel key also counts as
						// automatic.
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
						// Interfaces are matched to a band by device string, and a later entry for
						// the same device overwrites an earlier one.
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
							// Only the 5G interface supplies merge_2p4g, which becomes the merged
							// flag of the result.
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
				} else if ("wireless.get_channel_rank".equals(method)) {
					// An empty or absent rank array leaves any list built so far untouched.
					if (data != null && data.optJSONArray("rank") != null && data.optJSONArray("rank").length()!=0) {
						JSONArray channelArray=data.optJSONArray("rank");
						switch (wifiType) {
						case DUAL_BAND_WIFI_24G:
							// Levels are written onto the preset list position by position, so the
							// rank values must match it in count and order. On a size mismatch the
							// preset list is still kept, but no level is set from the rank array.
							wifi24gChannelList=RouterWifiChannelConfig.getWifi24gLevelList();
							if(wifi24gChannelList!=null&&data.optJSONArray("rank").length()==wifi24gChannelList.size()){
								for(int j=0;j<channelArray.length();j++){
									wifi24gChannelList.get(j).setLevel(channelArray.optDouble(j));
								}
							}
							break;
						case DUAL_BAND_WIFI_5G:
							// This mirrors the 2.4G case against the 5G preset list, and a null
							// preset leaves wifi5gChannelList null.
							wifi5gChannelList=RouterWifiChannelConfig.getWifi5gLevelList();
							if(wifi5gChannelList!=null&&data.optJSONArray("rank").length()==wifi5gChannelList.size()){
								for(int j=0;j<channelArray.length();j++){
									wifi5gChannelList.get(j).setLevel(channelArray.optDouble(j));
								}
							}
							break;
						default:
							break;
						}
						
					}
				} else if ("wireless.get_channel_quality".equals(method)) {
					if (data != null&&data.optJSONArray("chlist") != null && data.optJSONArray("chlist").length()!=0) {
						JSONArray channelArray=data.optJSONArray("chlist");
						switch (wifiType) {
						case DUAL_BAND_WIFI_24G:
							wifi24gChannelList=new ArrayList<RouterWifiChannel>();
							for(int j=0;j<channelArray.length();j++){
								JSONObject channelObj=channelArray.optJSONObject(j);
								if(channelObj!=null){
									// quality is scaled down by 1000, so a reported 850 becomes a
									// level of 0.85. An entry without channel gives channel 0, and
									// one without quality gives NaN from optDouble.
									RouterWifiChannel wifiChannel=new RouterWifiChannel(channelObj.optInt("channel"),channelObj.optDouble("quality")/1000);
									wifi24gChannelList.add(wifiChannel);
								}
							}
							break;
						case DUAL_BAND_WIFI_5G:
							wifi5gChannelList=new ArrayList<RouterWifiChannel>();
							for(int j=0;j<channelArray.length();j++){
								JSONObject channelObj=channelArray.optJSONObject(j);
								if(channelObj!=null){
									RouterWifiChannel wifiChannel=new RouterWifiChannel(channelObj.optInt("channel"),channelObj.optDouble("quality")/1000);
									wifi5gChannelList.add(wifiChannel);
								}
							}
							break;
						default:
							break;
						}
						
					}
				}
			}
			// The channel lists are attached only here, after all entries are read, using the same
			// chained-setter style as above so the band objects themselves are passed in.
			info=new RouterDualBandWifiInfo(rid, wifiInfo5g!=null&&wifiInfo5g.isMerged24g(),wifiInfo5g!=null&&wifiInfo5g.isRunning(),wifiInfo24g.setWifiChannelList(wifi24gChannelList),wifiInfo5g.setWifiChannelList(wifi5gChannelList));
		} else {
			info = new RouterDualBandWifiInfo(rid, false, false, null,null);
		}
		return info;
	}

}
