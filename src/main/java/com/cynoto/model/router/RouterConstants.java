package com.cynoto.model.router;

import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.net.ApiClient.Request;

import org.json.JSONObject;

/**
 * The Wi-Fi of one band of a router: name, password, encryption, switch, merge with 2.4G and the
 * sleep schedule. The name, key and flags live in the domain's WifiInfo for the same band.
 */
public class RouterConstants {

    public enum WifiType {
        WIFI_TYPE_2dot4G(WiFiType.W2P4G), WIFI_TYPE_5G(WiFiType.W5G);

        private final WiFiType band;

        WifiType(WiFiType band) {
            this.band = band;
        }

        /**
         * The band as the router names it: "2.4G" or "5G".
         */
        @Override
        public String toString() {
            return band.getValue();
        }
    }

    /**
     * The transmit power modes of a radio, by the value the router takes.
     */
    public enum SignalLevel {
        Crossed("max");

        private final String value;

        SignalLevel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final WifiType type;
    private final WifiInfo info = new WifiInfo();
    private final SleepSchedule sleepSchedule = new SleepSchedule();
    private boolean mergeSupported;

    public RouterConstants(WifiType type) {
        this.type = type;
        info.setWifiType(type.toString());
        // Every router has 2.4G; 5G counts once the router reports it.
        info.setSupported(type == WifiType.WIFI_TYPE_2dot4G);
    }

    /**
     * Reads one band of the router's Wi-Fi: {ssid, key, encryption, hidden, disabled,
     * merge_2p4g, support, channel, sleep_info{...}}; absent keys keep their value.
     */
    void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        info.setSsid(json.optString("ssid", info.getSsid()));
        info.setKey(json.optString("key", info.getKey()));
        info.setEncryption(json.optString("encryption", info.getEncryption()));
        info.setHidden(json.optInt("hidden", info.isHidden() ? 1 : 0) == 1);
        info.setDisabled(json.optInt("disabled", info.isDisabled() ? 1 : 0) == 1);
        info.setSupported(json.optInt("support", isSupported() ? 1 : 0) == 1);
        info.setChannel(json.optInt("channel", info.getChannel()));
        if (json.has("merge_2p4g")) {
            mergeSupported = true;
            info.setMerged(json.optInt("merge_2p4g") == 1);
        }
        sleepSchedule.parse(json.optJSONObject("sleep_info"));
    }

    /**
     * After a sleep set: app_data {status, weekday_active, down_hour, down_min, up_hour, up_min}
     * as the router now holds it; an answer without them took the schedule as it was sent.
     */
    public void updateSleep(Request request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("app_data");
        sleepSchedule.parse(data != null && data.length() > 0 ? data
                : request instanceof ApiRequest ? ((ApiRequest) request).getParams().getJson() : null);
    }

    /**
     * Asks the current router for this band's sleep schedule (the query names the band by its
     * radio) and takes the answer as updateSleep does.
     */
    public void refresh() {
        ApiClient.send(GeeApplication.getAppContext(), new ApiCallback() {
            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                if (response.isSuccess()) {
                    updateSleep(request, response);
                }
            }
        }, new ApiRequest(ApiAction.OPENAPI_CLIENT_WIFI_24G_SLEEP_GET).put("device", type.band.getDevice()));
    }

    public SleepSchedule getSleepSchedule() {
        return sleepSchedule;
    }

    public boolean isSleepOn() {
        return sleepSchedule.isEnabled();
    }

    /**
     * The channel of this band; the domain's WifiInfo holds it.
     */
    public WifiInfo getChannelInfo() {
        return info;
    }

    public String getSsid() {
        return info.getSsid();
    }

    public void setSsid(String ssid) {
        info.setSsid(ssid);
    }

    public String getPassword() {
        return info.getKey();
    }

    public void setPassword(String password) {
        info.setKey(password);
    }

    public String getEncryption() {
        return info.getEncryption();
    }

    /**
     * "none" for an open network, e.g. "mixed-psk" for WPA/WPA2.
     */
    public void setEncryption(String encryption) {
        info.setEncryption(encryption);
    }

    public boolean isEncrypted() {
        return !TextUtils.isEmpty(info.getEncryption()) && !info.isNotEncryption();
    }

    /**
     * Without a named encryption an encrypted network counts as "mixed-psk".
     */
    public void setEncrypted(boolean encrypted) {
        if (!encrypted) {
            info.setEncryption("none");
        } else if (!isEncrypted()) {
            info.setEncryption("mixed-psk");
        }
    }

    public boolean isHidden() {
        return info.isHidden();
    }

    public void setHidden(boolean hidden) {
        info.setHidden(hidden);
    }

    public boolean isEnabled() {
        return !info.isDisabled();
    }

    public void setEnabled(boolean enabled) {
        info.setDisabled(!enabled);
    }

    public boolean isOn() {
        return isEnabled();
    }

    public boolean isOpened() {
        return isEnabled();
    }

    /**
     * Whether the router has this band at all.
     */
    public boolean isSupported() {
        return info.isSupported();
    }

    public void setSupported(boolean supported) {
        info.setSupported(supported);
    }

    /**
     * A band is available when the router has it and its radio is on.
     */
    public boolean isAvailable() {
        return isSupported() && isEnabled();
    }

    public boolean isMerged() {
        return info.isMerged();
    }

    public void setMerged(boolean merged) {
        mergeSupported = true;
        info.setMerged(merged);
    }

    /**
     * True once the router has reported or taken a merge state for this band.
     */
    public boolean isMergeSupported() {
        return mergeSupported && isSupported();
    }
}
