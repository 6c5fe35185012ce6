/*
 * Checks the server for a newer app version and drives the about screen: it reports the version,
 * offers an upgrade, downloads the package and installs it. getLaseAppVersion only reports a
 * version, while checkAppVersion caches the server answer in mAppUpgadeInfo so later calls reuse
 * it without a request. A "download_apk_finish" local event clears the downloading flag and
 * records the package path. updateApp installs from that path once it is known and otherwise
 * starts the download service. A forced upgrade is handed to LocalEvent by both subscribers
 * instead of being shown here.
 */
package com.cynoto.mvp.presenter.usercenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.GeeApp;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.AppUpgradeInfoMapper;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.AboutAppView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.service.UpdateAppService;
import com.cynoto.support.uitl.ApkUtil;

/**
 * 关于GeeApp
 */
@Deprecated
public class AboutGeeAppPresenter extends BasePresenter<AboutAppView> {

    /**
     * Server answer cached by CheckAppUpgradeSubscriber; null before the first check and after
     * onDestroy, which makes checkAppVersion query the server again.
     */
    private AppUpgadeInfo mAppUpgadeInfo;
    /**
     * Set by updateApp and cleared only by the finish event, so checkAppVersion shows the
     * downloading tip in between.
     */
    private boolean downloading;
    private String path;//apk路径

    public AboutGeeAppPresenter(AboutAppView mContext) {
        super(mContext);
        // Registers for the finish event so onDispatchLocalEvent receives it.
        putEventToHub("download_apk_finish");
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        String action = intent.getAction();
        if ("download_apk_finish".equals(action)) {
            downloading = false;
            // From now on updateApp installs from this path instead of downloading again.
            path = intent.getStringExtra("path_apk");
        }
    }

    /**
     * The answer here is not cached, so it has no effect on checkAppVersion.
     */
    public void getLaseAppVersion() {
        String versionCode = String.valueOf(GeeApp.appVersionCode);
        UseCaseManager.getMUseCase().checkAppUpgrade(versionCode, new AppUpgradeInfoMapper(), new AppVersionSubscriber());
    }

    public class AppVersionSubscriber extends BasePresenter<AboutAppView>.BaseSubscriber<AppUpgadeInfo> {

        public AppVersionSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(AppUpgadeInfo appUpgadeInfo) {
            if (appUpgadeInfo != null && getView() != null) {
                // A forced update takes priority and the view is not updated.
                if (appUpgadeInfo.isAppNeedUpdate() && appUpgadeInfo.isFouceUpdate()) {
                    LocalEvent.dispatchAppForceUpgrade(appUpgadeInfo);
                } else if (appUpgadeInfo.isAppNeedUpdate() && appUpgadeInfo.getVersionCode() > GeeApp.appVersionCode) {
                    getView().showNewAppVersion(appUpgadeInfo.getVersionName());
                } else {
                    getView().showNewAppVersion(getString(R.string.app_version_is_last));
                }
            }
        }
    }

    public void checkAppVersion() {
        if (downloading) {
            showErrorTip(R.string.down_loade_apk);
        } else {
            // With a cached answer no request is sent; a flagged update without a download URL is
            // reported as already latest.
            if (mAppUpgadeInfo != null) {
                if (mAppUpgadeInfo.isAppNeedUpdate() && !TextUtils.isEmpty(mAppUpgadeInfo.getDownloadUrl()) && getView() != null) {
                    getView().showUpgradeAppDialog(mAppUpgadeInfo);
                } else {
                    showSuccessTip(R.string.app_version_is_last);
                }
            } else {
                String versionCode = String.valueOf(GeeApp.appVersionCode);
                UseCaseManager.getMUseCase().checkAppUpgrade(versionCode, new AppUpgradeInfoMapper(), new CheckAppUpgradeSubscriber());
            }
        }
    }

    public class CheckAppUpgradeSubscriber extends BasePresenter<AboutAppView>.BaseSubscriber<AppUpgadeInfo> {

        public CheckAppUpgradeSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(AppUpgadeInfo appUpgadeInfo) {
            // Cached even when null; a null answer shows nothing and leaves the next
            // checkAppVersion to query again.
            mAppUpgadeInfo = appUpgadeInfo;
            if (appUpgadeInfo != null) {
                if (appUpgadeInfo.isAppNeedUpdate() && appUpgadeInfo.isFouceUpdate()) {
                    LocalEvent.dispatchAppForceUpgrade(appUpgadeInfo);
                } else if (appUpgadeInfo.isAppNeedUpdate() && !TextUtils.isEmpty(appUpgadeInfo.getDownloadUrl())) {
                    if (getView() != null) {
                        getView().showUpgradeAppDialog(appUpgadeInfo);
                    }
                } else {
                    // Also reached when an update is flagged but the download URL is empty.
                    showSuccessTip(R.string.app_version_is_last);
                }
            }
        }
    }

    private void installApk() {
        if (!TextUtils.isEmpty(path) && getView() != null) {
            ApkUtil.install(getView().getActivityContext(),path);
        }
    }

    /**
     * Installs if a package path is known, downloads if an answer is cached, and does nothing if
     * neither is set.
     */
    public void updateApp() {
        if(!TextUtils.isEmpty(path)){
            installApk();
        }else if (mAppUpgadeInfo != null) {
            // Set before the service starts; only the finish event clears it.
            downloading = true;
            showSuccessTip("正在检测安装包");
            if (getView() != null) {
                UpdateAppService.Builder.create(mAppUpgadeInfo.getDownloadUrl())
                        .setShowNotify(true)
                        .build(getView().getActivityContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the cached answer makes a later check query the server again.
        mAppUpgadeInfo = null;
    }
}
