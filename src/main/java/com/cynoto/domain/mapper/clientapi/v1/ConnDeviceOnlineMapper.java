/*
 * Answers whether one MAC, fixed at construction, is currently online. It parses the station and
 * IoT results from app_data.results into a temporary list, where station entries are created and
 * IoT entries enrich them by MAC, then returns the first entry matching the MAC that is marked
 * online. Results with other methods are ignored. Unlike the list mapping, an IoT entry whose MAC
 * is not already listed is dropped, even for a USB camera.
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

public class ConnDeviceOnlineMapper implements ApiMapper<ConnDevice> {

    /**
     * Target MAC that transform compares against each parsed device.
     */
    private String mac;

    public ConnDeviceOnlineMapper(String mac) {
        this.mac = mac;
    }

    @Override
    public ConnDevice transform(JSONObject orgObject) {
        List<ConnDevice> dataList = new ArrayList<ConnDevice>();
        // Missing input, app_data or results gives null rather than an empty result, so callers
        // must handle null.
        if (orgObject == null ||
                orgObject.optJSONObject("app_data") == null ||
                orgObject.optJSONObject("app_data").optJSONArray("results") == null) {
            return null;
        }

        JSONObject resultObj;
        String method = "";
        JSONObject dataObj;
        JSONArray array = orgObject.optJSONObject("app_data").optJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            resultObj = array.optJSONObject(i);
            // Results without a method, without a result object or with a nonzero code are
            // skipped; an absent code reads as 0.
            if (resultObj == null ||
                    TextUtils.isEmpty(resultObj.optString("method")) ||
                    resultObj.optJSONObject("result") == null ||
                    resultObj.optJSONObject("result").optInt("code") != 0) {
                continue;
            }

            method = resultObj.optString("method");

            // IoT entries attach only to devices already in dataList, so a station result must
            // come earlier in results for them to count.
            if (method.equals("device.sta.list")) {
                dataObj = resultObj.optJSONObject("result").optJSONObject("data");
                if (dataObj != null) {
                    parseStationArray(dataList, dataObj.optJSONArray("list"));
                }
            } else if (method.equals("device.iot.list")) {
                dataObj = resultObj.optJSONObject("result").optJSONObject("data");
                if (dataObj != null) {
                    parseIotArray(dataList, dataObj.optJSONArray("list"));
                }
            }

        }

        // A matching device that is offline does not stop the search, so a later entry with the
        // same MAC that is online can still be returned. USB-camera vendors are forced online by
        // add2list and so match whenever their MAC does. Null means no matching entry was online.
        ConnDevice device = null;
        if (dataList != null && dataList.size() > 0) {
            for (ConnDevice dev : dataList) {
                if (dev == null) {
                    continue;
                }

                if (MacUtil.macAEqualsMacB(mac, dev.getMac())) {
                    if (dev.isOnline()) {
                        device = dev;
                        break;
                    }
                }
            }
        }

        return device;
    }

    private ConnDevice getDeviceByMac(List<ConnDevice> list, String mac) {
        if (list == null || TextUtils.isEmpty(mac))
            return null;

        for (ConnDevice dev : list) {
            if (dev != null && MacUtil.macAEqualsMacB(dev.getMac(), mac)) {
                return dev;
            }
        }

        return null;
    }

    /**
     * Fills an empty name from the MAC and forces USB-camera vendors to master, online and USB
     * mode; the forced online flag means such a device always passes the online test in transform.
     */
    private void add2list(List<ConnDevice> list, ConnDevice dev) {
        String macName = dev.getName();
        if (TextUtils.isEmpty(macName)) {
            macName = ConnDeviceModel.getMacName(dev.getMac(),
                    ConnDeviceModel.isRptByConnType(dev.getConnType()));
            dev.setName(macName);
        }

        if (ConnDeviceModel.isUsbCameraByVendor(dev.getVendor())) {
            dev.setIsMaster(true);
            dev.setIsOnline(true);
            dev.setConnMode("USB");
        }

        list.add(dev);
    }

    /**
     * Appends one new ConnDevice per station element, in array order.
     */
    private void parseStationArray(List<ConnDevice> devices, JSONArray arrayObj) {
        if (devices == null || arrayObj == null)
            return;

        for (int i = 0; i < arrayObj.length(); i++) {
            add2list(devices, parseStationObj(arrayObj.optJSONObject(i)));
        }
    }

    private void parseIotArray(List<ConnDevice> devices, JSONArray arrayObj) {
        if (devices == null || arrayObj == null)
            return;

        JSONObject iotDevObj;
        ConnDevice iotDev, dev;

        for (int i = 0; i < arrayObj.length(); i++) {
            iotDevObj = arrayObj.optJSONObject(i);

            if (iotDevObj == null) {
                continue;
            }

            // An isEnzd vendor that is not a control panel is cloned, updated and appended as a
            // second entry; other vendors overwrite the station entry in place, setting its
            // connection type to iot.
            dev = getDeviceByMac(devices, iotDevObj.optString("mac"));
            if (dev != null) {
                if (ConnDeviceModel.isEnzd(iotDevObj.optString("vendor"))) {
                    if (!ConnDeviceModel.isEnzdControlPanel(iotDevObj.optString("model"))) {
                        iotDev = parseIotObj(dev.clone(), iotDevObj);
                        add2list(devices, iotDev);
                    }

                } else {
                    iotDev = parseIotObj(dev, iotDevObj);
                }

            }

        }
    }

    private ConnDevice parseStationObj(JSONObject orgObject) {
        if (orgObject == null)
            return null;

        ConnDevice dev = new ConnDevice();
        // online is true only for exactly 1; master defaults to true when absent.
        dev.setIsOnline(orgObject.optInt("online") == 1)
                .setConnType(orgObject.optString("type"))
                .setConnMode(orgObject.optString("phy"))
                .setRssi(orgObject.optInt("rssi"))
                .setIp(orgObject.optString("ip"))
                .setConnApMac(orgObject.optString("conn_ap"))
                .setConnApType(orgObject.optString("conn_aptype"))
                .setIsMaster(orgObject.optInt("master", 1) == 1)
                .setLastOnlineTime(orgObject.optLong("last_online"))
                .setLastOfflineTime(orgObject.optLong("last_offline"))
                .setVendor(orgObject.optString("vendor"))
                .setPassword(orgObject.optString("password"))
                .setGroupId(orgObject.optString("group_id"))
                .setSeq(orgObject.optString("seq"))
                .setId(orgObject.optString("id"))
                .setMac(orgObject.optString("mac"))
                .setName(orgObject.optString("name"))
                .setModel(orgObject.optString("model"));

        return dev;
    }

    private ConnDevice parseIotObj(ConnDevice orgDev, JSONObject orgObject) {
        if (orgDev == null || orgObject == null)
            return null;

        // Updates orgDev in place and returns it; absent fields overwrite with empty strings.
        orgDev.setConnType("iot")
                .setVendor(orgObject.optString("vendor"))
                .setIp(orgObject.optString("ip"))
                .setPassword(orgObject.optString("password"))
                .setGroupId(orgObject.optString("group_id"))
                .setSeq(orgObject.optString("seq"))
                .setId(orgObject.optString("id"))
                .setMac(orgObject.optString("mac"))
                .setName(orgObject.optString("name"))
                .setModel(orgObject.optString("model"));

        return orgDev;

    }

}
