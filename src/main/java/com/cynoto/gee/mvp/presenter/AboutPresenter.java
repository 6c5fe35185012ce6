/*
 * Drives the app-version part of the About screen: it asks the backend for upgrade info, shows the
 * result, then downloads and installs the new APK. Three fields carry state between calls.
 * appUpgadeInfo is cached by the check path, isApkDownloading is set when a download starts, and
 * apkPath arrives through the download-complete event registered in the constructor.
 * checkAppVersion must have cached upgrade info before startUpdateApp can start a download, and
 * once apkPath is known startUpdateApp installs directly.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.mapper.app.v1.AppUpgradeInfoMapper;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.gee.app.service.UpgradeAppService;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.AboutContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.ApkUtil;

import javax.inject.Inject;

/**
 * 设置 - 关于
 */
@PerActivity
public class AboutPresenter extends BasePresenter<AboutContract.View> implements AboutContract.Presenter {

    private boolean isApkDownloading;// 是否正在下载新版本Apk文件
    private String apkPath;// 下载完成后的Apk文件路径

    private AppUpgadeInfo appUpgadeInfo;// 升级APP的信息

    @Inject
    AboutPresenter() {

        // Registers for the download-complete action so that onReceiveEvent is called when a
        // download reports completion.
        putEvent2Hub("action_app_apk_download_complete");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        // 下载完成，记录Apk文件路径
        if (intent != null) {
            String action = intent.getAction();
            // Any other action is ignored. On completion the downloading flag is cleared and the
            // path is stored, which switches startUpdateApp from downloading to installing.
            if ("action_app_apk_download_complete".equals(action)) {
                isApkDownloading = false;
                apkPath = intent.getStringExtra("key_app_apk_path");
            }
        }
    }

    /**
     * 主动调取接口获取最后的APP Version
     */
    @Override
    public void getLastAppVersion() {
        // Quiet check with loading and error display both off. Its subscriber only reports whether
        // a newer version exists and stores nothing, so a later checkAppVersion still queries
        // again.
        addSubscription(stApi.getAppUpgradeInfo(
                GeeApplication.getInstance().getAppVersionCode(),
                new AppUpgradeInfoMapper(),
                new AppUpgradeInfoSubscriber(false, false)));
    }

    /**
     * 在点击事件时，
     * 如果appUpgadeInfo有值， 则直接取值，检测是否需要升级，如果appUpgadeInfo为Null，
     * 则调取接口 检测
     */
    @Override
    public void checkAppVersion() {

        // Branch order matters: a download in progress wins over cached info, and the network is
        // used only when nothing is cached. An update is offered only if the info says one is
        // needed and carries a non-empty download URL.
        if (isApkDownloading) {
            if (view != null) {
                view.showNewApkDownloading();
            }
        } else if (appUpgadeInfo != null) {

            if (!appUpgadeInfo.isAppNeedUpdate() || TextUtils.isEmpty(appUpgadeInfo.getDownloadUrl())) {// 不需要更新
                if (view != null) view.showNoNewAppVersion();
            } else if (view != null) {
                view.showUpgradeAppDialog(appUpgadeInfo);
            }
        } else {
            // User-triggered check with loading and error display on; CheckAppUpgradeSubscriber
            // caches the result for later clicks and for startUpdateApp.
            addSubscription(stApi.getAppUpgradeInfo(
                    GeeApplication.getInstance().getAppVersionCode(),
                    new AppUpgradeInfoMapper(),
                    new CheckAppUpgradeSubscriber(true, true)));
        }
    }

    /**
     * 1. apkPath 不为空，则直接开始安装Apk文件 ；
     * 2. 否则调起下载 Apk文件
     */
    @Override
    public void startUpdateApp() {
        // A downloaded file takes priority; with no file and no cached info, the call does
        // nothing.
        if (!TextUtils.isEmpty(apkPath)) {
            installApk();
        } else if (appUpgadeInfo != null) {
            // Set before the download starts so that a repeated checkAppVersion shows the
            // downloading notice instead of the dialog; onReceiveEvent clears it.
            isApkDownloading = true;
            if (view != null) view.showCheckingApkFile();
            // 显示下载通知
            UpgradeAppService.Builder.create(appUpgadeInfo.getDownloadUrl()).setShowNotify(true).build(context);
        }
    }

    /**
     * 开始安装Apk文件
     */
    @Override
    public void installApk() {
        // Does nothing until a download-complete event has supplied a path.
        if (!TextUtils.isEmpty(apkPath))
            ApkUtil.install(context, apkPath);
    }

    private class AppUpgradeInfoSubscriber extends BaseSubscriber<AppUpgadeInfo> {

        public AppUpgradeInfoSubscriber(boolean showLoading, boolean isShowErrorMsg) {
            super(showLoading, isShowErrorMsg);
        }

        /**
         * Unlike CheckAppUpgradeSubscriber, this one looks only at isAppNeedUpdate and not at the
         * download URL.
         */
        @Override
        public void onNext(AppUpgadeInfo appUpgadeInfo) {
            if (appUpgadeInfo != null) {
                if (view != null) {
                    if (appUpgadeInfo.isAppNeedUpdate()) {
                        view.notifyNewAppVersion(appUpgadeInfo.getVersionName());
                    } else {
                        view.notifyNoNewAppVersion();
                    }
                }

            }
        }
    }

    // 检查App Upgrade Info Subscriber
    private class CheckAppUpgradeSubscriber extends BaseSubscriber<AppUpgadeInfo> {

        public CheckAppUpgradeSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(AppUpgadeInfo appUpgadeInfo) {
            // Stored even when null, so after a null result the next checkAppVersion queries the
            // network again.
            AboutPresenter.this.appUpgadeInfo = appUpgadeInfo;
            if (appUpgadeInfo != null) {
                if (!appUpgadeInfo.isAppNeedUpdate() || TextUtils.isEmpty(appUpgadeInfo.getDownloadUrl())) {// 不需要更新
                    if (view != null) view.showNoNewAppVersion();
                } else if (view != null) {
                    view.showUpgradeAppDialog(appUpgadeInfo);
                }
            }
        }

    }

}
