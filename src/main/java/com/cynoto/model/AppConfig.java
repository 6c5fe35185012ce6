package com.cynoto.model;

import android.content.pm.ApplicationInfo;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.cachetrans.AppUpgradeCacheTrans;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.Request;

import org.json.JSONObject;

/**
 * The app's own settings and its update. The update found is the domain's (the main version
 * checks the same), and push and debug upload are the domain's client switches.
 */
public class AppConfig {

    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * The last check, the main version's or this version's, as kept.
     */
    private AppUpgadeInfo upgrade() {
        AppUpgadeInfo upgrade = ClientDataManager.synchLoadCache(null, new AppUpgradeCacheTrans());
        return upgrade != null ? upgrade : new AppUpgadeInfo();
    }

    /**
     * The update check: data {need_upgrade, upgrade_info, download_url, version_name,
     * latest_ver, is_force_upgrade}; it is kept where the domain keeps its check.
     */
    public void parseResponse(Request request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("data");
        if (data == null) {
            return;
        }
        AppUpgadeInfo info = new AppUpgadeInfo();
        info.setAppNeedUpdate(data.optInt("need_upgrade", 0) == 1);
        info.setChangeLog(data.optString("upgrade_info", ""));
        info.setDownloadUrl(data.optString("download_url"));
        info.setVersionName(data.optString("version_name"));
        info.setVersionCode(data.optInt("latest_ver"));
        info.setFouceUpdate(data.optInt("is_force_upgrade", 0) == 1);
        ClientDataManager.synchSaveCache(null, info, new AppUpgradeCacheTrans());
    }

    public boolean hasNewVersion() {
        return upgrade().isAppNeedUpdate();
    }

    public boolean isNewVersionFound() {
        return hasNewVersion();
    }

    public String getLatestVersion() {
        return upgrade().getVersionName();
    }

    public String getDownloadUrl() {
        return upgrade().getDownloadUrl();
    }

    public String getUpgradeLog() {
        return upgrade().getChangeLog();
    }

    public boolean isPushEnabled() {
        return ClientInfo.isAllowReceivePushMsg();
    }

    public void setPushEnabled(boolean enabled) {
        ClientInfo.setAllowReceivePushMsg(enabled);
    }

    public boolean isUploadDebug() {
        return ClientInfo.isUploadDebugInfo();
    }

    public void setUploadDebug(Boolean upload) {
        ClientInfo.setUploadDebugInfo(upload);
    }

    /**
     * Dialogs lay a blurred copy of the screen behind them; on unless turned off.
     */
    public boolean isUseGaussian() {
        return UserSession.prefs().getBoolean("use_gaussian", true);
    }

    public void setUseGaussian(Boolean use) {
        UserSession.prefs().edit().putBoolean("use_gaussian", use).apply();
    }

    /**
     * Drawing is traced in debuggable builds only.
     */
    public boolean isPreDrawTraceEnabled() {
        return (GeeApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
