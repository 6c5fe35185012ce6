/*
 * Gson maps the vpn_user_name, vpn_user_pwd and vpn_file_path JSON keys onto these three string
 * fields. Each setter returns the same instance so values can be chained. Nothing is validated, so
 * a key missing from the JSON leaves its field null.
 */
package com.cynoto.domain.model.inter;

import com.google.gson.annotations.SerializedName;

/**
 * vpn用户信息
 */
public class OpenVpnUserInfo {

    @SerializedName("vpn_user_name")
    private String vpnUserName;

    @SerializedName("vpn_user_pwd")
    private String vpnUserPwd;

    @SerializedName("vpn_file_path")
    private String vpnFilePath;

    public String getVpnUserName() {
        return vpnUserName;
    }

    public OpenVpnUserInfo setVpnUserName(String vpnUserName) {
        this.vpnUserName = vpnUserName;
        return this;
    }

    public String getVpnUserPwd() {
        return vpnUserPwd;
    }

    public OpenVpnUserInfo setVpnUserPwd(String vpnUserPwd) {
        this.vpnUserPwd = vpnUserPwd;
        return this;
    }

    public String getVpnFilePath() {
        return vpnFilePath;
    }

    public OpenVpnUserInfo setVpnFilePath(String vpnFilePath) {
        this.vpnFilePath = vpnFilePath;
        return this;
    }
}
