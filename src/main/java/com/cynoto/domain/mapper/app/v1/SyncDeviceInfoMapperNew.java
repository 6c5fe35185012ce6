/*
 * Parses per-device MAC, name, icon and vendor fields from "trans_data" into SyncDeviceInfo
 * objects. Each one is pushed into TagConnNameIconCacheManager as it is built.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.SyncDeviceInfo;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncDeviceInfoMapperNew implements ApiMapper<List<SyncDeviceInfo>>  {

	@Override
	public List<SyncDeviceInfo> transform(JSONObject response) {
		List<SyncDeviceInfo> dataList;
		// A null response or a missing or empty array returns null and caches nothing.
		if(response == null || response.optJSONArray("trans_data") == null || response.optJSONArray("trans_data").length() == 0){
			dataList = null;
		} else {
			dataList = new ArrayList<SyncDeviceInfo>();
			SyncDeviceInfo data = null;
			JSONArray array = response.optJSONArray("trans_data");
			JSONObject obj = null;
			for(int i=0; i<array.length(); i++){
				obj = array.optJSONObject(i);
				if(obj != null){
					data = new SyncDeviceInfo();
					data.setDeviceMac(obj.optString("device_mac"))
					.setDeviceName(obj.optString("device_name"))
					.setDeviceIcon(obj.optString("device_icon"))
					.setDeviceBrandId(obj.optString("vendor_id"))
					.setDeviceBrandName(obj.optString("cn_vendorname"));
					// Caching happens inside the loop, so the cache receives each entry even if
					// the caller discards the returned list.
					TagConnNameIconCacheManager.setServerData2Cache(data);
					dataList.add(data);
				}
			}
		}
		return dataList;	
		}
}
