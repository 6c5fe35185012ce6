package com.cynoto.model.router;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynoto.net.ApiClient.ApiAction;

import org.json.JSONObject;

/**
 * A Wi-Fi network that a satellite hears, to extend: one entry {ssid, bssid, rssi (dBm),
 * encryption ("none", "wep", "psk2" ...)} of the satellite's scan (OPENAPI_RPT_GET_APLIST).
 * The signal level runs from 0 (weakest) to 4. A network the user types in is marked selected and
 * carries its password.
 */
public class AccessPoint implements Parcelable {

    private String ssid = "";
    private String bssid = "";
    private String encryption = "none";
    private int signalLevel;
    private boolean hidden;
    private boolean selected;
    private String password;

    public AccessPoint() {
    }

    /**
     * An entry of the scan that the action answered.
     */
    public AccessPoint(JSONObject json, ApiAction action) {
        ssid = json.optString("ssid");
        bssid = json.optString("bssid");
        encryption = json.optString("encryption", encryption);
        signalLevel = Math.max(0, Math.min(4, (json.optInt("rssi", -100) + 100) / 12));
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public boolean isSecured() {
        return !"none".equalsIgnoreCase(encryption);
    }

    public boolean isWep() {
        return "wep".equalsIgnoreCase(encryption);
    }

    /** The network the satellite extends now, kept in the list but not offered. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** Marks the network as typed in by the user, not heard in the scan. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(encryption);
        dest.writeInt(signalLevel);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeInt(selected ? 1 : 0);
        dest.writeString(password);
    }

    public static final Creator<AccessPoint> CREATOR = new Creator<AccessPoint>() {
        @Override
        public AccessPoint createFromParcel(Parcel in) {
            AccessPoint ap = new AccessPoint();
            ap.ssid = in.readString();
            ap.bssid = in.readString();
            ap.encryption = in.readString();
            ap.signalLevel = in.readInt();
            ap.hidden = in.readInt() == 1;
            ap.selected = in.readInt() == 1;
            ap.password = in.readString();
            return ap;
        }

        @Override
        public AccessPoint[] newArray(int size) {
            return new AccessPoint[size];
        }
    };
}
