/*
 * Carries one status record that Gson fills from the keys rid, device, status and ifname, with
 * plain accessors and no logic. An absent status key leaves the boolean false, and absent string
 * keys leave null.
 */
package com.cynoto.domain.model.router;

import com.google.gson.annotations.SerializedName;

public class WispStatusInfo {

    @SerializedName("rid")
    private String rid;
    @SerializedName("device")
    private String device;

    @SerializedName("status")
    private boolean status;

    @SerializedName("ifname")
    private String ifname;


    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getIfname() {
        return ifname;
    }

    public void setIfname(String ifname) {
        this.ifname = ifname;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
