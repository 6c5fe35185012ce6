/*
 * Serves the main screen by reacting to broadcast events: it closes or restarts the view, resets
 * or marks tabs, rechecks the app upgrade, or queries the router on the current network. The
 * router query stores the returned SystemConfig in RouterManager. Depending on its flags, it then
 * shows a setup dialog, marks the router as needing config, or asks the server by MAC whether the
 * router is bound. The upgrade check reads cached AppUpgadeInfo and keeps the download URL for
 * startUpgradeApp when it shows the dialog. Another call stores the Sgem tab flag in shared
 * preferences.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.DomainManager;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.cachetrans.AppUpgradeCacheTrans;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.MainContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

import org.json.JSONObject;

@PerActivity
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Set only when the upgrade dialog is shown; until then startUpgradeApp does nothing.
     */
    private String newAppApkDownloadUrl;
    /**
     * Set by a network change event and cleared when getLinkWifiRouterInfo starts; the view reads
     * it through isNetwokChanged.
     */
    private boolean isNetwokChanged = false;

    @Inject
    public MainPresenter() {
        putEvent2Hub("action_user_logout");
        putEvent2Hub("action_router_unbinded");
        putEvent2Hub("action_router_stauts_changed");
        putEvent2Hub("action_router_tool_track_point_changed");
        putEvent2Hub("action_network_state_changed");
        putEvent2Hub("action_app_apk_download_complete");
        putEvent2Hub("action_app_language_changed");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Events that arrive with no view attached are dropped, so a network change then does
            // not set the flag either.
            if (view != null) {
                if ("action_user_logout".equals(action)) {
                    view.closeView();
                } else if ("action_router_unbinded".equals(action) || "action_router_stauts_changed".equals(action)) {
                    view.setCurrentTab2Default();
                } else if ("action_router_tool_track_point_changed".equals(action)) {
                    String key = intent.getStringExtra("key_router_tool_track_point_unique_key");
                    view.updateTabToolTrackPoint(key);
                } else if ("action_network_state_changed".equals(intent.getAction())) {
                    // The flag is set even when the view is hidden; the query clears it whenever
                    // it next runs.
                    isNetwokChanged = true;
                    if (isViewVisible()) {
                        getLinkWifiRouterInfo();
                    }
                } else if ("action_app_apk_download_complete".equals(action)) {
                    String path = intent.getStringExtra("key_app_apk_path");
                    // An empty or missing path means no downloaded file, so no recheck.
                    if (!TextUtils.isEmpty(path)) {
                        checkAppVersionInfo();
                    }
                } else if ("action_app_language_changed".equals(action)) {
                    view.restartActivity();
                }
            }
        }
    }

    @Override
    public boolean isNetwokChanged() {
        return isNetwokChanged;
    }

    @Override
    public void getLinkWifiRouterInfo() {
        if (isNetwokChanged) {
            isNetwokChanged = false;
        }

        addSubscription(stApi.getRouterInfo(
                new RouterInfoMapper(),
                new LinkWifiRouterInfoSubscriber(false, false))
        );
    }

    @Override
    public void checkAppVersionInfo() {
        // Loads upgrade info through AppUpgradeCacheTrans with a null key; the result goes to
        // AppUpgradeCacheSubscriber.
        ClientDataManager.loadCache(null, new AppUpgradeCacheTrans(), new AppUpgradeCacheSubscriber());
    }

    @Override
    public void startUpgradeApp() {
        if (!TextUtils.isEmpty(newAppApkDownloadUrl)) {
            final Uri uri = Uri.parse(newAppApkDownloadUrl);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GeeApplication.getInstance().startActivity(intent);
        }
    }

    @Override
    public void checkIsRouterBinded(String routerMac) {
        // The response only matters when it reports the router as unbound, which shows a dialog.
        addSubscription(stApi.getRouterBindedInfo(UserManager.getCurrentUserToken(), routerMac, null, new CheckRouterBindSubscriber()));
    }

    @Override
    public void checkIsSgemTabShow() {
        addSubscription(stApi.getIsShowSgemTab(null, new GetIsShowSgemSubscriber()));
    }

    private class GetIsShowSgemSubscriber extends BaseSubscriber<JSONObject> {

        public GetIsShowSgemSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(JSONObject response) {
            if (response != null) {
                // optInt gives 0 when trans_data is missing or not numeric, so anything other than
                // 1 stores false.
                int showInt = response.optInt("trans_data");
                boolean isShow = showInt == 1;
                // Stored under IS_SGEM_SHOW in the APP_SP_CONFIG preferences; apply writes to disk
                // asynchronously.
                SharedPreferences sp = DomainManager.getContext().getSharedPreferences("APP_SP_CONFIG", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("IS_SGEM_SHOW", isShow);
                editor.apply();
            }

        }
    }

    private class CheckRouterBindSubscriber extends BaseSubscriber<JSONObject> {

        public CheckRouterBindSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(JSONObject response) {
            // With a view, a response and a trans_data object, is_bind defaults to 0, so a missing
            // field counts as unbound and shows the dialog.
            if (view != null && response != null && response.optJSONObject("trans_data") != null) {
                final boolean isBind = response.optJSONObject("trans_data").optInt("is_bind", 0) == 1;
                if (!isBind) {
                    view.showRouterNotBindDialog();
                }
            }
        }
    }

    private class AppUpgradeCacheSubscriber extends BaseSubscriber<AppUpgadeInfo> {

        public AppUpgradeCacheSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(AppUpgadeInfo upgradeInfo) {
            if (upgradeInfo != null && upgradeInfo.isAppNeedUpdate()) {
                if (!TextUtils.isEmpty(upgradeInfo.getDownloadUrl())) {
                    long lastPromptTime = ClientInfo.getAppUpgradeTipTime();
                    // A time of 0 means no prompt has been recorded; otherwise a prompt recorded
                    // earlier today suppresses the dialog.
                    if (lastPromptTime == 0 || !DateUtils.isToday(lastPromptTime)) {
                        String name = ClientInfo.getAppFileName();
                        String downloadUrl = upgradeInfo.getDownloadUrl();
                        // The substring keeps the last slash, so a URL ending in dir/app.apk gives
                        // /app.apk, and the stored file name must be in that form to match.
                        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                        if (name.equals(fileName)) {
                            if (view != null) {
                                view.showAppUpgradeDialog(upgradeInfo);
                                // The URL is kept only when a view existed to show the dialog.
                                newAppApkDownloadUrl = downloadUrl;
                            }
                        }
                    }
                }
            }
        }
    }

    private class LinkWifiRouterInfoSubscriber extends BaseSubscriber<SystemConfig> {

        public LinkWifiRouterInfoSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure, RouterManager is left with no config rather than the previous one.
            RouterManager.sharedInstance().setSystemConfig(null);
        }

        @Override
        public void onNext(SystemConfig config) {
            if (config != null && view != null) {
                RouterManager.sharedInstance().setSystemConfig(config);
                // When isRpt is true, only an unbound router gets the star dialog. An accepted
                // GeeGo model with no network shows its dialog only when RouterManager has no
                // router with that MAC. Any other accepted router is checked for binding, and
                // every remaining case marks the router as needing config.
                if (config.isRpt()) {
                    if (config.isUnbindRpt()) {
                        view.showStarConfigDialog();
                    }
                } else if (config.isAccepted()) {
                    if (DeviceModel.isGeeGo(config.getModel())
                            && !config.isNetOk()) {
                        Router mRouterInfo = RouterManager.sharedInstance().getRouterByMac(config.getMac());
                        if (mRouterInfo == null) {
                            view.showGeeGoConfigDialog();
                        }
                    } else {
                        checkIsRouterBinded(config.getMac());
                    }
                } else {
                    view.setRouterNeedConfig();
                }
            }
        }
    }
}
