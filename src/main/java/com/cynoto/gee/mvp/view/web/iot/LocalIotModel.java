package com.cynoto.gee.mvp.view.web.iot;

import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.support.log.LogUtil;

import java.io.File;

/**
 * Desc : 本地化设备
 */
public class LocalIotModel {

    /**
     * 缺省版本 默认为0.0.0
     */
    public static final String DEFAULT_VERSION = "0.0.0";

    /**
     * 分隔符
     */
    public static final String SEPARATOR = "|";

    /**
     * 下划线
     */
    public static final String UNDERLINE = "_";

    /**
     * 公共文件名
     */
    public static final String COMMON_FILE_NAME = "common";
    /**
     * 1 代表是公共type，本地化文件共用common文件里的内容
     */
    public static final String COMMON_TYPE = "1";

    /**
     * Marker replaced with the device type in both path templates below.
     */
    private static final String PLACEHOLDER_IOT_DEVICE_TYPE = "PLACEHOLDERIOTDEVICETYPE";

    /**
     * Marker replaced with the version; getIotFileIndexPath(type) leaves it in place, and
     * setIotFileIndexPathVersion fills it later.
     */
    private static final String PLACEHOLDER_IOT_DEVICE_VERSION = "PLACEHOLDERIOTDEVICEVERSION";

    private static final String FILE_LOCAL = "/iot/local/";

    private static final String FILE_SUF = ".zip";

    private static final String HTML_INDEX = "/index.html";

    /**
     * 文件路径
     */
    private static final String IOT_FOLDER_PATH = GeeApplication.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() + "/iot/local/";

    /**
     * zip文件路径
     */
    private static final String IOT_FILE_ZIP_PATH = IOT_FOLDER_PATH + PLACEHOLDER_IOT_DEVICE_TYPE + UNDERLINE + PLACEHOLDER_IOT_DEVICE_VERSION + FILE_SUF;

    /**
     * index.html文件绝对路径
     */
    private static final String IOT_FILE_INDEX_PATH = IOT_FOLDER_PATH + PLACEHOLDER_IOT_DEVICE_TYPE + UNDERLINE + PLACEHOLDER_IOT_DEVICE_VERSION + HTML_INDEX;

    /**
     * Example: type "bulb", version "1.2" gives <filesDir>/iot/local/bulb_1.2.zip.
     */
    public static String getIotFileZipPath(String iotDeviceType,String iotDeviceVersion){
        return TextUtils.isEmpty(iotDeviceType)||TextUtils.isEmpty(iotDeviceVersion) ?
                "":IOT_FILE_ZIP_PATH.replace(PLACEHOLDER_IOT_DEVICE_TYPE, iotDeviceType).replace(PLACEHOLDER_IOT_DEVICE_VERSION, iotDeviceVersion);
    }

    private static String getIotFileIndexPath(String iotDeviceType, String iotDeviceVersion){
        return TextUtils.isEmpty(iotDeviceType)||TextUtils.isEmpty(iotDeviceVersion) ?
                "":IOT_FILE_INDEX_PATH.replace(PLACEHOLDER_IOT_DEVICE_TYPE,iotDeviceType).replace(PLACEHOLDER_IOT_DEVICE_VERSION, iotDeviceVersion);
    }

    /**
     * Fills only the type, so the result still contains the version marker until
     * setIotFileIndexPathVersion replaces it.
     */
    public static String getIotFileIndexPath(String iotDeviceType){
        return TextUtils.isEmpty(iotDeviceType) ?
                "":IOT_FILE_INDEX_PATH.replace(PLACEHOLDER_IOT_DEVICE_TYPE,iotDeviceType);
    }

    public static String buildLocalIotControlUrl(String iotDeviceType,String deviceId){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("file://")
                .append(getIotFileIndexPath(iotDeviceType)).append("?")
                .append("device_id").append("=").append(deviceId)
                .append("&")
                .append("device_type").append("=").append(iotDeviceType)
                .append("&")
                .append("android_client_ver").append("=").append(GeeApplication.getInstance().getAppVersionCode());

        return stringBuilder.toString();
    }



    public static String setIotFileIndexPathVersion(String iotFileIndexPath,String iotDeviceVersion){
        // Returns "" for an empty version even when the path itself is non-empty.
        return  TextUtils.isEmpty(iotDeviceVersion)?
                "": iotFileIndexPath.replace(PLACEHOLDER_IOT_DEVICE_VERSION, iotDeviceVersion);
    }

    /**
     *
     * 解压目录 ,格式： 物理名称_版本号（common只用物理名称）
     */
    public static String getTargertCompressPath(File bulbZipFile,String iotDeviceType,String iotDeviceVersion) {
        String compressFilePath = "";
        if (bulbZipFile != null && !TextUtils.isEmpty(iotDeviceType) && !TextUtils.isEmpty(iotDeviceVersion)) {
            String compressFileName = iotDeviceType;
            // Only "common" drops the version suffix, so each device version unpacks to its own
            // folder while common always unpacks to the same one.
            if ( !COMMON_FILE_NAME.equals(iotDeviceType)) {
                compressFileName += UNDERLINE+iotDeviceVersion;
            }
            // The folder sits beside the zip: the zip's parent directory plus the computed name.
            compressFilePath = bulbZipFile.getParent()+File.separator + compressFileName;
        }

        return compressFilePath;
    }

    public static boolean isLocalFileIndexExist(String iotDeviceType, String iotDeviceVersion) {
        boolean isLocalFileIndexExist = false;
        // Uses the private two-argument overload. An empty type or version gives the path "", and
        // new File("") does not exist, so the result is false.
        String localFilePath = getIotFileIndexPath(iotDeviceType, iotDeviceVersion);
        File file = new File(localFilePath);
        if (file != null && file.exists()) {
            isLocalFileIndexExist = true;
        }
        String log = "检查本地文件版本=isLocalFileExist:\n" ;
        log += "iotDeviceType="+iotDeviceType+"\n";
        log += "iotDeviceVersion="+iotDeviceVersion+"\n";
        log += "localFilePath="+localFilePath+"\n";
        log += "isLocalFileIndexExist="+isLocalFileIndexExist+"\n";
        LogUtil.logNormalError(log);
        return isLocalFileIndexExist;
    }

}
