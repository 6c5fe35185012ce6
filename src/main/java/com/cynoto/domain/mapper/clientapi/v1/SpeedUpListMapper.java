/*
 * Builds the device list for the Wi-Fi speed-up tool from two methods of a multi-method response,
 * with the parent class calling onParser once per method. The speed-up status call stores the
 * accelerated MAC and its remaining time in fields. The station list call reads those fields, so
 * the status must be parsed first for a device to be marked. Each call returns the current list,
 * sorted, or null before any station list has been parsed.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.BaseMultiOpenApiMapper;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.domain.model.util.SortUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对WiFi加速列表解析
 */
public class SpeedUpListMapper extends BaseMultiOpenApiMapper<List<SpeedUpStatus>>{
	//Result
	private List<SpeedUpStatus> dataList;
	/**当前加速的MAC地址。如果此字段为全零和""则表示当前没有设备在加速*/
	private String tmpMac;
	/**加速剩余运行时间*/
	private int tmpRunning;

	@Override
	public List<SpeedUpStatus> onParser(String method, JSONObject data) {
		if("network.qos.get_speedup".equals(method)){
			// Kept for the later station list parse; empty when no device is being sped up.
			tmpMac = data.optString("mac", "");
			tmpRunning = data.optInt("time_running", 0);
		}else if("device.sta.list".equals(method)){
			dataList = new ArrayList<SpeedUpStatus>();
			JSONArray array = data.optJSONArray("list");
			for(int i=0;i<array.length();i++){
				JSONObject object = array.optJSONObject(i);
				if(object!=null){
					//去掉usb、ap
					String type = object.optString("type", "");
					String phy = object.optString("phy", "");
					// USB-connected clients are dropped by their phy and AP entries by their type.
					if(!ConnDeviceModel.isUsbConnByConnMode(phy) && !ConnDeviceModel.isApByConnType(type)){
						SpeedUpStatus speedUpStatus = new SpeedUpStatus();
						String mac = object.optString("mac", "");
						speedUpStatus.setMac(mac);
						speedUpStatus.setName(object.optString("name", ""));
						// Only type "star" counts as a repeater.
						speedUpStatus.setIsRpt(object.optString("type", "").equals("star"));	
						
						// The MAC match ignores case, so "AA:BB" and "aa:bb" match.
						if (!TextUtils.isEmpty(tmpMac) && tmpMac.equalsIgnoreCase(mac) ) {
							speedUpStatus.setIsSpeedUping(true);
							speedUpStatus.setTimeOverByRunningTime(tmpRunning);
						}
						
						// 名称为空时按MAC设置默认名称
						String deviceName = speedUpStatus.getName();
						if(TextUtils.isEmpty(deviceName)){
							// Default name built from the MAC and the repeater flag.
							deviceName = ConnDeviceModel.getMacName(speedUpStatus.getMac(), speedUpStatus.isRpt());
							speedUpStatus.setName(deviceName);
						}
						
						dataList.add(speedUpStatus);
					}
				}
			}
		}
		
		// The sort runs on every call, including the status call, which returns the list built so
		// far.
		if (dataList != null && dataList.size() != 0) {
			// 排序处理
			Collections.sort(dataList, new SortUtil.SortSpeedUpList());
		}
		
		return dataList;
	}

}
