/*
 * Carries the header of a feature configuration: its version number, its target platform, and the
 * app-version rules under which it applies. isConfigFit decides whether the configuration applies
 * to a running app version. isConfigNewer compares the stored version number with a caller's
 * number.
 */
package com.cynoto.domain.model.funcfilter;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GeeFunConfig implements Serializable {
    /**
     * 文件版本号，默认值为 -1
     */
    private int config_version = -1;
    /**
     * 适配的目标平台，目前有：android
     */
    private String config_platform;
    /**
     * 兼容app版本号适配条件
     */
    private List<AppCondition> app_condition;

    public int getConfig_version() {
        return config_version;
    }

    public void setConfig_version(int config_version) {
        this.config_version = config_version;
    }

    public String getConfig_platform() {
        return config_platform;
    }

    public void setConfig_platform(String config_platform) {
        this.config_platform = config_platform;
    }

    public List<AppCondition> getApp_condition() {
        return app_condition;
    }

    public void setApp_condition(List<AppCondition> app_condition) {
        this.app_condition = app_condition;
    }

    /**
     * 判断当前功能配置是否有效
     * @param appVersion ： app版本号
     */
    public boolean isConfigFit(String appVersion) {
        // The platform must equal "android" ignoring case, so "Android" passes. An empty platform
        // or an empty app version fails.
        if(!(TextUtils.isEmpty(config_platform) || TextUtils.isEmpty(appVersion))
                && "android".equalsIgnoreCase(config_platform)){
            // With no rules configured, any non-empty app version fits.
            if(app_condition != null && app_condition.size() > 0){
                for (AppCondition condition : app_condition) {
                    if(condition.isSupported(appVersion)){
                        // 只要有一个策略满足就有效
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前配置版本是否不高于传入的版本。
     */
    public boolean isConfigNewer(int version){
        // Returns true when the stored number is at most the argument. With the default of -1, any
        // argument of -1 or more gives true.
        return config_version <= version;
    }


}
