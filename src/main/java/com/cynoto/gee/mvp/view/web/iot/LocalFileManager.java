/*
 * Decides from a server reply whether a device type's local web bundle must be fetched, then
 * downloads the zip, checks its MD5, unpacks it and records the new version in ClientCache. Each
 * stage is reported to an ILocalIotCheckListener. parser reads need_update, version, md5_file and
 * download_url, reuses an already unpacked version when one is found, and otherwise calls the
 * private downLoadIotFile, whose DownloadCallback does the checking and unpacking in onDone. The
 * version is written to the cache only after the files are in place, so a failed run leaves the
 * cached version untouched. All paths come from LocalIotModel, and every listener call is skipped
 * when the listener is null.
 */
package com.cynoto.gee.mvp.view.web.iot;

import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.manager.SmartHomeDeviceManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.domain.newrepository.DownloadCallback;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.CompressFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * Desc : 本地化文件的检查和下载管理类
 * 维护本地化文件的版本库
 */

public class LocalFileManager {


    /**
     * 回调接口
     */
    public interface ILocalIotCheckListener {
        void onStartDownload();

        void refreshDownloadProgress(int progress);

        void onCompleteDownload();

        /**
         * 本地化文件正常可用
         */
        void onLocalIotFileOk();

        /**
         * 本地化文件异常不可用
         */
        void onLocalIotFileError();
    }


    /**
     * Lazily created singleton; the class holds no instance state, and every other method is
     * static.
     */
    private static LocalFileManager localFileManager;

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
     * True only when SmartHomeDeviceManager knows a device of this type and it is marked
     * isUseLocalView; an unknown type gives false.
     */
    public static boolean isSupportLocal(String deviceType) {
        LogUtil.logNormalError("===检测该设备类型是否支持本地化===");
        SmartHomeDeviceManager smartHomeDeviceManager = SmartHomeDeviceManager.sharedInstance();
        SmartHomeDevice smartDeviceModel = smartHomeDeviceManager.getSmartHomeDeviceByType(deviceType);
        return smartDeviceModel != null && smartDeviceModel.isUseLocalView();
    }


    /**
     * 支持本地化服务器数据解析
     *
     * @param stApi    网络请求服务
     * @param deviceType 设备类型
     * @param object           云端返回的数据
     * @param listener         通知监听者
     */
    public static void parser(StApi stApi,String deviceType, JSONObject object, ILocalIotCheckListener listener) {

        if (object != null) {
            // need_update defaults to 1, so a reply without the key is treated as needing an
            // update; {"need_update":0} goes straight to onLocalIotFileOk.
            final boolean needUpdate = object.optInt("need_update", 1) == 1;
            final String downloadUrl = object.optString("download_url", "");
            final String version = object.optString("version", "");
            // An absent md5_file becomes "", which isFileMd5Match treats as nothing to verify.
            final String fileMd5 = object.optString("md5_file", "");
            String log = "检查本地文件版本=parser\n" ;
            log += "deviceType="+deviceType+"\n";
            log += ",needUpdate="+needUpdate+"\n";
            log += ",version="+version+"\n";
            log += ",fileMd5="+fileMd5+"\n";
            log += ",downloadUrl="+downloadUrl+"\n";
            LogUtil.logNormalError(log);
            if(needUpdate){
                //common类型文件不检查本地是否已存在，总是重新下载
                if((!LocalIotModel.COMMON_FILE_NAME.equals(deviceType) && LocalIotModel.isLocalFileIndexExist(deviceType, version))){
                    LogUtil.logNormalError("检查本地文件版本=非common且该版本号" + version + "智能设备文件类型" + deviceType + "已存在");
                    //1.本地化文件ver已经存在.直接替换掉新的ver，不需要解压文件
                    ClientCache.setIotLocalVersionByDeviceType(deviceType, version);
                    if (listener != null) {
                        listener.onLocalIotFileOk();
                    }
                }else{
                    //2.本地化文件ver不存在,执行下载操作
                    downLoadIotFile(stApi,downloadUrl, deviceType, version, fileMd5, listener);
                }
            }else{
                //3.本地化不需要更新，直接返回ok
                if (listener != null) {
                    // No update is needed, so the files are reported usable without checking that
                    // they exist on disk.
                    listener.onLocalIotFileOk();
                }
            }
        } else {
            // A null reply is only logged; no listener method is called.
            LogUtil.logNormalError("检查本地文件版本=object == null");
        }
    }

    /**
     * 请求下载文件
     *
     * @param stApi               网络请求服务
     * @param url                收到的下载地址
     * @param iotDeviceType      设备类型
     * @param iotDeviceVersion 设备版本
     * @param listener           回调监听者
     */
    public static void downLoadIotFile(final StApi stApi, String url, final String iotDeviceType, final String iotDeviceVersion,
                                        final ILocalIotCheckListener listener) {
        // Public entry without an expected hash; passing null makes isFileMd5Match accept whatever
        // file was downloaded.
        downLoadIotFile(stApi, url, iotDeviceType, iotDeviceVersion, null, listener);
    }

    private static void downLoadIotFile(final StApi stApi, String url, final String iotDeviceType, final String iotDeviceVersion,
                                        final String fileMd5, final ILocalIotCheckListener listener) {
        // The zip is saved as <filesDir>/iot/local/<type>_<version>.zip; an empty type or version
        // yields an empty path.
        final File file = new File(LocalIotModel.getIotFileZipPath(iotDeviceType, iotDeviceVersion));
        CompressFileUtil.fileProber(file);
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
            public void onFailure(Throwable strMsg) {
                LogUtil.logNormalError("下载失败:" + iotDeviceType);
                if (listener != null) {
                    listener.onLocalIotFileError();
                }
            }

            @Override
            public void onDone() {
                LogUtil.logNormalError("下载完成:" + iotDeviceType);
                // onCompleteDownload fires before verification and unpacking, so the same download
                // may still end in onLocalIotFileError afterwards.
                if (listener != null) {
                    listener.onCompleteDownload();
                }
                // A mismatching zip is deleted before the error is reported, and the cache keeps
                // its old version.
                if (!isFileMd5Match(file, fileMd5)) {
                    LogUtil.logNormalError("文件md5校验失败:" + iotDeviceType);
                    file.delete();
                    if (listener != null) {
                        listener.onLocalIotFileError();
                    }
                    return;
                }
                // Example: type "bulb", version "1.2" unpacks beside the zip into
                // .../iot/local/bulb_1.2, where isLocalFileIndexExist then looks for index.html;
                // "common" unpacks into .../iot/local/common.
                String targertPath = LocalIotModel.getTargertCompressPath(file, iotDeviceType, iotDeviceVersion);
                // The zip must unpack, and a device's page (not the shared "common" files) must
                // have its index.html.
                if (CompressFileUtil.zipUncompressing(file.getAbsolutePath(), targertPath)
                        && (LocalIotModel.COMMON_FILE_NAME.equals(iotDeviceType)
                        || LocalIotModel.isLocalFileIndexExist(iotDeviceType, iotDeviceVersion))) {
                    //1.直接替换掉新的ver
                    ClientCache.setIotLocalVersionByDeviceType(iotDeviceType, iotDeviceVersion);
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
        // Every outcome reaches the listener through downloadCallback, not through a return value.
        stApi.downloadFile(url, file, downloadCallback);
    }

    private static boolean isFileMd5Match(File file, String expectedMd5) {
        // A null or blank expected hash skips verification and counts as a match.
        if (expectedMd5 == null || expectedMd5.trim().isEmpty()) {
            return true;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 8 KiB chunks, so a large zip is hashed without holding it in memory.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte, masked to 0–255, becomes two lowercase hex digits, giving a
                // 32-character string; for example, byte 0x0a becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            // Trimmed and compared case-insensitively, so an upper-case hash from the server still
            // matches.
            return sb.toString().equalsIgnoreCase(expectedMd5.trim());
        } catch (Exception e) {
            // Any failure to open, read or hash the file, including a missing file, counts as a
            // mismatch.
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
