/*
 * Uploads a local file to Qiniu storage and reports its public url. A single upload manager and
 * its configuration are built lazily on the first upload and then shared by every later call. The
 * configuration sends requests through a url converter that can redirect them according to a
 * system property. Each upload stores the file under a random UUID key ending in ".torrent". On
 * success the listener receives the bucket host followed by that key.
 */
package com.cynoto.support.uitl;

import android.text.TextUtils;

import com.cynoto.support.R;
import com.cynoto.support.log.LogUtil;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 七牛工具
 *
 */
public class QiniuUtil {

    /**
     * configuration
     */
    private static Configuration config = null;

    private static UploadManager uploadManager = null;

    private final static String TORRENT_POSTFIX = ".torrent";

    /**
     * 构建configuration
     *
     * @return
     */
    private static Configuration buildConfig() {
        // Also stores the result in the static config field, which getUploadManager checks before
        // building.
        config = new Configuration.Builder()
                .chunkSize(256 * 1024)  // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .recorder(null)  // recorder分片上传时，已上传片记录器
                .recorder(null, null)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(Zone.zone0) // 设置区域，指定不同区域的上传域名、备用域名、备用IP
                .urlConverter(SERVER_STAND_IN)
                .build();
        return config;
    }

    /**
     * With the system property cynoto.server set (a server stand-in on this machine), sends each
     * upload request to that scheme, host and port, keeping path and query. Unset, the url stays.
     */
    private static final UrlConverter SERVER_STAND_IN = new UrlConverter() {
        @Override
        public String convert(String url) {
            String server = System.getProperty("cynoto.server");
            // The pattern removes the scheme and host, with any port, up to the first slash, and
            // the property value is put in their place.
            return server == null ? url : server + url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
        }
    };

    /**
     * 得到上传manager
     *
     * @return
     */
    private static UploadManager getUploadManager() {
        // Creates the manager once, building the configuration first if needed; later calls return
        // the same instance.
        return uploadManager == null ? (uploadManager = new UploadManager(config != null ? config : (config = buildConfig()))) : uploadManager;
    }

    /**
     * 上传到服务端
     */
    public static void upload2Server4GetToken(final String token, String filePath, final QiniuUploadListener listener) {
        ToastUtil.showSuccessMsg(R.string.download_uploading_2_qiniu);

        // A fresh random key per call gives each upload its own object name.
        String key = UUID.randomUUID() + TORRENT_POSTFIX;
        getUploadManager().put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtil.logNormalError("==upload2Server4GetToken==complete====key＝" + key);
                if (info != null) {
                    LogUtil.logNormalError("==upload2Server4GetToken==complete====info＝" + info.toString());
                } else {
                    LogUtil.logNormalError("==upload2Server4GetToken==complete====info＝null");
                }

                // A null info counts as failure and a non-OK info shows the SDK's error text; only
                // a success with a non-empty key and a listener calls back.
                if (info == null) {
                    // 上传失败
                    ToastUtil.showErrorMsg(R.string.download_upload_2_qiniu_error);
                } else if (info.isOK()) {
                    if (!TextUtils.isEmpty(key) && listener != null) {
                        listener.onUpload2QiniuSuccess(GEE_QINIU_HOST + key);
                    }
                } else {
                    ToastUtil.showErrorMsg(info.error);
                }
            }
        }, null);
    }

    // 七牛配置
    private final static String GEE_QINIU_HOST = "http://qiniu-bucket.example/";  // 七牛域名

    public interface QiniuUploadListener {

        /**
         * 上传七牛"成功",返回http url
         *
         * @param url
         */
        void onUpload2QiniuSuccess(String url);
    }
}
