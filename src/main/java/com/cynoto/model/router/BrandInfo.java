package com.cynoto.model.router;

import org.json.JSONObject;

/**
 * The broadband operator of a router's line: its logo, the bandwidth the line has, and the faster
 * bandwidth the operator offers (with the page that orders it).
 */
public class BrandInfo {

    private static final String UNICOM = "unicom";

    private String isp = "";
    private int bandwidth;
    private int speedUpBandwidth;
    private String url = "";
    private String operatorLogo = "";
    private boolean enabled;

    /**
     * {isp, bandwidth (M), speedup_bandwidth (M), url, logo, enabled}; absent keys keep their
     * value.
     */
    void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        isp = json.optString("isp", isp);
        bandwidth = json.optInt("bandwidth", bandwidth);
        speedUpBandwidth = json.optInt("speedup_bandwidth", speedUpBandwidth);
        url = json.optString("url", url);
        operatorLogo = json.optString("logo", operatorLogo);
        enabled = json.optInt("enabled", enabled ? 1 : 0) == 1;
    }

    public boolean isUnicom() {
        return UNICOM.equalsIgnoreCase(isp);
    }

    /**
     * Whether the operator's offer is open for this line.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUnicomEnabled() {
        return isUnicom() && enabled;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public int getSpeedUpBandwidth() {
        return speedUpBandwidth;
    }

    /**
     * The line can be made faster when the operator offers more than it has now.
     */
    public boolean canSpeedUp() {
        return enabled && speedUpBandwidth > bandwidth;
    }

    public String getUrl() {
        return url;
    }

    public String getOperatorLogo() {
        return operatorLogo;
    }
}
