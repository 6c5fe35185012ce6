/*
 * Converts the "app_data.list" array of a connected-device response into ConnDevice objects. Along
 * the way it fills in names that are empty, marks some devices as USB and leaves others out. A
 * null response, a missing "app_data" or a missing list gives an empty list.
 */
package com.cynoto.domain.mapper.clientapi;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnDeviceMapper implements ApiMapper<List<ConnDevice>>{
	
	@Override
	public List<ConnDevice> transform(JSONObject response) {
		List<ConnDevice> deviceList = new ArrayList<ConnDevice>();
		if(response == null || response.optJSONObject("app_data") == null){
			return deviceList;
		}
		
		JSONArray devices = response.optJSONObject("app_data").optJSONArray("list");

		if(devices == null){
			return deviceList;
		}
		
		for(int i = 0 ; i < devices.length() ; i++){
			JSONObject object = devices.optJSONObject(i);
			if (object != null) {
				ConnDevice device = new ConnDevice();
				// "online" counts only when it is 1, while "master" defaults to 1, so an entry
				// without it is treated as master.
				device.setIsOnline(object.optInt("online", 0) ==1)
						.setConnType(object.optString("type", ""))
						.setConnMode(object.optString("phy", ""))
						.setRssi(object.optInt("rssi", 0))
						.setIp(object.optString("ip", ""))
						.setConnApMac(object.optString("conn_ap", ""))
						.setConnApType(object.optString("conn_aptype", ""))
						.setIsMaster(object.optInt("master", 1) == 1)
						.setLastOnlineTime(object.optLong("last_online", 0))
						.setLastOfflineTime(object.optLong("last_offline", 0))
						.setVendor(object.optString("vendor", ""))
						.setPassword(object.optString("password", ""))
						.setGroupId(object.optString("group_id", ""))
						.setSeq(object.optString("seq", ""))
						.setId(object.optString("id", ""))
						.setMac(object.optString("mac", ""))
						.setName(object.optString("name", ""))
						.setModel(object.optString("model", ""));
				String name = device.getName();
				// An empty name is replaced by ConnDeviceModel.getMacName, built from the MAC and
				// the flag that isRptByConnType returns for the connection type.
				if(TextUtils.isEmpty(name)) {
					name = ConnDeviceModel.getMacName(device.getMac(), ConnDeviceModel.isRptByConnType(device.getConnType()));
					device.setName(name);
				}
				// The vendor check overrides whatever "phy" supplied with the connection mode
				// "USB".
				if(ConnDeviceModel.isUsbCameraByVendor(device.getVendor())){
					device.setConnMode("USB");
				}
				// Entries for which isEnzdControlPanel(vendor, model) is true are dropped from the
				// result.
				if(!ConnDeviceModel.isEnzdControlPanel(device.getVendor(), device.getModel())) {
					deviceList.add(device);
				}
			}
		}
		return deviceList;
	}

}
