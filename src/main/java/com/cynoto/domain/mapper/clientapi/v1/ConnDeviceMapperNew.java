/*
 * Merges the method results in app_data.results into one flat list of connected devices, routing
 * each successful result by its method name. Station lists create ConnDevice entries, while IoT,
 * access-point, smart-connect slave and connection-record results find existing entries by MAC
 * through getDeviceByMac and enrich them. Those lookups search only devices already listed, so a
 * station result must come earlier in results than the results that enrich it; otherwise their
 * entries are dropped, except USB-camera IoT devices, which are created alone. New entries pass
 * through add2list, which fills a missing name and forces USB-camera settings.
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

@Deprecated
public class ConnDeviceMapperNew implements ApiMapper<List<ConnDevice>> {

    @Override
    public List<ConnDevice> transform(JSONObject orgObject) {
        List<ConnDevice> dataList = new ArrayList<ConnDevice>();
        // A null input or a missing app_data or results yields an empty list rather than null.
        if (orgObject == null ||
                orgObject.optJSONObject("app_data") == null ||
                orgObject.optJSONObject("app_data").optJSONArray("results") == null) {
            return dataList;
        }

        JSONObject resultObj;
        String method = "";
        JSONObject dataObj;
        JSONArray array = orgObject.optJSONObject("app_data").optJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            resultObj = array.optJSONObject(i);
            // A result is skipped when it has no method, no result object or a nonzero code; a
            // missing code reads as 0 and so counts as success.
            if (resultObj == null ||
                    TextUtils.isEmpty(resultObj.optString("method")) ||
                    resultObj.optJSONObject("result") == null ||
                    resultObj.optJSONObject("result").optInt("code") != 0) {
                continue;
            }

            method = resultObj.optString("method");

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
            } else if (method.equals("device.ap.list") || method.equals("device.apmgr.list")) {
                dataObj = resultObj.optJSONObject("result").optJSONObject("data");
                if (dataObj != null) {
                    // Both access-point methods share one parser: type 0 reads data.list with the
                    // full AP field set, and type 1 reads data.slave_list with the smart-connect
                    // field set.
                    int type = 0;
                    JSONArray arraytemp;
                    if (method.equals("device.ap.list")) {
                        arraytemp = dataObj.optJSONArray("list");
                    } else {
                        type = 1;
                        arraytemp = dataObj.optJSONArray("slave_list");
                    }

                    parseApArray(dataList, arraytemp, type);
                }

            } else if (method.equals("device.sta.get_conn_record")) {
                // Unlike the other methods, connection records sit as an array directly under
                // result.data rather than under data.list.
                JSONArray arraytemp = resultObj.optJSONObject("result").optJSONArray("data");
                parseLinkRecordArray(dataList, arraytemp);
            }
        }

        return dataList;
    }

    /**
     * Returns the first list entry whose MAC matches per MacUtil.macAEqualsMacB, or null for a
     * null list, an empty MAC or no match.
     */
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
     * Every new device enters the list through here. An empty name is replaced by
     * ConnDeviceModel.getMacName, which is told whether the connection type marks a repeater. A
     * vendor recognised as a USB camera is then forced to master, online and connection mode USB,
     * overriding whatever the station entry said.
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
     * Each element becomes a fresh ConnDevice appended in array order, so later lookups by MAC
     * find these entries.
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

            // For an already listed MAC with a vendor passing ConnDeviceModel.isEnzd, a clone is
            // updated and appended as an extra device, unless the model is a control panel, which
            // is ignored. Any other vendor overwrites the listed entry in place without passing
            // through add2list, so its connection type becomes iot and no name fallback runs. An
            // unlisted MAC is kept only for a USB-camera vendor.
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

            } else {
                if (ConnDeviceModel.isUsbCameraByVendor(iotDevObj.optString("vendor"))) {
                    iotDev = new ConnDevice();
                    parseIotObj(iotDev, iotDevObj);
                    add2list(devices, iotDev);
                }
            }

        }
    }

    /**
     * Only updates devices already in the list; AP entries whose MAC matches nothing are
     * discarded.
     */
    private void parseApArray(List<ConnDevice> devices, JSONArray arrayObj, int type) {
        if (devices == null || arrayObj == null)
            return;

        JSONObject apDevObj;
        ConnDevice dev;

        for (int i = 0; i < arrayObj.length(); i++) {
            apDevObj = arrayObj.optJSONObject(i);

            if (apDevObj == null) {
                continue;
            }

            dev = getDeviceByMac(devices, apDevObj.optString("mac"));
            if (dev != null) {
                if (type == 0) { //AP list
                    parseApObj(dev, apDevObj);
                } else if (type == 1) {//Smart Connect Get Slave Info
                    parseApObjForSmartConnect(dev, apDevObj);
                }

            }
        }
    }

    /**
     * Only the last element of each record array is used, so it alone decides the last offline
     * time; an unknown MAC or an empty record array changes nothing.
     */
    private void parseLinkRecordArray(List<ConnDevice> devices, JSONArray arrayObj) {
        if (devices == null || arrayObj == null)
            return;

        JSONObject recordDevObj;
        ConnDevice dev;

        for (int i = 0; i < arrayObj.length(); i++) {
            recordDevObj = arrayObj.optJSONObject(i);

            if (recordDevObj == null) {
                continue;
            }

            dev = getDeviceByMac(devices, recordDevObj.optString("mac"));
            if (dev != null) {
                JSONArray recordArray = recordDevObj.optJSONArray("record");
                if (recordArray != null && recordArray.length() > 0) {
                    JSONObject recordObj = recordArray.optJSONObject(recordArray.length() - 1);
                    parseLinkRecordObj(dev, recordObj);
                }
            }
        }
    }

    /**
     * Returns null for a null element. online counts only when exactly 1, while master defaults to
     * 1 when absent, so a missing master field means true; missing strings become empty and
     * missing numbers 0.
     */
    private ConnDevice parseStationObj(JSONObject orgObject) {
        if (orgObject == null)
            return null;

        ConnDevice dev = new ConnDevice();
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

    /**
     * Overwrites the identity fields of orgDev in place and returns that same object, so callers
     * may ignore the return value; connection type is always set to iot, and absent fields
     * overwrite with empty strings.
     */
    private ConnDevice parseIotObj(ConnDevice orgDev, JSONObject orgObject) {
        if (orgDev == null || orgObject == null)
            return null;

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

    /**
     * Overwrites orgDev with AP data; init equal to 1 means binding is allowed.
     */
    private ConnDevice parseApObj(ConnDevice orgDev, JSONObject orgObject) {
        if (orgDev == null || orgObject == null)
            return null;


        orgDev.setIp(orgObject.optString("ip"))
                .setConnType(orgObject.optString("type"))
                .setIsAllowBind(orgObject.optInt("init") == 1)
                .setApVersion(orgObject.optString("version"))
                .setApSubModel(orgObject.optString("sub_model"))
                .setMac(orgObject.optString("mac"))
                .setName(orgObject.optString("name"))
                .setModel(orgObject.optString("model"));
        return orgDev;
    }

    /**
     * The bind flag is inverted: is_bind equal to 0, or absent, sets allow-bind to true. ftlink,
     * mode_changeable and init_flg each count as true only when exactly 1.
     */
    private ConnDevice parseApObjForSmartConnect(ConnDevice orgDev, JSONObject orgObject) {
        if (orgDev == null || orgObject == null)
            return null;

        orgDev.setConnType(orgObject.optString("device_type"))
                .setApVersion(orgObject.optString("rom_version"))
                .setFtlink(orgObject.optInt("ftlink") == 1)
                .setIsAllowBind(orgObject.optInt("is_bind") == 0)
                .setApCanChange2Ac(orgObject.optInt("mode_changeable") == 1)
                .setRouterDeviceInited(orgObject.optInt("init_flg") == 1)
                .setApBaseMac(orgObject.optString("base_mac"))
                .setMac(orgObject.optString("mac"))
                .setName(orgObject.optString("name"))
                .setModel(orgObject.optString("model"));

        return orgDev;
    }

    /**
     * Copies offlinetime onto the device, defaulting to 0 when absent.
     */
    private ConnDevice parseLinkRecordObj(ConnDevice orgDev, JSONObject orgObject) {
        if (orgDev == null || orgObject == null)
            return null;

        orgDev.setLastOfflineTime(orgObject.optLong("offlinetime"));

        return orgDev;
    }

}
