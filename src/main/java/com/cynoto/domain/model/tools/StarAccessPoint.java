/*
 * Describes one wireless access point (name, signal, BSSID, channel, encryption and an optional
 * password) so Android can pass it between components as a Parcelable. CREATOR calls the parcel
 * constructor, which must read fields in exactly the order writeToParcel writes them.
 */
package com.cynoto.domain.model.tools;

import android.os.Parcel;
import android.os.Parcelable;

public class StarAccessPoint implements Parcelable {

    private String SSID;
    private int signalLevel;
    /**** 是否为用户自定义添加 */
    private boolean userDefined;
    private String bssid;
    private int channel;
    private String encryption;

    public StarAccessPoint() {}

    /**
     * Reads SSID, signal level, user flag, BSSID, channel and encryption in that order. A new
     * field must go at the same position here and in writeToParcel, or every later read shifts.
     */
    protected StarAccessPoint(Parcel in) {
        SSID = in.readString();
        signalLevel = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        userDefined = in.readByte() != 0;
        bssid = in.readString();
        channel = in.readInt();
        encryption = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SSID);
        dest.writeInt(signalLevel);
        dest.writeByte((byte) (userDefined ? 1 : 0));
        dest.writeString(bssid);
        dest.writeInt(channel);
        dest.writeString(encryption);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StarAccessPoint> CREATOR = new Creator<StarAccessPoint>() {
        @Override
        public StarAccessPoint createFromParcel(Parcel in) {
            return new StarAccessPoint(in);
        }

        @Override
        public StarAccessPoint[] newArray(int size) {
            return new StarAccessPoint[size];
        }
    };

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public boolean isUserDefined() {
        return userDefined;
    }

    public void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    /**
     * The match is case-insensitive, so "WEP" and "wep" both count; null gives false.
     */
    public boolean isWepEncryption() {
        return "wep".equalsIgnoreCase(encryption);
    }

    /**
     * Null gives false. The match on "none" is case-sensitive, so "NONE" returns true.
     */
    public boolean hasPassword() {
        return encryption != null && !"none".equals(encryption);
    }

    /**
     * This field is not written to or read from the parcel, so a copy made by CREATOR has a null
     * password.
     */
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
