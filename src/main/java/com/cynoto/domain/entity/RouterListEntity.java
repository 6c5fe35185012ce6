/*
 * Read-only form of one router entry: Gson fills the private fields by their JSON keys, and the
 * class offers only getters. Missing keys leave strings null and numbers 0.
 */
package com.cynoto.domain.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One bound router of the router list reply, read by Gson with the keys Router.mapper reads.
 */
public class RouterListEntity {

    @SerializedName("rid")
    private String rid;
    @SerializedName("mac")
    private String mac;
    @SerializedName("ip")
    private String ip;
    @SerializedName("model")
    private String model;
    @SerializedName("name")
    private String name;
    /**
     * is_ap, rpt and is_online arrive as integers rather than booleans, and an absent one reads as
     * 0.
     */
    @SerializedName("is_ap")
    private int isAp;
    @SerializedName("rpt")
    private int rpt;
    @SerializedName("is_online")
    private int isOnline;
    /**
     * The JSON key "version" fills romVersion.
     */
    @SerializedName("version")
    private String romVersion;

    public String getRid() {
        return rid;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public int getIsAp() {
        return isAp;
    }

    public int getRpt() {
        return rpt;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getRomVersion() {
        return romVersion;
    }
}
