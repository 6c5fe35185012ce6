/*
 * Gson maps the device_id, device_name, device_mac, device_icon and device_model JSON keys onto
 * this Serializable record. Its setters return the same instance, so calls can be chained. Two
 * static helpers normalize MAC strings: stripColon removes every colon and uppercases, and
 * addColon builds on it to reinsert a colon after every second character.
 */
package com.cynoto.domain.model.inter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Device implements Serializable {

    @SerializedName("device_id")
    private String id;

    @SerializedName("device_name")
    private String name;

    @SerializedName("device_mac")
    private String mac;

    @SerializedName("device_icon")
    private String icon;      // 设备列表图标icon

    @SerializedName("device_model")
    private String model;     // 设备型号

    public String getId() {
        return id;
    }

    public Device setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Device setName(String name) {
        this.name = name;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public Device setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public Device setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getModel() {
        return model;
    }

    public Device setModel(String model) {
        this.model = model;
        return this;
    }

    /**
     * Strips and uppercases first, then appends a colon after each odd index except the last. For
     * example, "aa:bb:cc" becomes "AABBCC" and then "AA:BB:CC", while an odd-length "ABC" gives
     * "AB:C". Null yields an empty string.
     */
    public static String addColon(String mac) {
        if (mac == null) {
            return "";
        }
        String str = stripColon(mac);
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            result.append(str.charAt(i));
            if (i != 0 && i % 2 == 1 && i != str.length() - 1)
                result.append(":");
        }
        return result.toString().toUpperCase();
    }

    public static String stripColon(String mac) {
        return mac == null ? "" : new String(mac).replace(":", "").toUpperCase();
    }
}
