/*
 * Reads the family-control MAC list from app_data.mac rather than trans_data and builds a map from
 * MAC to a ConnDevice marked for family control, written to TagConnFamilyControlCacheManager under
 * rid. There is no status check: an empty mac array still yields and caches an empty map. A
 * missing one caches null and returns null.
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

/**
 * 家庭模式设备mac列表解析
 */
public class ConnTagFamilyControlDataMapperNew implements ApiMapper<Map<String, ConnDevice>>{

	private String rid;
	
	@SuppressWarnings("unused")
	private ConnTagFamilyControlDataMapperNew(){}
	
	public ConnTagFamilyControlDataMapperNew(String rid){
		this.rid = rid;
	}
	
	@Override
	public Map<String, ConnDevice> transform(JSONObject jsonParams) {
		// An empty rid returns null without writing the cache.
		if(TextUtils.isEmpty(rid))
			return null;
		Map<String, ConnDevice> connDeviceMap = null;
		if(jsonParams == null || jsonParams.optJSONObject("app_data") == null
				|| jsonParams.optJSONObject("app_data").optJSONArray("mac") == null){
			//初始化of请求数据失败， 删除此次缓存数据记录，表示家庭模式功能不可用
			TagConnFamilyControlCacheManager.setServerData2Cache(rid, null);
			return null;
		}
		connDeviceMap = new HashMap<String, ConnDevice>();
		JSONArray array = jsonParams.optJSONObject("app_data").optJSONArray("mac");
		ConnDevice tempDevice = null;
		for (int i = 0; i < array.length(); i++) {
			String tempMac = array.optString(i);
			if(TextUtils.isEmpty(tempMac)) // 过滤空mac
				continue;
			tempDevice = new ConnDevice();
			tempDevice.setMac(tempMac).setFamilyControl(true);// 配置默认
			// Duplicate MACs collapse into one entry, the last one read.
			connDeviceMap.put(tempDevice.getMac(), tempDevice);
		}
		TagConnFamilyControlCacheManager.setServerData2Cache(rid, connDeviceMap);
		return connDeviceMap;
	}

}
