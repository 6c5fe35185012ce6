/*
 * Keeps per-device-type web page bundles on local storage up to date. parser reads a server packet
 * and either reports the local copy usable or starts a download; the download callback then
 * verifies, unpacks and records the version. Results reach the caller only through
 * ILocalIotCheckListener, and a null listener is accepted throughout. The version is written to
 * ClientCache only after a bundle is confirmed on disk, so a failed or mismatched download leaves
 * the previous record as it was. A separate path fetches a profile JSON file and checks its MD5.
 */
package com.cynoto.iot;

import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.manager.SmartHomeDeviceManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.domain.repository.DownloadCallback;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.CompressFileUtil;
import com.cynoto.support.uitl.MD5Util;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 本地Iot设备文件版本控制管理类，支持Iot类型文件更新
 */

@Deprecated
public class LocalFileManager {

    /**
     * Progress and outcome callbacks for a bundle or profile check. onCompleteDownload only means
     * the transfer ended; for bundles it comes before verification, so it can be followed by
     * either onLocalIotFileOk or onLocalIotFileError.
     */
    public interface ILocalIotCheckListener {
        public void onLocalIotFileOk();

        public void onLocalIotFileError();

        public void onStartDownload();

        public void onCompleteDownload();

        public void refreshDownloadProgress(int progress);

    }

    private static LocalFileManager localFileManager;

    /**
     * The instance is created lazily on first call and re-checked under the class lock; the static
     * methods below do not use it.
     */
    public static LocalFileManager getInstance() {
        if (localFileManager == null) {
            synchronized (LocalFileManager.class) {
                if (localFileManager == null) {
                    localFileManager = new LocalFileManager();
                }
            }
        }

        return localFileManager;
    }


    /**
     * 服务器配置支持去本地化查询
     *
     * @param deviceType
     *          deviceType
     *
     * @return boolean
     */
    public static boolean isSupportLocal(String deviceType){
        LogUtil.logNormalError("===检测该设备类型是否支持本地化===");
        SmartHomeDevice smartDeviceModel = SmartHomeDeviceManager.sharedInstance().getSmartHomeDeviceByType(deviceType);
        // True only when the device-type registry knows the type and its model is flagged to use
        // the local view; an unknown type gives false.
        return smartDeviceModel != null && smartDeviceModel.isUseLocalView();
    }


    /**
     * 解析packets，回调方法处理本地设备版本或初始化操作。
     *
     * @param deviceType
     *          deviceType
     * @param packetObj
     *          packetObj
     * @param listener
     *          listener
     */
    public static void parser(final String deviceType, JSONObject packetObj, final ILocalIotCheckListener listener) {
        if (packetObj != null) {
            // A packet without need_update counts as needing an update, since the default is 1;
            // any value other than 1 counts as no update. Missing string fields become empty
            // strings.
            int needUpdateInt = packetObj.optInt("need_update", 1);
            boolean needUpdate = needUpdateInt == 1 ? true : false;
            String iotNewestFile = packetObj.optString("download_url", "");
            String version = packetObj.optString("version", "");
            String fileMd5 = packetObj.optString("md5_file", "");
            String logInfo = "检查本地文件版本=parser\n";
            logInfo += "deviceType=" + deviceType + "\n";
            logInfo += ",needUpdate=" + needUpdate + "\n";
            logInfo += ",version=" + version + "\n";
            logInfo += ",fileMd5=" + fileMd5 + "\n";
            logInfo += ",downloadUrl=" + iotNewestFile + "\n";
            LogUtil.logNormalError(logInfo);
            // Example: need_update 0 reports onLocalIotFileOk without touching disk. need_update 1
            // for a device type whose index.html for that version exists records the version and
            // reports OK. The shared common bundle is downloaded whenever an update is flagged,
            // because its unpacked folder carries no version and so the index check is not made
            // for it.
            if (needUpdate) {
                // 非common类型且该版本本地文件已存在则直接使用，否则下载
                if (!LocalIotModel.COMMON_FILE_NAME.equals(deviceType) && LocalIotModel.isLocalFileIndexExist(deviceType, version)) {
                    LogUtil.logNormalError("检查本地文件版本=非common且该版本号" + version + "智能设备文件类型" + deviceType + "已存在");
                    ClientCache.setIotLocalVersionByDeviceType(deviceType,version);
                    if (listener != null) {
                        listener.onLocalIotFileOk();
                    }
                } else {
                    downLoadIotFile(iotNewestFile, deviceType, version, fileMd5, listener);
                }
            } else {
                if (listener != null) {
                    listener.onLocalIotFileOk();
                }
            }
        } else {
            // With a null packet the listener is not called at all, so a caller waiting on it gets
            // no result.
            LogUtil.logNormalError("检查本地文件版本=object == null");
        }
    }

    /**
     * 下载文件
     *
     * @param url
     *          url
     * @param iotDeviceType
     *          iotDeviceType
     * @param iotDeviceVersion
     *          iotDeviceVersion
     * @param listener
     *          listener
     */
    public static void downLoadIotFile(String url, final String iotDeviceType, final String iotDeviceVersion, final ILocalIotCheckListener listener) {
        // Passing no MD5 turns off the checksum step in the download callback.
        downLoadIotFile(url, iotDeviceType, iotDeviceVersion, null, listener);
    }

    private static void downLoadIotFile(String url, final String iotDeviceType, final String iotDeviceVersion, final String fileMd5, final ILocalIotCheckListener listener) {
        // The zip is named after type and version; for example, type lamp with version 1.2.0 gives
        // <filesDir>/iot/local/lamp_1.2.0.zip.
        final File zipFile = new File(LocalIotModel.getIotFileZipPath(iotDeviceType, iotDeviceVersion));
        CompressFileUtil.fileProber(zipFile);
        DownloadCallback downloadCallback = new DownloadCallback() {

            @Override
            public void onStart() {
                LogUtil.logNormalError("开始下载:" + iotDeviceType);
                if (listener != null) {
                    listener.onStartDownload();
                }
            }

            @Override
            public void onProgress(int progress, long networkSpeed) {
                LogUtil.logNormalError(iotDeviceType + "=progress:" + progress + " ,  networkSpeed" + networkSpeed);
                if (listener != null) {
                    listener.refreshDownloadProgress(progress);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                LogUtil.logNormalError("下载失败:" + iotDeviceType);
                if (listener != null) {
                    listener.onLocalIotFileError();
                }
            }

            @Override
            public void onDone() {
                LogUtil.logNormalError("下载完成:" + iotDeviceType);
                if (listener != null) {
                    listener.onCompleteDownload();
                }
                // When an MD5 was given and the file's digest differs or cannot be read, the zip
                // is deleted and an error is reported; nothing is unpacked.
                if (!TextUtils.isEmpty(fileMd5) && !checkFileCompletedDown(zipFile, fileMd5)) {
                    LogUtil.logNormalError("文件校验失败:" + iotDeviceType);
                    zipFile.delete();
                    if (listener != null) {
                        listener.onLocalIotFileError();
                    }
                    return;
                }
                // Common bundles unpack to a folder without the version and others to type_version
                // beside the zip, which is where the index lookup expects them.
                String targertCompressPath = LocalIotModel.getTargertCompressPath(zipFile, iotDeviceType, iotDeviceVersion);
                // The zip must unpack, and a device's page (not the shared "common" files) must
                // have its index.html.
                if (CompressFileUtil.zipUncompressing(zipFile.getAbsolutePath(), targertCompressPath)
                        && (LocalIotModel.COMMON_FILE_NAME.equals(iotDeviceType)
                        || LocalIotModel.isLocalFileIndexExist(iotDeviceType, iotDeviceVersion))) {
                    // The version is recorded only after both checks pass, so parser can later
                    // treat the same version as present.
                    ClientCache.setIotLocalVersionByDeviceType(iotDeviceType,iotDeviceVersion);
                    if (listener != null) {
                        listener.onLocalIotFileOk();
                    }
                } else {
                    if (listener != null) {
                        listener.onLocalIotFileError();
                    }
                }
            }
        };

        UseCaseManager.shareInstance().getApiRepository().downloadFile(url, zipFile, downloadCallback);
    }

    /**
     * 下载公共json配置文件，并校验md5
     *
     * @param fileUrl
     *          fileUrl
     * @param md5key
     *          md5key
     * @param listener
     *          listener
     */
    public static void downLoadProfile(String fileUrl, final String md5key, final ILocalIotCheckListener listener) {
        // An empty URL fails immediately without starting a download.
        if (TextUtils.isEmpty(fileUrl)) {
            if (listener != null) {
                listener.onLocalIotFileError();
            }
            return;
        }

        final File profileFile = new File(GeeApplication.getAppContext().getFilesDir().getAbsolutePath() + "config/profile.json");
        DownloadCallback downloadCallback = new DownloadCallback() {

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStartDownload();
                }
            }

            @Override
            public void onProgress(int progress, long networkSpeed) {

            }

            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onLocalIotFileError();
                }
            }

            @Override
            public void onDone() {
                // Without a listener there is nobody to tell, so the checksum is skipped.
                if (listener == null) {
                    return;
                }
                // Success here is reported as onCompleteDownload, not onLocalIotFileOk; a missing
                // or empty md5key counts as a failure.
                if (profileFile != null && checkFileCompletedDown(profileFile, md5key)) {
                    listener.onCompleteDownload();
                } else {
                    listener.onLocalIotFileError();
                }
            }
        };

        UseCaseManager.shareInstance().getApiRepository().downloadFile(fileUrl, profileFile, downloadCallback);
    }

    /**
     * Compares the file's MD5 with the expected value ignoring case, so upper- and lower-case hex
     * both match; a read error is printed and yields false.
     */
    private static boolean checkFileCompletedDown(File profileFile,String md5key) {
        if (profileFile == null || TextUtils.isEmpty(md5key)) {
            return false;
        }

        try {
            String fileMd5Str= MD5Util.getFileMD5String(profileFile);
            if (md5key.equalsIgnoreCase(fileMd5Str)){
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
