/*
 * Turns a batched API response into a flat list of connected devices. transform walks the results
 * array in order and looks only at entries whose result code is 0, dispatching on the method name.
 * Station lists create new ConnDevice entries. IoT, AP, slave-AP and connection-record lists
 * mostly look devices up by MAC in the list built so far and enrich them in place. So a station
 * list must come earlier in the results array than the lists that enrich it, and enrichment
 * entries whose MAC is not yet listed are dropped, except USB cameras from the IoT list.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnDeviceMapper implements ApiMapper<List<ConnDevice>>{

	@Override
	public List<ConnDevice> transform(JSONObject jsonParams) {
        List<ConnDevice> deviceList = null;
		// Null here means the response had no app_data.results; a results array that is present
		// but empty still yields an empty list.
		if(jsonParams == null || jsonParams.optJSONObject("app_data") == null || jsonParams.optJSONObject("app_data").optJSONArray("results") == null)
			return null;
		deviceList = new ArrayList<ConnDevice>();
		JSONArray array = jsonParams.optJSONObject("app_data").optJSONArray("results");
		JSONObject obj = null;
		for(int i = 0;i < array.length();i++){
			obj = array.optJSONObject(i);
			// Entries with no method, no result object or a nonzero result code are skipped
			// silently, so one failed sub-call does not discard the others.
			if(obj != null && !TextUtils.isEmpty(obj.optString("method")) && obj.optJSONObject("result") != null
					&& obj.optJSONObject("result").optInt("code") == 0){
				String method = obj.optString("method");
				if (method.equals("device.sta.list")) {
					JSONObject innerDataObj = obj.optJSONObject("result").optJSONObject("data");
					if (innerDataObj != null) {
						JSONArray innerArray = innerDataObj.optJSONArray("list");
						// Station entries are the only ones appended without a lookup; every later
						// branch relies on these devices already being in deviceList.
						this.parseStationArray(deviceList, innerArray);
					}
				}
				else if (method.equals("device.iot.list")) {
					JSONObject innerDataObj = obj.optJSONObject("result").optJSONObject("data");
					if (innerDataObj != null) {
						JSONArray innerArray = innerDataObj.optJSONArray("list");
						this.parseIotArray(deviceList, innerArray);
					}
				}
				else if (method.equals("device.ap.list") || method.equals("device.apmgr.list")) {
					JSONObject innerDataObj = obj.optJSONObject("result").optJSONObject("data");
					if (innerDataObj != null) {
						JSONArray innerArray = null;
						int type = 0; // 默认type = 0
						// device.ap.list reads the list key and parses as type 0, while
						// device.apmgr.list reads slave_list and parses as type 1, which selects
						// parseApObjForSmartConnect.
						if (method.equals("device.ap.list")){
							innerArray = innerDataObj.optJSONArray("list");
						} else{
							type = 1;
							innerArray = innerDataObj.optJSONArray("slave_list");
						}
						
						this.parseApArray(deviceList, innerArray, type);
					}
				}
				else if (method.equals("device.sta.get_conn_record")) {
					// Here data is an array directly under result, unlike the other methods, where
					// it is an object holding a list.
					JSONArray innerArray = obj.optJSONObject("result").optJSONArray("data");
					this.parseLinkRecordArray(deviceList, innerArray);
				}
			}
		}
		
		return deviceList;
	}

	/**
	 * Linear scan that returns the first device whose MAC matches by MacUtil.macAEqualsMacB, so a
	 * MAC listed twice resolves to its first occurrence; a null list or empty MAC gives null.
	 */
	private ConnDevice getDeviceByMac(List<ConnDevice> deviceList, String mac){
	    if(deviceList != null && !TextUtils.isEmpty(mac)){
	        for(ConnDevice device:deviceList){
	            if(device != null && MacUtil.macAEqualsMacB(device.getMac(), mac))
	                return device;
	        }
	    }
	    return null;
	}
	
	/**
	 * Every device enters the list through here. A blank name is replaced by one derived from the
	 * MAC, with the connection type deciding the repeater flag passed along. A device whose vendor
	 * marks it as a USB camera is forced to master, online and connection mode USB before it is
	 * added.
	 */
	private void add2list(List<ConnDevice> deviceList, ConnDevice device){
	    String deviceName = device.getName();
	    if(TextUtils.isEmpty(deviceName)){
	        deviceName = ConnDeviceModel.getMacName(device.getMac(), ConnDeviceModel.isRptByConnType(device.getConnType()));
	        device.setName(deviceName);
	    }
	    if(ConnDeviceModel.isUsbCameraByVendor(device.getVendor()))
	        device.setMaster(true).setOnline(true).setConnMode("USB");
	    deviceList.add(device);
	}
	
	private void parseStationArray(List<ConnDevice> deviceList, JSONArray array){
	    if(deviceList != null && array != null){
    	    JSONObject tempObj = null;
    	    for (int i = 0; i < array.length(); i++) {
    	        tempObj = array.optJSONObject(i);
    	        // Each station becomes a new device with no MAC lookup, so duplicate station
    	        // entries produce duplicate devices.
    	        add2list(deviceList, this.parseStationObj(tempObj));
            }
        }
	}
	
	private void parseIotArray(List<ConnDevice> deviceList, JSONArray array){
	    if(deviceList != null && array != null){
            JSONObject tempObj = null;
            ConnDevice tempDevice = null;
            for (int i = 0; i < array.length(); i++) {
                tempObj = array.optJSONObject(i);
                if(tempObj == null)
                    continue;
                // IoT entries only matter for MACs already present from the station list or,
                // failing that, for USB cameras.
                tempDevice = getDeviceByMac(deviceList, tempObj.optString("mac"));
                if(tempDevice != null){
                    // For Enzd vendors, the matched device is cloned and the clone, filled with
                    // IoT fields, is added as a separate entry, leaving the station entry as it
                    // was; Enzd control panels add nothing. Other vendors overwrite the matched
                    // device's fields in place.
                    if(ConnDeviceModel.isEnzd(tempObj.optString("vendor"))){
                        if(!ConnDeviceModel.isEnzdControlPanel(tempObj.optString("model")))
                            add2list(deviceList, this.parseIotObj(tempDevice.clone(), tempObj));
                    }
                    else
                        this.parseIotObj(tempDevice, tempObj);
                }
                else if(ConnDeviceModel.isUsbCameraByVendor(tempObj.optString("vendor"))){
                    // An unmatched USB camera is added fresh, and add2list then marks it master,
                    // online and USB.
                    tempDevice = new ConnDevice();
                    add2list(deviceList, this.parseIotObj(tempDevice, tempObj));
                }
            }
        }
	}
	
	/**
	 * 解析ap设备 | 从设备
	 * @param deviceList
	 * @param array
	 * @param type ap 设备类型  0:ap设备  1 从设备
	 */
	private void parseApArray(List<ConnDevice> deviceList, JSONArray array , int type){
	    if(deviceList != null && array != null){
            JSONObject tempObj = null;
            ConnDevice tempDevice = null;
            for (int i = 0; i < array.length(); i++) {
                tempObj = array.optJSONObject(i);
                if(tempObj == null)
                    continue;
                tempDevice = getDeviceByMac(deviceList, tempObj.optString("mac"));
                // AP entries never add devices, so an AP MAC absent from the list is ignored; type
                // values other than 0 and 1 do nothing.
                if(tempDevice != null) {
                    if (type == 0) {
                        this.parseApObj(tempDevice, tempObj);
                    } else if (type == 1) {
                        this.parseApObjForSmartConnect(tempDevice, tempObj);
                    }
                }
            }
        }
	}
	
	private void parseLinkRecordArray(List<ConnDevice> deviceList, JSONArray array){
	    if(deviceList != null && array != null){
            JSONObject tempObj = null;
            ConnDevice tempDevice = null;
            JSONArray tempArray = null;
            for (int i = 0; i < array.length(); i++) {
                tempObj = array.optJSONObject(i);
                if(tempObj == null)
                    continue;
                tempDevice = getDeviceByMac(deviceList, tempObj.optString("mac"));
                if(tempDevice != null){
                    tempArray = tempObj.optJSONArray("record");
                    // Only the last element of record is read, and its offlinetime becomes the
                    // device's last offline time.
                    if(tempArray != null && tempArray.length() > 0)
                        this.parseLinkRecordObj(tempDevice, tempArray.optJSONObject(tempArray.length() - 1));
                }
            }
        }
	}
	
	private ConnDevice parseStationObj(JSONObject tempObj){
        if(tempObj == null)
            return null;
        // online is true only for 1, and master defaults to true when the key is absent because of
        // the optInt fallback of 1; other missing numbers read as 0 and missing strings as empty.
        return new ConnDevice().setOnline(tempObj.optInt("online") == 1)
    	.setConnType(tempObj.optString("type"))
    	.setConnMode(tempObj.optString("phy"))
    	.setRssi(tempObj.optInt("rssi"))
    	.setIp(tempObj.optString("ip"))
    	.setConnApMac(tempObj.optString("conn_ap"))
    	.setConnApType(tempObj.optString("conn_aptype"))
    	.setMaster(tempObj.optInt("master", 1) == 1)
    	.setLastOnlineTime(tempObj.optLong("last_online"))
    	.setLastOfflineTime(tempObj.optLong("last_offline"))
    	.setVendor(tempObj.optString("vendor"))
    	.setPassword(tempObj.optString("password"))
    	.setGroupId(tempObj.optString("group_id"))
    	.setId(tempObj.optString("id"))
    	.setMac(tempObj.optString("mac"))
    	.setName(tempObj.optString("name"))
    	.setModel(tempObj.optString("model"));
	}

	private ConnDevice parseIotObj(ConnDevice deviceObj, JSONObject tempObj){
	    if(deviceObj == null || tempObj == null)
	        return null;
    	// Connection type is fixed to iot whatever the input says; online state, RSSI and other
    	// station fields are not set here, so an in-place update keeps them.
    	deviceObj.setConnType("iot")
    	.setVendor(tempObj.optString("vendor"))
    	.setIp(tempObj.optString("ip"))
    	.setPassword(tempObj.optString("password"))
    	.setGroupId(tempObj.optString("group_id"))
    	.setId(tempObj.optString("id"))
    	.setMac(tempObj.optString("mac"))
    	.setName(tempObj.optString("name"))
    	.setModel(tempObj.optString("model"));
        return deviceObj;
	}
	
	private ConnDevice parseApObj(ConnDevice deviceObj, JSONObject tempObj){
	    if(deviceObj == null || tempObj == null)
	        return null;
    	// Here init equal to 1 means binding is allowed, whereas the slave-AP parser treats
    	// is_bind equal to 0 as allowed.
    	deviceObj.setIp(tempObj.optString("ip"))
    	.setConnType(tempObj.optString("type"))
    	.setIsAllowBind(tempObj.optInt("init") == 1 ? true : false)
    	.setApVersion(tempObj.optString("version"))
    	.setApSubModel(tempObj.optString("sub_model"))
    	.setMac(tempObj.optString("mac"))
    	.setName(tempObj.optString("name"))
    	.setModel(tempObj.optString("model"));
        return deviceObj;
	}
	
	/**
	 * 解析从设备
	 * @param deviceObj
	 * @param tempObj
	 * @return
	 */
	private ConnDevice parseApObjForSmartConnect(ConnDevice deviceObj, JSONObject tempObj){
        if(deviceObj == null || tempObj == null)
            return null;
        // Reads the slave-list key names device_type, rom_version and base_mac; ftlink,
        // mode_changeable and init_flg count as true only when equal to 1.
        deviceObj.setConnType(tempObj.optString("device_type"))
        .setApVersion(tempObj.optString("rom_version"))
        .setFtlink(tempObj.optInt("ftlink") == 1)
        .setIsAllowBind(tempObj.optInt("is_bind") == 0)
        .setApCanChange2Ac(tempObj.optInt("mode_changeable") == 1)
        .setRouterDeviceInited(tempObj.optInt("init_flg") == 1 ? true : false)
        .setApBaseMac(tempObj.optString("base_mac"))
        .setMac(tempObj.optString("mac"))
        .setName(tempObj.optString("name"))
        .setModel(tempObj.optString("model"));
        return deviceObj;
    }

	
	private ConnDevice parseLinkRecordObj(ConnDevice deviceObj, JSONObject tempObj){
	    if(deviceObj == null || tempObj == null)
            return null;
        // offlinetime reads as 0 when missing.
        return deviceObj.setLastOfflineTime(tempObj.optLong("offlinetime"));
	}
	
}
