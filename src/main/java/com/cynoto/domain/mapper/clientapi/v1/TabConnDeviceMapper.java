/*
 * Turns a batched device query response into one list of connected devices for the router
 * identified by rid. Each entry in app_data.results whose result code is 0 is routed by method
 * name: the station list creates the base entries, while IoT, AP and connection record lists only
 * enrich or clone entries already in the list, matched by MAC, so they depend on the station entry
 * appearing earlier in results. IoT and AP lists are read only when isMaster is true. The finished
 * list goes to TagConnDeviceCacheManager, then RouterConnDeviceCacheManager handles the same rid.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.manager.RouterConnDeviceCacheManager;
import com.cynoto.domain.model.manager.TagConnDeviceCacheManager;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabConnDeviceMapper implements ApiMapper<List<ConnDevice>> {

    /**
     * Router id used as the cache key; an empty value makes transform return null without touching
     * either cache.
     */
    private String rid;
    /**
     * Gates the IoT and AP list parsing and is passed on to both cache managers.
     */
    private boolean isMaster;

    /**
     * Private, so every instance is created with a rid and a master flag.
     */
    private TabConnDeviceMapper() {
    }

    public TabConnDeviceMapper(String rid, boolean isMaster) {
        this.rid = rid;
        this.isMaster = isMaster;
    }

    @Override
    public List<ConnDevice> transform(JSONObject response) {
        if (TextUtils.isEmpty(rid)) {
            return null;
        }

        // Stays null when the response has no app_data.results array; null is then also what the
        // tag cache receives.
        List<ConnDevice> deviceList = null;
        if (response != null && response.optJSONObject("app_data") != null && response.optJSONObject("app_data").optJSONArray("results") != null) {
            deviceList = new ArrayList<ConnDevice>();

            JSONArray array = response.optJSONObject("app_data").optJSONArray("results");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // A sub-result is skipped unless it has a method name and a result object with
                // code 0; a missing code reads as 0 through optInt, so it also passes.
                if (obj != null && !TextUtils.isEmpty(obj.optString("method")) && obj.optJSONObject("result") != null && obj.optJSONObject("result").optInt("code") == 0) {
                    String method = obj.optString("method");
                    JSONObject innerDataObj = null;
                    JSONArray innerArray = null;
                    if (method.equals("device.sta.list")) {
                        // station list
                        innerDataObj = obj.optJSONObject("result").optJSONObject("data");
                        if (innerDataObj != null) {
                            innerArray = innerDataObj.optJSONArray("list");
                            parseStationArray(deviceList, innerArray);
                        }
                    } else if (isMaster && method.equals("device.iot.list")) {
                        // iot list
                        innerDataObj = obj.optJSONObject("result").optJSONObject("data");
                        if (innerDataObj != null) {
                            innerArray = innerDataObj.optJSONArray("list");
                            parseIotArray(deviceList, innerArray);
                        }
                    } else if (isMaster && (method.equals("device.ap.list") || method.equals("device.apmgr.list"))) {
                        // ap list
                        innerDataObj = obj.optJSONObject("result").optJSONObject("data");
                        if (innerDataObj != null) {
                            // Type 0 marks the smart AP list read from data.list and type 1 the
                            // smart connect list read from data.slave_list; parseApArray picks the
                            // field mapping by it.
                            int type = 0;
                            if (method.equals("device.ap.list")) { // smart ap
                                innerArray = innerDataObj.optJSONArray("list");
                                type = 0;
                            } else { // smart connect
                                innerArray = innerDataObj.optJSONArray("slave_list");
                                type = 1;
                            }
                            parseApArray(deviceList, innerArray, type);
                        }
                    } else if (method.equals("device.sta.get_conn_record")) {
                        // 离线记录
                        innerArray = obj.optJSONObject("result").optJSONArray("data");
                        // Connection records carry their array directly in result.data, not in
                        // data.list as the other methods do.
                        parseLinkRecordArray(deviceList, innerArray);
                    }
                }
            }

            // Runs before handleConnCacheData for the same rid; the router cache step runs only
            // when a list was built.
            TagConnDeviceCacheManager.setServerData2Cache(rid, deviceList, isMaster);
            RouterConnDeviceCacheManager.handleConnCacheData(rid, isMaster);
        } else {
            // Without a results array the tag cache is given null for this rid and the router
            // cache step is skipped.
            TagConnDeviceCacheManager.setServerData2Cache(rid, null, isMaster);
        }
        return deviceList;
    }

    /**
     * Linear search returning the first device whose MAC matches through MacUtil.macAEqualsMacB,
     * or null for a null list or empty MAC. Cloned IoT entries are appended after their station
     * entry, so lookups keep finding the station entry.
     */
    private ConnDevice getDeviceByMac(List<ConnDevice> deviceList, String mac) {
        if (deviceList == null || TextUtils.isEmpty(mac)) {
            return null;
        }

        for (ConnDevice device : deviceList) {
            if (device != null && MacUtil.macAEqualsMacB(device.getMac(), mac)) {
                return device;
            }
        }

        return null;
    }

    /**
     * Appends a device, first filling an empty name with one built by ConnDeviceModel.getMacName
     * from its MAC and the isRptByConnType flag of its connection type; a vendor that
     * isUsbCameraByVendor accepts is forced to master, online and connection mode USB.
     */
    private void add2list(List<ConnDevice> deviceList, ConnDevice device) {
        String deviceName = device.getName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = ConnDeviceModel.getMacName(device.getMac(), ConnDeviceModel.isRptByConnType(device.getConnType()));
            device.setName(deviceName);
        }

        // 针对USB摄像头的处理
        if (ConnDeviceModel.isUsbCameraByVendor(device.getVendor())) {
            device.setMaster(true).setOnline(true).setConnMode("USB");
        }

        deviceList.add(device);
    }

    /**
     * Creates one entry per station object; apart from cloned and USB camera IoT entries, this is
     * the only path that adds devices.
     */
    private void parseStationArray(List<ConnDevice> deviceList, JSONArray array) {
        if (deviceList == null || array == null) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            add2list(deviceList, parseStationObj(array.optJSONObject(i)));
        }
    }

    /**
     * 增加IoT的数据 只会去修改ConnDevice中对应的IoT相关的信息
     */
    private void parseIotArray(List<ConnDevice> deviceList, JSONArray array) {
        if (deviceList == null || array == null) {
            return;
        }

        // For each IoT item with a matching station entry, an isEnzd vendor gets a separate cloned
        // entry (skipped when isEnzdControlPanel accepts the model), while other vendors overwrite
        // the station entry in place; without a match only a USB camera vendor is added as a new
        // entry.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                ConnDevice sourceDevice = getDeviceByMac(deviceList, obj.optString("mac"));
                if (sourceDevice != null) {
                    if (ConnDeviceModel.isEnzd(obj.optString("vendor"))) { // 奥智弟的设备
                        if (!ConnDeviceModel.isEnzdControlPanel(obj.optString("model"))) { // 电控单元, 控制面板不加入
                            // The clone keeps the station fields and takes the IoT fields, so the
                            // list then holds two entries with the same MAC.
                            add2list(deviceList, parseIotObj(sourceDevice.clone(), obj));
                        }
                    } else { // 普通的IoT设备
                        // Overwrites name, id, IP and the other IoT fields on the station entry
                        // itself and sets its connection type to iot.
                        parseIotObj(sourceDevice, obj);
                    }
                } else { // USB摄像头
                    if (ConnDeviceModel.isUsbCameraByVendor(obj.optString("vendor"))) {
                        add2list(deviceList, parseIotObj(new ConnDevice(), obj));
                    }
                }

            }
        }
    }

    /**
     * Applies AP fields only to devices already in the list; AP items with no matching MAC are
     * dropped, and a type other than 0 or 1 leaves every device unchanged.
     */
    private void parseApArray(List<ConnDevice> deviceList, JSONArray array, int type) {
        if (deviceList == null || array == null) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                ConnDevice sourceDevice = getDeviceByMac(deviceList, obj.optString("mac"));
                if (sourceDevice != null) {
                    if (type == 0) { // smart ap
                        parseApObj(sourceDevice, obj);
                    } else if (type == 1) { // smart connect
                        parseApObjForSmartConnect(sourceDevice, obj);
                    }
                }
            }
        }
    }

    /**
     * Only the last element of each matched device's record array is used; an empty or missing
     * array leaves the device unchanged.
     */
    private void parseLinkRecordArray(List<ConnDevice> deviceList, JSONArray array) {
        if (deviceList == null || array == null) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                ConnDevice sourceDevice = getDeviceByMac(deviceList, obj.optString("mac"));
                if (sourceDevice != null) {
                    JSONArray recordArray = obj.optJSONArray("record");
                    if (recordArray != null && recordArray.length() > 0) {
                        parseLinkRecordObj(sourceDevice, recordArray.optJSONObject(recordArray.length()-1));
                    }
                }
            }
        }
    }

    /**
     * Builds a new device from one station object and returns null for a null object. Missing
     * numbers read as 0 and missing strings as empty, except master, which defaults to 1, so a
     * station without that field counts as connected to the main device.
     */
    private ConnDevice parseStationObj(JSONObject obj) {
        ConnDevice device = null;
        if (obj != null) {
            device = new ConnDevice();
            device.setOnline(obj.optInt("online") == 1) //设备在线状态( 0: 离线, 1: 在线)
                    .setConnType(obj.optString("type")) //设备连接类型
                    .setConnMode(obj.optString("phy")) //连接方式
                    .setRssi(obj.optInt("rssi")) //连接强度
                    .setIp(obj.optString("ip")) //IP地址
                    .setConnApMac(obj.optString("conn_ap")) //设备连接的AP或从设备mac地址
                    .setConnApType(obj.optString("conn_aptype")) //设备连接的AP或从设备类型
                    .setMaster(obj.optInt("master", 1) == 1) //设备连接的是否为主设备, 1: 主设备, 0: 从设备
                    .setLastOnlineTime(obj.optLong("last_online")) //设备最后在线时间
                    .setLastOfflineTime(obj.optLong("last_offline")) //设备最后离线时间
                    .setVendor(obj.optString("vendor")) //设备厂商信息
                    .setPassword(obj.optString("password")) //设备当前密码
                    .setGroupId(obj.optString("group_id")) //设备所属的分组
                    .setId(obj.optString("id")) //设备ID
                    .setMac(obj.optString("mac")) //设备MAC
                    .setName(obj.optString("name")) //设备名称
                    .setModel(obj.optString("model")) //设备型号
            ;
        }

		return device;
	}

    /**
     * 用来解析 device.iot.list 中的各个智能设备的详细信息
     */
    private ConnDevice parseIotObj(ConnDevice device, JSONObject obj) {
        if (device == null || obj == null) {
            return null;
        }

        // The connection type is always set to iot, replacing the station's type; the same device
        // passed in is returned.
        device.setConnType("iot") //设备连接类型
                .setVendor(obj.optString("vendor")) //设备厂商信息
                .setIp(obj.optString("ip")) //IP地址
                .setPassword(obj.optString("password")) //设备当前密码
                .setGroupId(obj.optString("group_id")) //设备所属的分组
                .setId(obj.optString("id")) //设备ID
                .setMac(obj.optString("mac")) //设备MAC
                .setName(obj.optString("name")) //设备名称
                .setModel(obj.optString("model")) //设备型号
        ;

        return device;
    }

    /**
     * 老AP设备的处理
     */
    private ConnDevice parseApObj(ConnDevice device, JSONObject obj) {
        if (device == null || obj == null) {
            return null;
        }

        // Here init equal to 1 means binding is allowed.
        device.setIp(obj.optString("ip")) //IP地址
                .setConnType(obj.optString("type")) //从设备类型
                .setIsAllowBind(obj.optInt("init") == 1) //是否允许绑定
                .setApVersion(obj.optString("version")) //ROM版本号
                .setApSubModel(obj.optString("sub_model")) //从设备子型号
                .setMac(obj.optString("mac")) //设备MAC
                .setName(obj.optString("name")) //设备名称
                .setModel(obj.optString("model")) //设备型号
        ;

        return device;
    }

    /**
     * smart connect 中的AP设备的处理
     */
    private ConnDevice parseApObjForSmartConnect(ConnDevice device, JSONObject obj) {
        if (device == null || obj == null) {
            return null;
        }

        // The bind flag is inverted below: is_bind 0 (not yet bound) sets allow-bind to true,
        // unlike the init field used for smart AP.
        device.setConnType(obj.optString("device_type")) //从设备类型
                .setApVersion(obj.optString("rom_version")) //ROM版本号
                .setFtlink(obj.optInt("ftlink") == 1) //是否为拓扑发现 0表示不是，1表示是
                .setIsAllowBind(obj.optInt("is_bind") == 0) //是否已被绑定, 0表示未绑定，1表示已绑定
                .setApCanChange2Ac(obj.optInt("mode_changeable") == 1) //是否可切换模式
                .setRouterDeviceInited(obj.optInt("init_flg") == 1) //设备是否已初始化, 注意字段名称：init_flg
                .setApBaseMac(obj.optString("base_mac")) //从设备主MAC
                .setMac(obj.optString("mac")) //设备MAC
                .setName(obj.optString("name")) //设备名称
                .setModel(obj.optString("model")) //设备型号
        ;

        return device;
    }

    /**
     * 记录该设备的历史连接信息
     */
    private ConnDevice parseLinkRecordObj(ConnDevice device, JSONObject obj) {
        // Replaces the last offline time from the station list with offlinetime from the record,
        // leaving all other fields; returns null when either argument is null.
        ConnDevice result = null;
        if (device != null && obj != null) {
            result = device;
            result.setLastOfflineTime(obj.optLong("offlinetime"));
        }

        return result;
    }
}
