/*
 * Downloads a newer APK for a forced upgrade and reports progress and outcome to its view. The
 * constructor registers two local event actions. loadNewApk starts the update service and resets
 * progress. Progress intents raise the shown percentage, and the finish intent judges success from
 * the requested url and the apk path it carries. installApk then passes that saved path to the
 * view.
 */
package com.cynoto.mvp.presenter.app;

import android.content.Intent;

import com.cynoto.domain.model.ClientInfo;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.app.IAppForceUpgradeView;
import com.cynoto.service.UpdateAppService;

public class AppForceUpgradePresenter extends BasePresenter<IAppForceUpgradeView> {


    private IAppForceUpgradeView mContext;
    private String fileUrl;
    private String downloadUrl;
    private UpdateAppService.Builder downloadBuilder;
    /**
     * Highest progress shown for the current download.
     */
    private int proTemp = 0;

    public AppForceUpgradePresenter(IAppForceUpgradeView view) {
        super(view);
        mContext = view;
        initStatus();
    }

    @Override
    public boolean isReceiveNotifyMessage() {
        return false;
    }

    private void initStatus() {
        putEventToHub("upgrade_app_downloading_progress");
        putEventToHub("download_apk_finish");
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        if (intent != null) {

            if ("upgrade_app_downloading_progress".equals(intent.getAction())) {
                int temp = intent.getIntExtra("progress", 0);
                // Progress only moves forward; lower or repeated values are dropped. proTemp is
                // reset when a new download starts.
                if (proTemp < temp) {
                    proTemp = temp;
                    mContext.setDownLoadProgress(proTemp);
                }

            } else if ("download_apk_finish".equals(intent.getAction())) {
                // A finish event before loadNewApk has set a url counts as a failure.
                if (downloadUrl != null) {
                    // isApkHasDownloaded is true when the url's last segment differs from
                    // ClientInfo.getAppFileName(), and that case is reported as a failure; only a
                    // matching name goes on to check the path extra.
                    if (isApkHasDownloaded(downloadUrl)) {
                        mContext.onDownLoadFail();
                    } else {
                        // Kept for installApk, which does nothing while this is null or empty.
                        fileUrl = intent.getStringExtra("path_apk");
                        if (fileUrl != null && !"".equals(fileUrl)) {
                            mContext.onDownLoadSucess();
                        } else {
                            mContext.onDownLoadFail();
                        }
                    }
                } else {
                    mContext.onDownLoadFail();
                }
            }
        }
    }

    /**
     * 下载最新安装包
     */
    public void loadNewApk(String url) {
        if (url != null && !"".equals(url)) {
            downloadUrl = url;
            proTemp = 0;
            // Downloads over any network, shows a notification, and does not install on its own.
            UpdateAppService.Builder.create(url).setOnlyOnWifiWork(false).setShowNotify(true).setAutoUpdate(false)
                    .build(getView().getActivityContext());
            mContext.startDownload();
        }
    }

    /**
     * Compares the file name of the url with the app's file name
     */
    public boolean isApkHasDownloaded(String url) {
        String name = ClientInfo.getAppFileName();
        // The substring keeps the leading slash, so "…/app.apk" gives "/app.apk"; a url with no
        // slash makes substring(-1) throw StringIndexOutOfBoundsException.
        String fileName = url.substring(url.lastIndexOf("/"));

        return name.equals(fileName) ? false : true;
    }

    /**
     * 拉起安装
     */
    public void installApk() {
        if (fileUrl != null && !"".equals(fileUrl)) {
            mContext.installApk(fileUrl);
        }
    }
}
