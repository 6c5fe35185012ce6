/*
 * Plain holder for one smart-connect device's id, icon URL and name. All fields start null, and
 * the setters return nothing, so values are set one call at a time.
 */
package com.cynoto.domain.model.router;

public class SmartConnectDevInfos {
    private String devId;
    private String devIconUrl;
    private String devName;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevIconUrl() {
        return devIconUrl;
    }

    public void setDevIconUrl(String devIconUrl) {
        this.devIconUrl = devIconUrl;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }
}
