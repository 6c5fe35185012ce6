package com.cynoto.model.router;

import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.Request;

import org.json.JSONObject;

/**
 * A router's guest Wi-Fi: on or off, its name, password and encryption, and after how many
 * seconds its name is hidden (0: never).
 */
public class GuestNetworkModel {

    private boolean enabled;
    private String ssid = "";
    private String password = "";
    private String encryption = "none";
    private long hideDelay;

    /**
     * The guest Wi-Fi's state: app_data {work (1: on), ssid, key, encryption, hide_timeout (s)};
     * absent keys keep their value.
     */
    public void parseResponse(Request request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("app_data");
        if (data == null) {
            return;
        }
        enabled = data.optInt("work", enabled ? 1 : 0) == 1;
        ssid = data.optString("ssid", ssid);
        password = data.optString("key", password);
        encryption = data.optString("encryption", encryption);
        hideDelay = data.optLong("hide_timeout", hideDelay);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * "none" for an open guest Wi-Fi.
     */
    public String getEncryption() {
        return encryption;
    }

    public long getHideDelay() {
        return hideDelay;
    }
}
