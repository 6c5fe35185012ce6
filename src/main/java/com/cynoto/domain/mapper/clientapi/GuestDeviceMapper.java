/*
 * Parses app_data.list into connected-device entries, keeping only those reported online, and
 * returns an empty list, never null, when the reply or app_data is missing.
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

/**
 * 访客连接设备解析
 */
public class GuestDeviceMapper implements ApiMapper<List<ConnDevice>> {

	@Override
	public List<ConnDevice> transform(JSONObject response) {
		List<ConnDevice> devices = new ArrayList<ConnDevice>();
		if (null == response || null == response.optJSONObject("app_data")) {
			return devices;
		}

		JSONArray array = response.optJSONObject("app_data").optJSONArray("list");
		if (null != array) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// optInt gives 0 for a missing or non-numeric online field, so such entries are
				// dropped along with offline ones.
				if (null != obj && obj.optInt("online") == 1) {// 判断是否在线(1为在线)
					ConnDevice device = new ConnDevice();
					device.setMac(obj.optString("mac", "")).setName(obj.optString("name", ""));
					device.setRssi(obj.optInt("signal", 0)).setConnMode(obj.optString("phy", "")).setConnType(obj.optString("type"));

					String name = device.getName();
					// An empty or missing name is replaced by one built from the MAC, with the
					// connection type deciding the flag passed to getMacName.
					if(TextUtils.isEmpty(name)){
						name = ConnDeviceModel.getMacName(device.getMac(), ConnDeviceModel.isRptByConnType(device.getConnType()));
						device.setName(name);
					}
					
					devices.add(device);
				}
			}
		}

		return devices;
	}
}
