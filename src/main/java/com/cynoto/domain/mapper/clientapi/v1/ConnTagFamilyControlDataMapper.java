/*
 * Parses the family-control status of the router named by rid into a map from MAC to a ConnDevice
 * flagged for family control, and stores it in TagConnFamilyControlCacheManager. The caller sees
 * null when rid is empty or trans_data is missing, an empty map when status is not 1 or the macs
 * array is empty, and a filled map otherwise. Every path except an empty rid writes the cache,
 * with null unless the map was filled.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.TagConnFamilyControlCacheManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnTagFamilyControlDataMapper implements ApiMapper<Map<String, ConnDevice>>{

	private String rid;
	
	/**
	 * Private so that every instance is built with a rid.
	 */
	@SuppressWarnings("unused")
	private ConnTagFamilyControlDataMapper(){}
	
	public ConnTagFamilyControlDataMapper(String rid){
		this.rid = rid;
	}
	
	@Override
	public Map<String, ConnDevice> transform(JSONObject jsonParams) {
		// An empty rid returns before the cache is touched.
		if(TextUtils.isEmpty(rid))
			return null;
		Map<String, ConnDevice> connDeviceMap = null;
		if(jsonParams == null || jsonParams.optJSONObject("trans_data") == null){
			//初始化of请求数据失败， 删除此次缓存数据记录，表示家庭模式功能不可用
			TagConnFamilyControlCacheManager.setServerData2Cache(rid, null);
			return null;
		}
		connDeviceMap = new HashMap<String, ConnDevice>();
		JSONObject obj = jsonParams.optJSONObject("trans_data");
		// Only status 1 counts as running.
		boolean isRunning = obj.optInt("status") == 1 ? true : false;
		if(!isRunning){
			TagConnFamilyControlCacheManager.setServerData2Cache(rid, null); // 家庭模式未开启 删除此次缓存数据记录，表示家庭模式功能不可用
			return connDeviceMap;
		}
		JSONArray array = obj.optJSONArray("macs");
		if(array == null || array.length() == 0){
			TagConnFamilyControlCacheManager.setServerData2Cache(rid, null); // 设备mac列表为空 删除此次缓存数据记录，表示家庭模式功能不可用
			return connDeviceMap;
		}
		ConnDevice tempDevice = null;
		for (int i = 0; i < array.length(); i++) {
			String tempMac = array.optString(i);
			if(TextUtils.isEmpty(tempMac)) // 过滤空mac
				continue;
			tempDevice = new ConnDevice();
			tempDevice.setMac(tempMac).setFamilyControl(true);// 配置默认
			// Keyed by getMac after the MAC is set, so a repeated MAC keeps only its last device.
			connDeviceMap.put(tempDevice.getMac(), tempDevice);
		}
		TagConnFamilyControlCacheManager.setServerData2Cache(rid, connDeviceMap);
		return connDeviceMap;
	}

}
