/*
 * Static helpers classify devices by model, profile or connection-type strings, rate signal
 * strength, and filter lists of Device and ConnDevice into MAC lists or ConnDeviceApStarList
 * groups. Model checks compare against the constants inherited from IGeeDeviceModel with
 * case-sensitive equals, while most connection-type checks ignore case. getConnDeviceApStarList
 * produces the ConnDeviceApStarList type that getConnDeviceBelowStarAp and one counting overload
 * consume. On null or empty input some helpers return an empty list, others null or zero, so each
 * caller must check its own method.
 */
package com.cynoto.domain.model.inter;

import android.text.TextUtils;

import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceModel implements IGeeDeviceModel {

        private static String company;
        private static String model;

        /**
         * True when the profile equals any of TYPE_RPT, TYPE_RPTS or TYPE_RPT2; null gives false.
         */
        public static boolean isStar(String profile){
            return TYPE_RPT.equals(profile)||TYPE_RPTS.equals(profile)||TYPE_RPT2.equals(profile);
        }

        public static boolean isUsbConnByConnMode(String connMode) {
            return "USB".equalsIgnoreCase(connMode);
        }

        /**
         * Unlike the other connection-type checks, this comparison is case-sensitive, so "Router"
         * returns false.
         */
        public static boolean isRouterByConnType(String connApModel) {
            return "router".equals(connApModel);
        }

        public static boolean isRptByConnType(String connApModel) {
            return "star".equalsIgnoreCase(connApModel);
        }

        public static boolean isApByConnType(String connApModel) {
            return "ap".equalsIgnoreCase(connApModel);
        }

        public static boolean isStationByConnType(String connApModel) {
            return "station".equalsIgnoreCase(connApModel);
        }

        public static boolean isIotByConnType(String connApModel) {
            return "iot".equalsIgnoreCase(connApModel);
        }

        public static boolean isApOrStarByConnType(String connApModel) {
            return isRptByConnType(connApModel) || isApByConnType(connApModel);
        }

        public static boolean isGeeOne(String connModel) {
            return TYPE_R_1.equals(connModel);
        }

        public static boolean isGeeFour(String connModel) {
            return TYPE_R_4.equals(connModel);
        }

        public static boolean isGeePro(String connModel) {
            return TYPE_R_4P.equals(connModel);
        }

        /**
         * The result depends on devModel alone, matched case-sensitively against the lowercase
         * TYPE_R_BBF.
         */
        public static boolean isBBF(String connModel, String devModel) {
            return TYPE_R_BBF.equals(devModel);
        }

        public static  boolean isC312B(String connModel){
            return  TYPE_C312B.equals(connModel);
        }

        public static boolean isGeeGo(String connModel) {
            return TYPE_R_GO.equals(connModel);
        }

        /**
         * Thresholds are inclusive: 90 and above is EXCELLENT, 80 to 89 is GOOD, and anything
         * lower, including negative values, is WEAK. For example, 85 maps to GOOD.
         */
        public static RssiStatus getRssiStatus(int rssi) {
            return (rssi >= 90) ? RssiStatus.EXCELLENT : (rssi >= 80) ? RssiStatus.GOOD : RssiStatus.WEAK;
        }

        public static boolean isTypeOfGeeOne(String geeType) {
            return (TYPE_R_1.equals(geeType));
        }
        /**
         * Always returns a new list, empty for null or empty input, holding each device's MAC in
         * input order, null MACs included.
         */
        public static List<String>  getDeviceMacs(List<Device> dataList){
            List<String> macs = new ArrayList<>();
            if(dataList == null || dataList.size() == 0){
                return macs;
            }
            for (Device device : dataList) {
                macs.add(device.getMac());
            }
            return macs;
        }
        /**
         * Same result as getDeviceMacs, with each ConnDevice read through Device's getMac.
         */
        @Deprecated
        public static List<String> getConnDeviceMacs(List<ConnDevice> dataList){
            List<String> macs = new ArrayList<>();
            if(dataList == null || dataList.size() == 0){
                return macs;
            }
            for (Device device : dataList) {
                macs.add(device.getMac());
            }
            return macs;
        }

    /**
     * 获取接入上网用户的所有ap mac地址
     *
     * @return 只包含用户连接时的ap的mac
     */
    public static List<String> getConnDeviceApMacs(List<ConnDevice> dataList) {
        List<String> macs = new ArrayList<>();
        if (dataList == null || dataList.size() == 0) {
            return macs;
        }

        for (ConnDevice device : dataList) {
            // Skips null entries, offline devices and devices with no AP MAC. The result is not
            // deduplicated, so two users on one AP add that AP's MAC twice.
            if (device == null || !device.isOnline() || TextUtils.isEmpty(device.getConnApMac())) {
                continue;
            }
            macs.add(device.getConnApMac());
        }
        return macs;
    }

    /**
     * 获取接入上网用户的所有ap列表,该用户列表不包含连接在host上的用户
     *
     * @return 在线且有ap mac的用户列表
     */
    public static ConnDeviceApStarList getConnDeviceApStarList(List<ConnDevice> dataList) {
        ConnDeviceApStarList resultList = new ConnDeviceApStarList();
        List<ConnDevice> deviceList = new ArrayList<>();
        if (dataList == null || dataList.size() == 0) {
            // Null, not an empty container, signals null or empty input; callers must check for it
            // before reading the device list.
            resultList = null;
        } else {

            for (ConnDevice device : dataList) {
                if (device == null || !device.isOnline() || TextUtils.isEmpty(device.getConnApMac())) {
                    continue;
                }
                deviceList.add(device);
            }
            // When every device is filtered out, the container is still returned, but
            // setDeviceList is never called on it.
            if (deviceList != null && deviceList.size() != 0) {
                resultList.setDeviceList(deviceList);
            }
        }
        return resultList;
    }
    /**
     * @return ap或者极卫星下的连接设备数量
     */
    @Deprecated
    public static int getConnDeviceCountBelowStarAp(String starApMac, List<String> deviceMacList) {
        LogUtil.logNormalError("ap或者极卫星下的连接设备数量=starApMac=" + starApMac);
        if (TextUtils.isEmpty(starApMac) || deviceMacList == null || deviceMacList.size() == 0) {
            return 0;
        }
        starApMac = starApMac.replace(":", "").trim();
        // Catches inputs made only of colons or spaces, such as ":::", which pass the first
        // emptiness check but become empty once stripped.
        if (TextUtils.isEmpty(starApMac)) {
            return 0;
        }
        int count = 0;
        for (String deviceMac : deviceMacList) {
            LogUtil.logNormalError("ap或者极卫星下的连接设备数量=deviceMac=" + deviceMac);
            if (MacUtil.macAEqualsMacB(starApMac, deviceMac)) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * Same counting rule as the string-list overload, but it reads each device's connected AP MAC
     * and skips null devices.
     */
    @Deprecated
    public static int getConnDeviceCountBelowStarAp(String starApMac, ConnDeviceApStarList dataList) {
        LogUtil.logNormalError("ap或者极卫星下的连接设备数量=starApMac=" + starApMac);
        if (TextUtils.isEmpty(starApMac) || dataList == null || dataList.getDeviceList() == null || dataList.getDeviceList().size() == 0) {
            return 0;
        }
        starApMac = starApMac.replace(":", "").trim();
        if (TextUtils.isEmpty(starApMac)) {
            return 0;
        }
        int count = 0;
        for (ConnDevice device : dataList.getDeviceList()) {
            if (device == null) {
                continue;
            }
            String deviceMac = device.getConnApMac();
            if (MacUtil.macAEqualsMacB(starApMac, deviceMac)) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * 获取ap或者极卫星下的连接设备
     *
     * @return ap或者极卫星下的连接设备列表
     */
    public static ConnDeviceApStarList getConnDeviceBelowStarAp(String starApMac, ConnDeviceApStarList belowStarApConnDeviceList) {
        LogUtil.logNormalError("ap或者极卫星下的连接设备数量=starApMac=" + starApMac);
        if (TextUtils.isEmpty(starApMac) || belowStarApConnDeviceList == null || belowStarApConnDeviceList.getDeviceList() == null || belowStarApConnDeviceList.getDeviceList().size() == 0) {
            return null;
        }
        // Unlike the counting overloads, starApMac goes to MacUtil unchanged, without colon
        // stripping. A valid input with no matches yields a container holding an empty list rather
        // than null.
        ConnDeviceApStarList result = new ConnDeviceApStarList();
        List<ConnDevice> deviceList = new ArrayList<>();
        for (ConnDevice device : belowStarApConnDeviceList.getDeviceList()) {
            if (device == null) {
                continue;
            }
            String deviceMac = device.getConnApMac();
            if (MacUtil.macAEqualsMacB(starApMac, deviceMac)) {
                deviceList.add(device);
            }
        }
        result.setDeviceList(deviceList);
        return result;
    }

    /**
     * Compares against the MAC in the SystemConfig currently held by the RouterManager singleton,
     * and returns false while no config is loaded.
     */
    public static  boolean isDeviceLinkedRouter(String deviceMac){
        SystemConfig systemConfig = RouterManager.sharedInstance().getSystemConfig();
        if(systemConfig!=null){
            if(MacUtil.macAEqualsMacB(deviceMac,systemConfig.getMac())){
                return true;
            }
        }
       return  false;
    }

    /**
     * Null for null or empty input. Otherwise it returns a list, possibly empty, of the MACs of
     * non-null items whose selected flag is set, in input order.
     */
    public static List<String> getSelectDeviceMacList(List<ConnDevice> sourceDeviceList) {
        List<String> deviceMacList = new ArrayList<>();
        if (sourceDeviceList == null || sourceDeviceList.size() == 0) {
            deviceMacList = null;
        } else {
            for (ConnDevice item : sourceDeviceList) {
                if (item == null || !item.isSelected()) {
                    continue;
                }
                deviceMacList.add(item.getMac());
            }
        }
        return deviceMacList;
    }


    /**
     * The three signal bands produced by getRssiStatus, each carrying a display label returned by
     * getDesc.
     */
    public enum  RssiStatus{

        EXCELLENT("优秀"),
        GOOD("较好"),
        WEAK("不稳定");

        String desc;
        RssiStatus(String desc){
            this.desc = desc;
        }
        public String getDesc() {
            return desc;
        }
    }
}
