/*
 * Converts each object in the response's "trans_data" array into a SynchDeviceInfo, using empty
 * strings for missing keys. Each device's MAC-to-icon pairing is recorded in ConnDeviceModel along
 * the way. The brand name comes from the "msg" key and the inverted icon from
 * "device_reflection_icon".
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.device.SynchDeviceInfo;
import com.cynoto.domain.model.inter.ConnDeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class SynchDeviceInfoMapper implements ApiMapper<List<SynchDeviceInfo>> {

	@Override
	public List<SynchDeviceInfo> transform(JSONObject response) {
		// Null is returned for a null response or a missing or empty array. A list exists only
		// when at least one entry was mapped.
		List<SynchDeviceInfo> deviceInfos = null;
		if (response != null) {
			JSONArray data = response.optJSONArray("trans_data");
			if (data != null && data.length() > 0) {
				deviceInfos = new ArrayList<SynchDeviceInfo>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject object = data.optJSONObject(i);
					SynchDeviceInfo synch = new SynchDeviceInfo();
					synch.setDeviceMac(object.optString("device_mac", ""))
					    .setDeviceName(object.optString("device_name", ""))
					    .setDeviceIcon(object.optString("device_icon", ""))
					    .setDeviceInvertedIcon(object.optString("device_reflection_icon", ""))
					    .setDeviceBrandName(object.optString("msg", ""));
					ConnDeviceModel.setDeviceIconUrlByMac(synch.getDeviceMac(), synch.getDeviceIcon());
					deviceInfos.add(synch);
				}
			}
		}
		return deviceInfos;
	}

}
