/*
 * Parses the connected-client list into ConnDevice objects and stores the outcome in
 * TagConnDeviceCacheManager under the router id. A non-empty client_list is cached and returned. A
 * missing or empty one sets the cache entry to null and returns null. With an empty rid nothing is
 * cached and null is returned.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.manager.TagConnDeviceCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 连接设备列表解析类
 */
public class RptConnDeviceMapper implements ApiMapper<List<ConnDevice>> {
	private String rid;
	/**
	 * Private so every instance carries a router id.
	 */
	private RptConnDeviceMapper(){}
	
	public RptConnDeviceMapper(String rid){
		this.rid = rid;
	}

	@Override
	public List<ConnDevice> transform(JSONObject response) {
		List<ConnDevice> deviceList = null;
		// The cache is keyed by rid, so without one the response is not parsed.
		if(!TextUtils.isEmpty(rid)){
			if(response!=null && response.optJSONObject("app_data")!=null && response.optJSONObject("app_data").optJSONArray("client_list")!=null && response.optJSONObject("app_data").optJSONArray("client_list").length()!=0){
				deviceList = new ArrayList<>();
				JSONArray array = response.optJSONObject("app_data").optJSONArray("client_list");
				for(int i=0;i<array.length();i++){
					JSONObject obj = array.optJSONObject(i);
					if(obj!=null){
						ConnDevice device = new ConnDevice();	
						// Every listed client is marked online; a missing ip, mac or name becomes
						// an empty string.
						device.setOnline(true)
							.setIp(obj.optString("ip", ""))
							.setMac(obj.optString("mac", ""))
							.setName(obj.optString("name", "")); 
						device.setModel(obj.optString("model"));
						device.setConnType(obj.optString("type"));

						// 名称为空时按MAC设置默认名称
						String deviceName = device.getName();
						if(TextUtils.isEmpty(deviceName)){
							// The fallback name is built from the MAC and from whether the
							// connection type marks a repeater.
							deviceName = ConnDeviceModel.getMacName(device.getMac(), ConnDeviceModel.isRptByConnType(device.getConnType()));
							device.setName(deviceName);
						}
						deviceList.add(device);
					}
				}
				//缓存
				TagConnDeviceCacheManager.setServerData2Cache(rid, deviceList, true);
			}else{//设置为空值
				TagConnDeviceCacheManager.setServerData2Cache(rid, null, true);
			}
		}
		return deviceList;
	}
}
