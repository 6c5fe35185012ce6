package com.cynoto.model.device;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A smart-home device: a kind the cloud offers to add, or a device bound to the user's router.
 */
public class SmartDevice implements Serializable {

    private String id;
    private String name;
    private String displayName;
    private String type;
    private String model;
    private String icon;
    private String iconUrl;
    private String deviceType;
    private String manufacturer;
    private boolean online;

    public SmartDevice() {
    }

    /**
     * A kind {id, name, logo_url} or a bound device {id, name, display_name, model, type, icon,
     * vendor, online}; a kind's id is its type.
     */
    SmartDevice(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        displayName = json.optString("display_name", name);
        model = json.optString("model", id);
        type = json.optString("type", model);
        icon = json.optString("icon", json.optString("logo_url"));
        iconUrl = icon;
        manufacturer = json.optString("vendor");
        online = json.optInt("online", 1) == 1;
    }

    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name the user gave the device, else its own name.
     */
    public String getDisplayName() {
        return displayName == null || displayName.length() == 0 ? name : displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public boolean isOnline() {
        return online;
    }
}
