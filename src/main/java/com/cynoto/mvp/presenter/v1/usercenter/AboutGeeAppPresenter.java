/*
 * Backs an about-app screen that checks for a newer app version and installs it. Two subscribers
 * share the same upgrade query. AppVersionSubscriber quietly shows the latest version name.
 * CheckAppUpgradeSubscriber handles the check the user starts, caches its result in mAppUpgadeInfo
 * and offers an upgrade dialog. updateApp installs an APK whose local path is already known;
 * otherwise it starts the download service and marks downloading until the download-finished local
 * event supplies the path. Only the user-started check fills the cache, so updateApp can start a
 * download only after checkAppVersion has returned a result.
 */
package com.cynoto.mvp.presenter.v1.usercenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.v1.AppUpgradeInfoMapper;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.AboutAppView;
import com.cynoto.gee.app.service.UpgradeAppService;
import com.cynoto.support.uitl.ApkUtil;

/**
 * 关于页面
 */
@Deprecated
public class AboutGeeAppPresenter extends BasePresenter<AboutAppView> {

    /**
     * Filled only by CheckAppUpgradeSubscriber; once set, checkAppVersion answers from it without
     * a new request until onDestroy clears it.
     */
    private AppUpgadeInfo mAppUpgadeInfo;
    private String path;                                    /** 已经下载到本地的Apk路径 */
    /**
     * True from the start of a download until the finish event arrives; while it is set,
     * checkAppVersion only shows a busy tip.
     */
    private boolean downloading;

    public AboutGeeAppPresenter(AboutAppView context) {
        super(context);
        putEventToHub("download_apk_finish");
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        if("download_apk_finish".equals(intent.getAction())){
            downloading = false;
            // If the extra is missing, path is null, TextUtils.isEmpty treats it as empty, and
            // updateApp will download again.
            path = intent.getStringExtra("path_apk");
        }
    }


    /**
     * 获取最新版本并显示
     */
    public void getLaseAppVersion(){
        // The installed version code is sent as a decimal string.
        String appVersion = String.valueOf(GeeApplication.appVersionCode);
        UseCaseManager.getmUseCaseV1().checkAppUpgrade(appVersion,
                new AppUpgradeInfoMapper(),new AppVersionSubscriber());
    }

    /**
     * 检测新版本
     */
    public void checkAppVersion(){
        if(downloading){
            showErrorTip(R.string.down_loade_apk);
        }else{
            if(null != mAppUpgadeInfo){
                // The condition includes the view check, so with no view attached the up-to-date
                // tip is shown instead of the dialog.
                if(mAppUpgadeInfo.isAppNeedUpdate() && !TextUtils.isEmpty(mAppUpgadeInfo.getDownloadUrl()) && getView() != null){
                    getView().showUpgradeAppDialog(mAppUpgadeInfo);
                }else{
                   showSuccessTip(R.string.app_version_is_last);
                }
            }else{
                String appVersion = String.valueOf(GeeApplication.appVersionCode);
                UseCaseManager.getmUseCaseV1().checkAppUpgrade(appVersion,
                        new AppUpgradeInfoMapper(),new CheckAppUpgradeSubscriber());
            }
        }
    }

    /**
     * 检测新版本
     */
    public class CheckAppUpgradeSubscriber extends BaseSubscriber<AppUpgadeInfo> {

        public CheckAppUpgradeSubscriber() {
            // Passes both base flags as true; MessaesSubscriber names these flags loading and
            // errorTip, so this user-started check runs with both on.
            super(true,true);
        }

        @Override
        public void onNext(AppUpgadeInfo appUpgadeInfo) {
            // Stored before the null check, so a null result leaves the cache empty and the next
            // checkAppVersion sends a new request.
            mAppUpgadeInfo = appUpgadeInfo;
            if(null != appUpgadeInfo){
                if(appUpgadeInfo.isAppNeedUpdate() && !TextUtils.isEmpty(appUpgadeInfo.getDownloadUrl())){
                    if(getView() != null){
                        getView().showUpgradeAppDialog(appUpgadeInfo);
                    }
                }else{
                    showSuccessTip(R.string.app_version_is_last);
                }
            }
        }
    }

    /**
     * 显示自动获取到的版本
     */
    public class AppVersionSubscriber extends BaseSubscriber<AppUpgadeInfo> {

        public AppVersionSubscriber() {
            // Both flags are off, so the background version lookup runs quietly.
            super(false,false);
        }

        @Override
        public void onNext(AppUpgadeInfo appUpgadeInfo) {
            if(null != appUpgadeInfo && getView() != null){
                // Needs both the server flag and a strictly higher version code; for example, a
                // reported code of 12 against an installed 12 shows the up-to-date string.
                if(appUpgadeInfo.isAppNeedUpdate() && appUpgadeInfo.getVersionCode() > GeeApplication.appVersionCode ) {
                    getView().showNewAppVersion(appUpgadeInfo.getVersionName());
                }else{
                    getView().showNewAppVersion(getString(R.string.app_version_is_last));
                }
            }
        }
    }

    /**
     * 对APK进行安装
     */
    private void installApk(){
        if(!TextUtils.isEmpty(path) && getView() != null){
            ApkUtil.install(getView().getActivityContext(),path);
        }
    }

    public void updateApp(){
        // A downloaded package takes priority over the cached info; with neither a path nor cached
        // info, nothing happens.
        if(!TextUtils.isEmpty(path)){
            installApk();
        }else{
            if(null != mAppUpgadeInfo){
                // Set before the service starts, so a checkAppVersion call during the download
                // shows the busy tip instead of querying again.
                downloading = true;
                showSuccessTip("正在检测安装包");
                if(getView() != null){
                    String downloadURL = mAppUpgadeInfo.getDownloadUrl();
                    UpgradeAppService.Builder.create(downloadURL).setShowNotify(true).build(getView().getActivityContext());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached result so a later presenter instance does not reuse it.
        mAppUpgadeInfo = null;
    }
}
