/*
 * Static helpers for connected devices. They classify connection modes, access-point types,
 * uplinks, vendors and models through case-insensitive string comparison. They count online
 * devices and derive display names and MAC fragments. They also build JSON arrays for sync
 * messages and find the device currently speeding up. The only shared state is the static
 * deviceIconMap cache, which maps a MAC to an icon URL and must be filled by setDeviceIconUrlByMac
 * before getDeviceIconUrlByMac can return anything. isSelfDevice also reads the router
 * configuration held by RouterManager's shared instance.
 */
package com.cynoto.domain.model.inter;

import android.text.TextUtils;

import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.pushmsg.NotifyType;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.MacUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnDeviceModel extends DeviceModel {

    /**
     * The isConnMode helpers below compare against these constants with equalsIgnoreCase, so
     * "WIRE" or "5g" also match and a null mode matches none of them.
     */
    public static final String CONN_MODE_WIRE = "wire";
    public static final String CONN_MODE_USB = "usb";
    public static final String CONN_MODE_24G = "2.4G";
    public static final String CONN_MODE_5G = "5G";

    public static boolean isConnModeWire(String connMode) {
        return CONN_MODE_WIRE.equalsIgnoreCase(connMode);
    }

    public static boolean isConnModeUsb(String connMode) {
        return CONN_MODE_USB.equalsIgnoreCase(connMode);
    }

    public static boolean isConnMode24g(String connMode) {
        return CONN_MODE_24G.equalsIgnoreCase(connMode);
    }

    public static boolean isConnMode5g(String connMode) {
        return CONN_MODE_5G.equalsIgnoreCase(connMode);
    }

    /**
     * 获取设备在线数及设备总数
     */
    public static String getOnlineDeviceCountAndTotal(List<ConnDevice> deviceList) {
        // A null or empty list gives "0/0". Otherwise, for example, three devices with two online
        // give "2/3". Every element must be non-null, because isOnline() is called on each one.
        String result = "0/0";
        if (deviceList == null || deviceList.size() == 0) {
            return result;
        }

        int onlineDeviceCount = 0;
        for (ConnDevice dev : deviceList) {
            if (dev.isOnline()) {
                onlineDeviceCount ++;
            }
        }

        result = onlineDeviceCount + "/" + deviceList.size();
        return result;
    }

    /**
     * 获取设备在线数及设备总数,注意返回值中，数组的第一个值表明在线数量，第二个表示总数量
     */
    public static int[] getOnlineDeviceCountAndTotalArray(List<ConnDevice> deviceList) {
        // Index 0 holds the online count and index 1 the list size, for example {2, 3} for three
        // devices with two online. Null or empty input gives {0, 0}.
        int[] result = {0, 0};
        if (deviceList == null || deviceList.size() == 0) {
            return result;
        }

        int onlineDeviceCount = 0;
        for (ConnDevice dev : deviceList) {
            if (dev.isOnline()) {
                onlineDeviceCount ++;
            }
        }

        result[0] = onlineDeviceCount;
        result[1] = deviceList.size();
        return result;
    }

    /**
     * mac must not be null. Colons are removed and the rest is upper-cased, and six characters or
     * fewer give the default name. For "d4:ee:07:12:34:56" a repeater gives "极卫星_3456", and a
     * non-repeater, matching isCynoTo, gives "极路由_123456".
     */
    public static String getMacName(String mac, boolean isRpt) {
        // An input of "d4:ee:07" reduces to "D4EE07". That is six characters, so the default name
        // comes back before isRpt is even checked.
        String DEFAULT_MAC_NAME = "未知设备";
        String retName = mac.replace(":", "").trim().toUpperCase();
        String newName = DEFAULT_MAC_NAME;
        int l = retName.length();
        if (l <= 6) return newName;
        if(isRpt){
            newName = retName.substring(l - 4);
            newName = String.format("极卫星_%1$s", newName);
        }else{
            if (isCynoTo(retName)) {
                newName = retName.substring(l - 6);
                newName = String.format("极路由_%1$s", newName);
            } else {
                // Here deviceName is the default name, which starts with none of the android
                // prefixes and equals neither model string, so this branch returns the default
                // name.
                newName = pickAndroidDevice(DEFAULT_MAC_NAME, retName);
            }
        }
        return newName;
    }

    private static boolean isCynoTo(String deviceMac) {
        // Strips colons and upper-cases again, so raw MAC strings work too. getMacName already
        // passes a stripped, upper-cased value. Only the two six-character prefixes below count as
        // a match.
        String mac = new String(deviceMac).replace(":", "").toUpperCase();
        return mac.startsWith("D4EE07") || mac.startsWith("D6EE07");
    }

    private static String pickAndroidDevice(String deviceName, String mac) {
        // An empty name becomes the default name. An empty mac returns the name unchanged, with no
        // further checks.
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(mac)) {
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = "未知设备";
            }
            return deviceName;
        }
        // Only these four spellings are matched, so a name starting with "ANDROID-" falls through
        // and is returned as given.
        if (deviceName.startsWith("android-") || deviceName.startsWith("Android-")
                || deviceName.startsWith("android_") || deviceName.startsWith("Android_")) {
            deviceName = "安卓设备";
            return deviceName;
        }
        // For these two names the MAC, after colon removal, must have at least four characters or
        // substring throws. For example, "AA:BB:CC:DD:EE:FF" gives "极卫星_EEFF".
        if (deviceName.equals("HC6341") || deviceName.equals("HC5641")) {
            String s = mac.replace(":", "").toUpperCase();
            int l = s.length();
            deviceName = String.format("极卫星_%1$s", s.substring(l - 4));
            return deviceName;
        }
        return deviceName;
    }


    public static boolean isSelfDevice(String mac) {
        // Reads the shared router configuration on every call. With no configuration loaded, every
        // MAC counts as not this device. The comparison itself is left to MacUtil.macAEqualsMacB.
        SystemConfig config = RouterManager.sharedInstance().getSystemConfig();
        if (config != null) {
            return MacUtil.macAEqualsMacB(mac, config.getLinkDeviceMac());
        }
        return false;
    }

    /**
     * 构造同步device推送内容
     */
    @Deprecated
    public static String buildSyncSource(List<ConnDevice> connDeviceList) {
        // A null or empty list gives "[]". When one device throws a JSONException, the trace is
        // printed and that object is still appended, holding whatever keys were put before the
        // failure.
        JSONArray array = new JSONArray();
        if (connDeviceList != null && connDeviceList.size() != 0) {
            for (ConnDevice dev : connDeviceList) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("device_mac", dev.getMac())
                            .put("device_name", dev.getName())
                            .put("device_type", dev.getConnType())
                            .put("device_model", dev.getModel())
                            .put("device_vendor", dev.getVendor());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(obj);
            }
        }
        return array.toString();
    }

    public static String getConnDeviceMacPost4(String deviceMac) {
        // Null, empty or whitespace-only input gives "". If MacUtil's colon-free string is shorter
        // than four characters, it is returned whole.
        String result = "";
        if (TextUtils.isEmpty(deviceMac) || TextUtils.isEmpty(deviceMac.trim())) {
            return result;
        }
        result = MacUtil.getNoColonMac(deviceMac);
        if (result.length() >= 4) {
            result = result.substring(result.length() - 4, result.length());
        }
        return result;
    }

    /**
     * 获取Mac地址中用于设备名称的字符串
     * @param codex     截取多少位
     * @param isFormBegin  从前开始截取
     */
    public static String getConnDeviceMacCodex(String deviceMac, int codex, boolean isFormBegin){
        String result = "";
        if (TextUtils.isEmpty(deviceMac) || TextUtils.isEmpty(deviceMac.trim())) {
            return result;
        }
        String noColonMac = MacUtil.getNoColonMac(deviceMac);
        // Only a colon-free MAC of twelve or more characters, with codex from 0 to 12, yields
        // text; anything else gives "". With twelve characters, codex 4 and isFormBegin false give
        // substring(8, 12), the last four characters.
        if (noColonMac.length() >= 12) {
            if(codex >= 0 && codex <= 12){
                if(isFormBegin){
                    result = noColonMac.substring(0, codex);
                }else{
                    result = noColonMac.substring(noColonMac.length() - codex, noColonMac.length());
                }
            }
        }
        return result;
    }

    /**
     * 构造单个设备的同步device推送内容
     */
    @Deprecated
    public static String buildSyncSource(String deviceMac, String deviceName) {
        // Always produces a one-element array. On a JSONException the object may be only partly
        // filled, but it is still added.
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("device_mac", deviceMac);
            obj.put("device_name", deviceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(obj);
        return array.toString();
    }

    /**
     * 构造加速设备的同步device推送内容
     */
    @Deprecated
    public static String buildSpeedUpSyncSource(List<SpeedUpStatus> dataList) {
        // Each entry carries only its mac and name. A null or empty list gives "[]", and every
        // element must be non-null.
        JSONArray array = new JSONArray();
        if (dataList != null && dataList.size() != 0) {
            for (SpeedUpStatus data : dataList) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("device_mac", data.getMac())
                            .put("device_name", data.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(obj);
            }
        }
        return array.toString();
    }

    /**
     * 获取正在加速的设备SpeedUpStatus
     */
    public static SpeedUpStatus getSpeedUpDevice(List<SpeedUpStatus> dataList) {
        // Returns the first non-null entry whose isSpeedUping() is true. If several are speeding
        // up, only the earliest in list order is found. If none are, the result is null.
        SpeedUpStatus dev = null;
        if (dataList == null) {
            return dev;
        }
        for (SpeedUpStatus data : dataList) {
            if (data == null) {
                continue;
            }
            if (data.isSpeedUping()) {
                return data;
            }
        }
        return dev;
    }


    /**
     * Shared static cache, created lazily. Keys are colon-free, upper-cased MACs. Values are soft
     * references that the garbage collector may clear, so a lookup can miss even after a
     * successful put.
     */
    private static Map<String, SoftReference<String>> deviceIconMap;

    //缓存mac和iconurl的映射
    @Deprecated
    public static void setDeviceIconUrlByMac(String deviceMac, String iconUrl) {
        LogUtil.logNormalError("======setDeviceIconUrlByMac========deviceMac==" + deviceMac + "===iconUrl==" + iconUrl);
        // The map is created before the arguments are checked, so even a call with empty input
        // leaves an empty map behind.
        if (deviceIconMap == null) {
            deviceIconMap = new HashMap<String, SoftReference<String>>();
        }
        if (TextUtils.isEmpty(deviceMac) || TextUtils.isEmpty(iconUrl)) {
            return;
        }
        String mac = MacUtil.getNoColonMac(deviceMac);
        // Both this method and getDeviceIconUrlByMac strip colons and upper-case the key. As a
        // result, "aa:bb" and "AABB" reach the same entry.
        deviceIconMap.put(mac.toUpperCase(), new SoftReference<String>(iconUrl));
    }

    @Deprecated
    public static String getDeviceIconUrlByMac(String deviceMac) {
        LogUtil.logNormalError("======getDeviceIconUrlByMac========deviceMac==" + deviceMac);
        if (TextUtils.isEmpty(deviceMac)) {
            return null;
        }
        // Returns null when the map was never created, the MAC was never stored, or the soft
        // reference has been cleared.
        if (deviceIconMap != null) {
            String mac = MacUtil.getNoColonMac(deviceMac);
            SoftReference<String> iconUrl = deviceIconMap.get(mac.toUpperCase());
            if (iconUrl != null) {
                return iconUrl.get();
            }
        }
        return null;
    }

    /**
     * 是否特别关心(App或微信提醒)
     */
    public static boolean isSpecialCare(NotifyType cateFlage) {
        // Null or any other NotifyType gives false.
        if (cateFlage == NotifyType.TYPE_APP || cateFlage == NotifyType.TYPE_WECHAT) {
            return true;
        }
        return false;
    }

    /**
     * 根据连接的ap类型判断是否来自ap
     */
    public static boolean isFromApByConnApType(String connApType) {
        // The comparison ignores case, and a null connApType gives false.
        if ("ap".equalsIgnoreCase(connApType)) {
            return true;
        }
        return false;
    }

    public static boolean isFromStarByConnApType(String connApType) {
        if ("star".equalsIgnoreCase(connApType)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是中继设备通过中继的uplink
     */
    public static boolean isReaptingRouterByUpLink(String uplink) {
        // Accepts the same two values as the 2.4G and 5G connection-mode constants, ignoring case.
        // An empty or null uplink gives false.
        if (!TextUtils.isEmpty(uplink) && ("2.4G".equalsIgnoreCase(uplink) || "5G".equalsIgnoreCase(uplink))) {
            return true;
        }
        return false;
    }

    public static boolean isUsbCameraByVendor(String vendor) {
        if ("usb-webcam".equalsIgnoreCase(vendor))
            return true;
        return false;
    }

    public static boolean isEnzd(String vendor) {
        if ("enzd".equalsIgnoreCase(vendor))
            return true;

        return false;
    }

    public static boolean isEnzdArea(String model) {
        if ("enzd_area".equalsIgnoreCase(model))
            return true;

        return false;
    }

    public static boolean isEnzdControlPanel(String vendor, String model) {
        // Both conditions must hold: the vendor must match isEnzd and the model must be "0000"
        // according to the one-argument overload.
        return isEnzd(vendor) && isEnzdControlPanel(model);
    }

    public static boolean isEnzdControlPanel(String model) {
        if ("0000".equalsIgnoreCase(model))
            return true;
        return false;
    }

    /**
     * 是否wifi下的连接
     */
    public static boolean isWiFiConnByConnMode(String connMode) {
        return isConnMode24g(connMode) || isConnMode5g(connMode);
    }

    public static boolean isHasDeviceDetail(ConnDevice connDevice) {
        // The mode must be wire, 2.4G or 5G. isDeviceHasConnDetail then also excludes devices
        // whose vendor matches isEnzd, so an enzd device on a wired connection still gives false.
        return connDevice != null
                && (isConnModeWire(connDevice.getConnMode()) || isConnMode24g(connDevice.getConnMode()) || isConnMode5g(connDevice.getConnMode()))
                && isDeviceHasConnDetail(connDevice);
    }

    private static boolean isDeviceHasConnDetail(ConnDevice connDevice){
        return connDevice != null
                && !isUsbConnByConnMode(connDevice.getConnMode())
                && !isEnzd(connDevice.getVendor());
    }

    public static boolean isIotShowRename(ConnDevice connDevice) {
        // For a non-null device, this is exactly the opposite of isDeviceHasConnDetail: it is true
        // when isUsbConnByConnMode accepts the mode or isEnzd accepts the vendor. A null device
        // gives false.
        return connDevice != null
                && (isUsbConnByConnMode(connDevice.getConnMode())
                      || isEnzd(connDevice.getVendor()));
    }


}
