/*
 * Finds the online connected device with a given MAC in a batch response whose app_data results
 * array holds one result per method. Station entries from device.sta.list are parsed into
 * ConnDevice objects and added to a shared working list. Entries from device.iot.list are then
 * matched to those stations by MAC: most update the station in place, but Enzd entries that are
 * not control panels add an updated clone instead. The first online device with a matching MAC is
 * returned, or null if there is none.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckIsConnDeviceOnlineMapper implements ApiMapper<ConnDevice> {
    /**
     * The MAC searched for, compared against each device's MAC through MacUtil.macAEqualsMacB.
     */
    private String mac;

    public CheckIsConnDeviceOnlineMapper(String mac) {
        this.mac = mac;
    }

    @Override
    public ConnDevice transform(JSONObject response) {
        List<ConnDevice> deviceList = new ArrayList<ConnDevice>();
        ConnDevice device = null;

        if(response != null && response.optJSONObject("app_data") != null
                            && response.optJSONObject("app_data").optJSONArray("results") != null){
            JSONArray array = response.optJSONObject("app_data").optJSONArray("results");

            for(int i = 0; i < array.length(); ++i){
                JSONObject obj = array.optJSONObject(i);
                // Only entries that have a method name and a result whose code is 0 are used;
                // optInt also returns 0 when the code key is absent.
                if (obj != null && !TextUtils.isEmpty(obj.optString("method")) && obj.optJSONObject("result") != null
                        && obj.optJSONObject("result").optInt("code") == 0) {
                    String method = obj.optString("method");
                    if (method.equals("device.sta.list")) {
                        JSONObject innerDataObj = obj.optJSONObject("result").optJSONObject("data");
                        if (innerDataObj != null) {
                            JSONArray innerArray = innerDataObj.optJSONArray("list");
                            parseStationArray(deviceList, innerArray);
                        }
                    } else if (method.equals("device.iot.list")) {
                        JSONObject innerDataObj = obj.optJSONObject("result").optJSONObject("data");
                        if (innerDataObj != null) {
                            JSONArray innerArray = innerDataObj.optJSONArray("list");
                            parseIotArray(deviceList, innerArray);
                        }
                    }
                }
            }

            //needs to attention there can be one or more same devices with the same mac in the connlist
            //if one is online and related return the device
            if(deviceList != null && deviceList.size() > 0){
                // Several entries can share a MAC, such as a station and its Enzd clone, so
                // offline matches are skipped and the first online match in list order wins.
                for(ConnDevice item : deviceList){
                    if(item != null && MacUtil.macAEqualsMacB(mac, item.getMac()) && item.isOnline()){
                        device = item;
                        break;
                    }
                }
            }
        }

        return device;
    }

    /**
     * Returns the first non-null device whose MAC matches, or null for a null list, an empty MAC
     * or no match; it pairs iot entries with stations.
     */
    private ConnDevice getDeviceByMac(List<ConnDevice> deviceList, String mac) {
        if (deviceList != null && !TextUtils.isEmpty(mac)) {
            for (ConnDevice device : deviceList) {
                if (device != null && MacUtil.macAEqualsMacB(device.getMac(), mac)) {
                    return device;
                }
            }
        }

        return null;
    }

    /**
     * The device must be non-null. If its name is empty, a name is derived from the MAC plus the
     * repeater check on the connection type. Vendors recognised as USB cameras are then marked
     * master, online and USB before the device is appended.
     */
    private void add2list(List<ConnDevice> deviceList, ConnDevice device) {
        String name = device.getName();
        if (TextUtils.isEmpty(name)) {
            name = ConnDeviceModel.getMacName(device.getMac(), ConnDeviceModel.isRptByConnType(device.getConnType()));
            device.setName(name);
        }

        boolean isUsbCamera = ConnDeviceModel.isUsbCameraByVendor(device.getVendor());
        if (isUsbCamera) {
            device.setMaster(true).setOnline(true).setConnMode("USB");
        }

        deviceList.add(device);
    }

    private void parseStationArray(List<ConnDevice> deviceList, JSONArray array) {
        if (deviceList != null && array != null) {
            for (int i = 0; i < array.length(); i++) {
                add2list(deviceList, parseStationObj(array.optJSONObject(i)));
            }
        }
    }

    private void parseIotArray(List<ConnDevice> deviceList, JSONArray array) {

        if (deviceList != null && array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    // iot entries without a matching station are dropped
                    ConnDevice sourceDevice = getDeviceByMac(deviceList, obj.optString("mac"));
                    if (sourceDevice != null) {
                        // For an Enzd vendor, each entry that is not a control panel becomes a
                        // clone of the station with the iot fields written over it. The clone is
                        // appended as its own device and the station itself is left unchanged.
                        // Control panels are skipped.
                        if (ConnDeviceModel.isEnzd(obj.optString("vendor"))) {
                            boolean isControlPanel = ConnDeviceModel.isEnzdControlPanel(obj.optString("model"));
                            if (!isControlPanel) {
                                add2list(deviceList, parseIotObj(sourceDevice.clone(), obj));
                            }
                        } else {
                            // Other vendors overwrite the matched station in place, which also
                            // switches its connection type to iot.
                            parseIotObj(sourceDevice, obj);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null object; otherwise copies the station fields. Online is true only
     * when the value is 1, and master is true when the value is 1 or the key is absent.
     */
    private ConnDevice parseStationObj(JSONObject obj) {
        ConnDevice device = null;
        if (obj != null) {
            device = new ConnDevice();
            device.setOnline(obj.optInt("online") == 1).setConnType(obj.optString("type"))
                  .setConnMode(obj.optString("phy")).setRssi(obj.optInt("rssi"))
                  .setIp(obj.optString("ip")).setConnApMac(obj.optString("conn_ap"))
                  .setConnApType(obj.optString("conn_aptype")).setMaster(obj.optInt("master", 1) == 1)
                  .setLastOnlineTime(obj.optLong("last_online")).setLastOfflineTime(obj.optLong("last_offline"))
                  .setVendor(obj.optString("vendor")).setPassword(obj.optString("password"))
                  .setGroupId(obj.optString("group_id")).setId(obj.optString("id"))
                  .setMac(obj.optString("mac")).setName(obj.optString("name"))
                  .setModel(obj.optString("model"));
        }
        return device;
    }

    /**
     * Overwrites the device's identity and address fields with the iot entry's values and sets
     * connType to iot, returning the same instance. Returns null if either argument is null.
     */
    private ConnDevice parseIotObj(ConnDevice device, JSONObject obj) {
        if (device != null && obj != null) {
            device.setConnType("iot").setVendor(obj.optString("vendor"))
                  .setIp(obj.optString("ip")).setPassword(obj.optString("password"))
                  .setGroupId(obj.optString("group_id")).setId(obj.optString("id"))
                  .setMac(obj.optString("mac")).setName(obj.optString("name"))
                  .setModel(obj.optString("model"));
        } else {
            device = null;
        }
        return device;
    }
}
