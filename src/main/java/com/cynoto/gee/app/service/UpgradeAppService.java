/*
 * Downloads an update APK in a Service started by Builder.build. onStartCommand reads the extras,
 * may skip the download when not on Wi-Fi, and hands the download to the app's StApi with an
 * ApkDownloadCallback. The callback reports progress, records the file name and may install on
 * success, or deletes the file on failure. Both end paths clear downloadTask and stop the service.
 */
package com.cynoto.gee.app.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.newrepository.DownloadCallback;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.ApkUtil;

import java.io.File;

/**
 * 下载新版本Apk的服务。
 * 下载中派发进度（LocalBroadcast.dispatchAppDownloadProgress），结束时派发
 * LocalBroadcast.dispatchApkDownloadComplete：成功带Apk文件路径，失败时路径为null。
 * 旧版页面听的 navigat.LocalEvent 事件（dispatchAppDownloadProgress、dispatchApkDownloaded）同时派发。
 * 同一时间只下载一个文件，下载中再次启动的请求被忽略。
 */
public class UpgradeAppService extends Service {

    private static final String TAG = "UpgradeAppService=";

    /**
     * Extra keys shared by Builder.build, which writes them, and onStartCommand, which reads them;
     * changing one side alone loses the value, and the booleans fall back to false.
     */
    private static final String KEY_DOWNLOAD_URL = "key_download_url";
    private static final String KEY_SHOW_NOTIFY = "key_show_notify";
    private static final String KEY_ONLY_ON_WIFI_WORK = "key_only_on_wifi_work";
    private static final String KEY_AUTO_UPDATE = "key_auto_update";

    /**
     * Used when the URL has no last segment ending in ".apk".
     */
    private static final String DEFAULT_APK_NAME = "upgrade.apk";
    /**
     * A fixed id, so each showNotify call replaces the same notification and cancelNotify removes
     * it.
     */
    private static final int NOTIFY_ID = 0x5a;

    /**
     * Non-null while a download runs; set in onStartCommand and cleared in finish.
     */
    private AsyncTask downloadTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a running download returns at once and leaves the current task alone.
        if (intent == null || downloadTask != null) {
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra(KEY_DOWNLOAD_URL);
        boolean isShowNotify = intent.getBooleanExtra(KEY_SHOW_NOTIFY, false);
        boolean isOnlyOnWifiWork = intent.getBooleanExtra(KEY_ONLY_ON_WIFI_WORK, false);
        boolean isAutoUpdate = intent.getBooleanExtra(KEY_AUTO_UPDATE, false);
        // With the Wi-Fi-only flag and no Wi-Fi connection, the service stops for this start id
        // without downloading or dispatching any result.
        if (isOnlyOnWifiWork && !isWifiConnected()) {
            LogUtil.logNormalInfo(TAG + "not on WiFi, download skipped");
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The name comes from the URL: ".../v2/app-release.apk" gives app-release.apk, while
        // ".../download?id=3" gives upgrade.apk.
        File apkFile = new File(getDownloadDir(), getApkName(url));
        downloadTask = GeeApplication.getInstance().getApplicationComponent().getStApi()
                .downloadFile(url, apkFile, new ApkDownloadCallback(apkFile, isShowNotify, isAutoUpdate));
        // Not sticky, so Android does not restart the service with a null intent after the process
        // dies.
        return START_NOT_STICKY;
    }

    private boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Wi-Fi counts only when a network is active, connected and of type TYPE_WIFI; mobile data
        // or no network gives false.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private File getDownloadDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // cache dir is used instead.
        return dir != null ? dir : getCacheDir();
    }

    private static String getApkName(String url) {
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        // A null or empty URL gives no name; otherwise the last path segment, without the query,
        // is used. Only a name ending in ".apk" (case-sensitive) is kept, so "App.APK" falls back
        // to the default.
        return !TextUtils.isEmpty(name) && name.endsWith(".apk") ? name : DEFAULT_APK_NAME;
    }

    private void showNotify(int progress) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // An ongoing bar out of 100, e.g. progress 42 shows "42%" with the bar at 42.
        builder.setContentTitle(getString(R.string.app_name))
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setSmallIcon(R.mipmap.push_small_icon)
                .setOngoing(true);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    private void cancelNotify() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFY_ID);
    }

    private class ApkDownloadCallback implements DownloadCallback {

        private final File apkFile;
        private final boolean isShowNotify;
        private final boolean isAutoUpdate;
        /**
         * Starts at -1 so the first report, even 0, differs and is dispatched.
         */
        private int lastProgress = -1;

        ApkDownloadCallback(File apkFile, boolean isShowNotify, boolean isAutoUpdate) {
            this.apkFile = apkFile;
            this.isShowNotify = isShowNotify;
            this.isAutoUpdate = isAutoUpdate;
        }

        @Override
        public void onStart() {
            if (isShowNotify) {
                showNotify(0);
            }
        }

        @Override
        public void onProgress(int progress, long total) {
            // Only a changed percentage is reported, not every buffer read.
            if (progress != lastProgress) {
                lastProgress = progress;
                LocalBroadcast.dispatchAppDownloadProgress(progress);
                LocalEvent.dispatchAppDownloadProgress(progress);
                if (isShowNotify) {
                    showNotify(progress);
                }
            }
        }

        @Override
        public void onDone() {
            // finish runs first, so the notification is gone and downloadTask is null before
            // listeners hear of the file.
            finish();
            // the splash and the main screen compare this "/name.apk" with the upgrade's URL
            ClientInfo.setAppFileName(File.separator + apkFile.getName());
            String apkPath = apkFile.getAbsolutePath();
            LocalBroadcast.dispatchApkDownloadComplete(apkPath);
            LocalEvent.dispatchApkDownloaded(apkPath);
            if (isAutoUpdate) {
                // Installs only with setAutoUpdate(true); otherwise the path is only dispatched.
                ApkUtil.install(UpgradeAppService.this, apkPath);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            LogUtil.logNormalError(TAG + "download failed: " + throwable);
            finish();
            // Deletes the file so no partial APK is left under the name a later download would
            // use.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            LocalBroadcast.dispatchApkDownloadComplete(null);
            LocalEvent.dispatchApkDownloaded(null);
        }

        private void finish() {
            if (isShowNotify) {
                cancelNotify();
            }
            // Clearing this lets the next onStartCommand begin a new download.
            downloadTask = null;
            stopSelf();
        }
    }

    /**
     * 构建并启动下载：UpgradeAppService.Builder.create(url).setShowNotify(true).build(context)
     */
    public static class Builder {

        private final String downloadUrl;
        private boolean isShowNotify;
        private boolean isOnlyOnWifiWork;
        private boolean isAutoUpdate;

        private Builder(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public static Builder create(String downloadUrl) {
            return new Builder(downloadUrl);
        }

        /** 下载时是否显示通知栏进度 */
        public Builder setShowNotify(boolean isShowNotify) {
            this.isShowNotify = isShowNotify;
            return this;
        }

        /** 是否只在WiFi下下载 */
        public Builder setOnlyOnWifiWork(boolean isOnlyOnWifiWork) {
            this.isOnlyOnWifiWork = isOnlyOnWifiWork;
            return this;
        }

        /** 下载完成后是否直接安装 */
        public Builder setAutoUpdate(boolean isAutoUpdate) {
            this.isAutoUpdate = isAutoUpdate;
            return this;
        }

        /**
         * Puts each setting into an extra and starts the service; calling it again while a
         * download runs is ignored by onStartCommand. It returns the builder, not the service.
         */
        public Builder build(Context context) {
            Intent intent = new Intent(context, UpgradeAppService.class);
            intent.putExtra(KEY_DOWNLOAD_URL, downloadUrl);
            intent.putExtra(KEY_SHOW_NOTIFY, isShowNotify);
            intent.putExtra(KEY_ONLY_ON_WIFI_WORK, isOnlyOnWifiWork);
            intent.putExtra(KEY_AUTO_UPDATE, isAutoUpdate);
            context.startService(intent);
            return this;
        }
    }
}
