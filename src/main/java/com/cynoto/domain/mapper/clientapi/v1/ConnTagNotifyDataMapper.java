/*
 * Turns one router's notification settings into a map from MAC to a ConnDevice whose notified flag
 * is set, then stores that map in TagConnNotifyCacheManager under rid. A missing or empty app_data
 * array caches null and returns null. An empty rid returns null without touching the cache.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.TagConnNotifyCacheManager;
import com.cynoto.domain.model.pushmsg.NotifyType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnTagNotifyDataMapper implements ApiMapper<Map<String, ConnDevice>>{

	private String rid;
	
	@SuppressWarnings("unused")
	private ConnTagNotifyDataMapper(){}
	
	public ConnTagNotifyDataMapper(String rid){
		this.rid = rid;
	}
	
	@Override
	public Map<String, ConnDevice> transform(JSONObject jsonParams) {
		if(TextUtils.isEmpty(rid))
			return null;
		Map<String, ConnDevice> connDeviceMap = null;
		if(jsonParams == null || jsonParams.optJSONArray("app_data") == null || jsonParams.optJSONArray("app_data").length() == 0){
			TagConnNotifyCacheManager.setServerData2Cache(rid, null);
			return null;
		}
		connDeviceMap = new HashMap<String, ConnDevice>();
		JSONArray array = jsonParams.optJSONArray("app_data");
		JSONObject obj = null;
		for (int i = 0; i < array.length(); i++) {
			obj = array.optJSONObject(i);
			if(obj == null)
				continue;
			ConnDevice device = new ConnDevice();
			String notifyType = obj.optString("notify_type", "");
			// A device counts as notified only when notify_type equals the app or WeChat type
			// string; any other value, including a missing one read as empty, gives false.
			device.setSetNotifyed(((NotifyType.TYPE_APP.getType().equals(notifyType)) 
					|| (NotifyType.TYPE_WECHAT.getType().equals(notifyType)))).
			setMac(obj.optString("mac", ""));
			// Entries without a MAC are dropped after parsing, and a repeated MAC keeps the last
			// entry.
			if(!TextUtils.isEmpty(device.getMac()))
				connDeviceMap.put(device.getMac(), device);
		}
		TagConnNotifyCacheManager.setServerData2Cache(rid, connDeviceMap);
		return connDeviceMap;
	}

}
