/*
 * Parses a batched speed-limit response for one router into a map from MAC to a ConnDevice
 * carrying a DeviceSmartQos, then caches that map in TagConnQosCacheManager under rid.
 * network.qos.get_total sets the smart-allocation flag and network.qos.list supplies the
 * per-device limits. The flag is applied only after the loop, so the two entries may arrive in
 * either order. Devices whose own limit is running are then marked speed limited when the flag is
 * set.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.manager.TagConnQosCacheManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 限速数据
 */
public class ConnTagQosDataMapper implements ApiMapper<Map<String, ConnDevice>>{

	/**
	 * Kept on the instance rather than as a local; it starts false and is assigned only when a
	 * get_total entry carries data.
	 */
	private boolean isSmarQosLimitRunning = false; // 智能分配模式是否开启
	private String rid;
	
	@SuppressWarnings("unused")
	private ConnTagQosDataMapper(){}
	
	public ConnTagQosDataMapper(String rid){
		this.rid = rid;
	}
	
	@Override
	public Map<String, ConnDevice> transform(JSONObject jsonParams) {
		if(TextUtils.isEmpty(rid))
			return null;
		Map<String, ConnDevice> connDeviceMap = null;
		if(jsonParams == null || jsonParams.optJSONObject("app_data") == null || jsonParams.optJSONObject("app_data").optJSONArray("results") == null){
			//初始化qos数据请求失败， 删除此次缓存数据记录，表示qos模式不可用
			TagConnQosCacheManager.setServerData2Cache(rid, null);
			return null;
		}
		connDeviceMap = new HashMap<String, ConnDevice>();
		JSONArray array = jsonParams.optJSONObject("app_data").optJSONArray("results");
		JSONObject obj = null;
		for (int i = 0; i < array.length(); i++) {
			obj = array.optJSONObject(i);
			// Failed or malformed sub-results are skipped, and the other entries are still
			// processed.
			if (obj == null || TextUtils.isEmpty(obj.optString("method")) || obj.optJSONObject("result") == null
					|| obj.optJSONObject("result").optInt("code") != 0)
				continue;
			String method = obj.optString("method");//接口类型
			if ("network.qos.get_total".equals(method)) {
				JSONObject innerDataObj = obj.optJSONObject("result").optJSONObject("data");// 是否开启QOS模式
				if(innerDataObj != null){
					// True only when active is true and mode is 3; a missing mode defaults to 1,
					// which gives false.
					isSmarQosLimitRunning = innerDataObj.optBoolean("active", false) 
							&& (innerDataObj.optInt("mode", 1) == 3); // 是否开启QOS模式
				}
			}
			else if ("network.qos.list".equals(method)) {// list
				JSONArray innerArray = obj.optJSONObject("result").optJSONArray("data");
				if(innerArray == null || innerArray.length() <= 0)
				    continue;
                JSONObject deviceQosObj = null;
				for (int j = 0; j < innerArray.length(); j++) {
				    deviceQosObj = innerArray.optJSONObject(j);
					if(deviceQosObj == null)
						continue;
					DeviceSmartQos deviceSmartQos = new DeviceSmartQos();
					// up and down are integer-divided by 1000, so 2500 becomes 2 and anything
					// below 1000 becomes 0.
					deviceSmartQos.setDeviceMac(deviceQosObj.optString("mac", ""))
			                       .setLimitUp(deviceQosObj.optInt("up", 0) / 1000)
			                       .setLimitDown(deviceQosObj.optInt("down", 0) / 1000);
					// Priority and stop-timeout values are derived from the object's own getters,
					// after the limits have been set.
					deviceSmartQos.setPrioType(deviceSmartQos.getPrioCode());
					deviceSmartQos.setStopTimeOutEnum(deviceSmartQos.getStopTimeOut());
					// Entries without a MAC are discarded, and a MAC listed twice keeps the later
					// entry.
					if(TextUtils.isEmpty(deviceSmartQos.getDeviceMac()))
						continue;
					String dm = deviceSmartQos.getDeviceMac();
					connDeviceMap.put(dm, new ConnDevice().setDeviceSmartQos(deviceSmartQos));
				}
			}
		}
		
		// 统一配置qos模式是否开启
		if(isSmarQosLimitRunning && connDeviceMap.size() > 0){
		    Set<String> keySets = connDeviceMap.keySet();
		    ConnDevice tempDevice = null;
		    for(String key : keySets){
		        tempDevice = connDeviceMap.get(key);
		        // A device is marked speed limited only when both the global flag and its own
		        // limit are running.
		        if(tempDevice.getDeviceSmartQos() != null && tempDevice.getDeviceSmartQos().isLimitRunning()){
		            tempDevice.setSpeedLimited(true);
		        }
		    }
		}

		// The map is cached even when empty, unlike the early-failure path, which caches null.
		TagConnQosCacheManager.setServerData2Cache(rid, connDeviceMap);
		return connDeviceMap;
	}

}
