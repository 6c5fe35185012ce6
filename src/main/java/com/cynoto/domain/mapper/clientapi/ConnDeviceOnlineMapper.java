/*
 * Looks up one device in the "app_data.list" array by the MAC given at construction and returns it
 * as a ConnDevice only if it is online; otherwise the result is null. The scan stops at the first
 * entry whose MAC matches according to MacUtil.macAEqualsMacB, so later entries with the same MAC
 * are ignored.
 */
package com.cynoto.domain.mapper.clientapi;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.support.uitl.MacUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnDeviceOnlineMapper implements ApiMapper<ConnDevice> {

	private String mac;
	
	public ConnDeviceOnlineMapper(String mac) {
		this.mac = mac;
	}
	
	@Override
	public ConnDevice transform(JSONObject response) {
		ConnDevice connDevice = null;
		// Unlike the list mappers, a null response or a missing "app_data" or list yields null,
		// not an empty object.
		if(response == null || response.optJSONObject("app_data") == null){
			return connDevice;
		}
		
		JSONArray devices = response.optJSONObject("app_data").optJSONArray("list");

		if(devices == null){
			return connDevice;
		}
		
		for(int i = 0 ; i < devices.length() ; i++){
			JSONObject object = devices.optJSONObject(i);
			if (object != null) {
				String deviceMac = object.optString("mac", "");
				// Entries that are not objects or whose MAC does not match are passed over; the
				// constructor's MAC is the first argument.
				if (MacUtil.macAEqualsMacB(this.mac, deviceMac)) {
					boolean isOnline = object.optInt("online", 0) == 1 ? true : false;
					if (isOnline) {
						connDevice = new ConnDevice();
						// The entry's own MAC string is stored rather than this.mac, and missing
						// fields get the same defaults as in ConnDeviceMapper.
						connDevice.setIsOnline(isOnline)
								.setConnType(object.optString("type", ""))
								.setConnMode(object.optString("phy", ""))
								.setRssi(object.optInt("rssi", 0))
								.setIp(object.optString("ip", ""))
								.setConnApMac(object.optString("conn_ap", ""))
								.setConnApType(object.optString("conn_aptype", ""))
								.setIsMaster(object.optInt("master", 1) == 1 ? true : false)
								.setLastOnlineTime(object.optLong("last_online", 0))
								.setLastOfflineTime(object.optLong("last_offline", 0))
								.setVendor(object.optString("vendor", ""))
								.setPassword(object.optString("password", ""))
								.setGroupId(object.optString("group_id", ""))
								.setSeq(object.optString("seq", ""))
								.setId(object.optString("id", ""))
								.setMac(deviceMac)
								.setName(object.optString("name", ""))
								.setModel(object.optString("model", ""));
						String name = connDevice.getName();
						// An empty name gets the same MAC-based fallback as in ConnDeviceMapper;
						// that mapper's USB and control-panel rules are not applied here.
						if (TextUtils.isEmpty(name)) {
							name = ConnDeviceModel.getMacName(connDevice.getMac(), ConnDeviceModel.isRptByConnType(connDevice.getConnType()));
							connDevice.setName(name);
						}
						break;
					}
					// the first matching device decides the result; offline means none
					return null;
				}
			}
		}
		return connDevice;
	}

}
