/*
 * Builds the on-disk paths for device-type web bundles under <filesDir>/iot/local/ and checks
 * whether an unpacked bundle is present. Paths come from fixed templates that hold two placeholder
 * tokens, which are replaced with the device type and version; an empty type or version yields an
 * empty path instead. A bundle for type T and version V is kept as T_V.zip and unpacked into T_V/.
 * The exception is the shared common bundle, which unpacks into common/ with no version.
 */
package com.cynoto.iot;

import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.support.log.LogUtil;

import java.io.File;

/**
 * 本地文件管理类
 */
@Deprecated
public class LocalIotModel {

    public static final String SEPARATOR = "|";
    public static final String DEFAULT_VERSION = "0.0.0";
    public static final String UNDERLINE = "_";

    private static final String FILE_LOCAL = "/iot/local/";
    private static final String FILE_SUF = ".zip";
    public static final String COMMON_TYPE = "1";
    public static final String COMMON_FILE_NAME = "common";
    private static final String HTML_INDEX = "/index.html";

    /**
     * Resolved once when the class loads, so the application context must already exist at that
     * point.
     */
    private static final String IOT_FOLDER_PATH = GeeApplication.getAppContext().getFilesDir().getAbsolutePath() + FILE_LOCAL;
    private static final String PLACEHOLDER_IOT_DEVICE_TYPE = "PLACEHOLDERIOTDEVICETYPE";
    private static final String PLACEHOLDER_IOT_DEVICE_VERSION = "PLACEHOLDERIOTDEVICEVERSION";

    // iot压缩文件位置 IOT_FOLDER_PATH + iot类型 + _ + 版本 + .zip
    private static final String IOT_FILE_ZIP_PATH = IOT_FOLDER_PATH + PLACEHOLDER_IOT_DEVICE_TYPE + UNDERLINE + PLACEHOLDER_IOT_DEVICE_VERSION + FILE_SUF;

    // iot html路径(可以直接加载) IOT_FOLDER_PATH + iot类型 + _ + 版本 + /index.html
    private static final String IOT_FILE_INDEX_PATH = IOT_FOLDER_PATH + PLACEHOLDER_IOT_DEVICE_TYPE + UNDERLINE + PLACEHOLDER_IOT_DEVICE_VERSION + HTML_INDEX;

    /**
     * Get iot file zip path,eg:filePath.zip
     *
     * @param iotDeviceType    iotDeviceType
     * @param iotDeviceVersion iotDeviceVersion
     * @return iot file zip path
     */
    public static String getIotFileZipPath(String iotDeviceType, String iotDeviceVersion) {
        // Example: type lamp with version 1.2.0 gives <filesDir>/iot/local/lamp_1.2.0.zip. Both
        // values must be non-empty or the result is an empty string; String.replace swaps every
        // occurrence of each token.
        return TextUtils.isEmpty(iotDeviceType) || TextUtils.isEmpty(iotDeviceVersion) ? "" : IOT_FILE_ZIP_PATH.replace(PLACEHOLDER_IOT_DEVICE_TYPE, iotDeviceType).replace(PLACEHOLDER_IOT_DEVICE_VERSION, iotDeviceVersion);
    }

    /**
     * Get iot html fil model path
     *
     * @param iotDeviceType    iotDeviceType
     * @param iotDeviceVersion iotDeviceVersion
     * @return iot html fil path
     */
    private static String getIotFileIndexPath(String iotDeviceType, String iotDeviceVersion) {
        // Same substitution for the index page, e.g. <filesDir>/iot/local/lamp_1.2.0/index.html.
        return TextUtils.isEmpty(iotDeviceType) || TextUtils.isEmpty(iotDeviceVersion) ? "" : IOT_FILE_INDEX_PATH.replace(PLACEHOLDER_IOT_DEVICE_TYPE, iotDeviceType).replace(PLACEHOLDER_IOT_DEVICE_VERSION, iotDeviceVersion);
    }

    /**
     * Get iot html fil model path
     *
     * @param iotDeviceType iotDeviceType
     * @return iot html fil path
     */
    public static String getIotFileIndexPath(String iotDeviceType) {
        // Only the type is filled in; the version token stays in the returned path for
        // setIotFileIndexPathVersion to replace.
        return TextUtils.isEmpty(iotDeviceType) ? "" : IOT_FILE_INDEX_PATH.replace(PLACEHOLDER_IOT_DEVICE_TYPE, iotDeviceType);
    }

    public static String buildLocalIotControlUrl(String deviceType, String deviceId) {
        StringBuilder builder = new StringBuilder();
        builder.append("file://").append(LocalIotModel.getIotFileIndexPath(deviceType)).append("?device_id=")
                .append(deviceId).append("&device_type=").append(deviceType).append("&android_client_ver=")
                .append(GeeApplication.appVersionCode);
        return builder.toString();
    }

    /**
     * Set version to html fil model path
     *
     * @param iotFileIndexPath iotFileIndexPath
     * @param iotDeviceVersion iotDeviceVersion
     * @return String
     */
    public static String setIotFileIndexPathVersion(String iotFileIndexPath, String iotDeviceVersion) {
        // An empty version returns an empty string rather than the unchanged path.
        return TextUtils.isEmpty(iotDeviceVersion) ? "" : iotFileIndexPath.replace(PLACEHOLDER_IOT_DEVICE_VERSION, iotDeviceVersion);
    }

    /**
     * 获取zip文件的解压目标目录，common类型不带版本号
     *
     * @param zipFile
     *            zip file
     * @param iotDeviceType
     *            iotDeviceType
     * @param iotDeviceVersion
     *            iotDeviceVersion
     * @return String
     */
    public static String getTargertCompressPath(File zipFile, String iotDeviceType, String iotDeviceVersion) {
        String targertCompressPath = "";
        if (zipFile == null || TextUtils.isEmpty(iotDeviceType) || TextUtils.isEmpty(iotDeviceVersion)) {
            return targertCompressPath;
        }
        // Common bundles share one unversioned folder, so unpacking a newer common zip writes into
        // the same place.
        if (COMMON_FILE_NAME.equals(iotDeviceType)) {
            targertCompressPath = zipFile.getParent() + File.separator + iotDeviceType;
        } else {
            targertCompressPath = zipFile.getParent() + File.separator + iotDeviceType + UNDERLINE + iotDeviceVersion;
        }
        return targertCompressPath;
    }

    /**
     * 检查本地index文件是否存在
     *
     * @param iotDeviceType    iotDeviceType
     * @param iotDeviceVersion iotDeviceVersion
     * @return boolean
     */
    public static boolean isLocalFileIndexExist(String iotDeviceType, String iotDeviceVersion) {
        boolean isLocalFileIndexExist = false;
        // For the common type this looks under common_<version>, which the unpack step does not
        // create, so callers skip this check for common.
        String localFileIndexPath = LocalIotModel.getIotFileIndexPath(iotDeviceType, iotDeviceVersion);
        File file = new File(localFileIndexPath);
        // Only existence of the index page is tested, not whether the rest of the bundle is
        // complete.
        if (file != null && file.exists()) {
            isLocalFileIndexExist = true;
        }
        String logInfo = "检查本地文件版本=isLocalFileExist:\n";
        logInfo += "iotDeviceType=" + iotDeviceType + "\n";
        logInfo += "iotDeviceVersion=" + iotDeviceVersion + "\n";
        logInfo += "localFilePath=" + localFileIndexPath + "\n";
        logInfo += "isLocalFileIndexExist=" + isLocalFileIndexExist + "\n";
        LogUtil.logNormalError(logInfo);
        return isLocalFileIndexExist;
    }

}
