/*
 * Describes a Wi-Fi sleep schedule: a type, an off time (down hour and minute), an on time (up
 * hour and minute), and flags for merged, weekdays-only and enabled. Gson maps the JSON keys named
 * in @SerializedName, and Parcelable lets Android hand the object between components. getDownTime,
 * getUpTime and getTimeString render times as "HH:MM" through formatLengh. The two 5G flags have
 * no @SerializedName and are not written to the parcel.
 */
package com.cynoto.domain.model.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class WifiSleep implements Parcelable, Cloneable {

    /**
     * Each JSON key equals the field name, so renaming a Java field while keeping its annotation
     * leaves the JSON format unchanged.
     */
    @SerializedName("wifiType")
    private String wifiType;
    @SerializedName("downHour")
    private int downHour;
    @SerializedName("downMinute")
    private int downMinute;
    @SerializedName("upHour")
    private int upHour;
    @SerializedName("upMinute")
    private int upMinute;
    @SerializedName("isMerged")
    private boolean isMerged;
    @SerializedName("onlyWeekDay")
    private boolean onlyWeekDay;
    @SerializedName("enable")
    private boolean enable;


    // 是否是5g;
    private boolean isWifi5g;
    // 当前设备是否支持5G
    private boolean isSupport5g;

    public WifiSleep() {
    }

    /**
     * Object.clone copies every field. All fields are primitives or immutable Strings, so the copy
     * shares nothing mutable with the original.
     */
    @Override
    public WifiSleep clone() throws CloneNotSupportedException {
        return (WifiSleep) super.clone();
    }

    /**
     * Reads in the order writeToParcel writes, where enable comes before onlyWeekDay, unlike the
     * declaration order. The 5G flags are not read, so they come back false.
     */
    protected WifiSleep(Parcel in) {
        wifiType = in.readString();
        downHour = in.readInt();
        downMinute = in.readInt();
        upHour = in.readInt();
        upMinute = in.readInt();
        isMerged = in.readByte() != 0;
        enable = in.readByte() != 0;
        onlyWeekDay = in.readByte() != 0;
    }

    /**
     * Must stay in step with the parcel constructor. Swapping enable and onlyWeekDay in only one
     * of the two methods would exchange their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wifiType);
        dest.writeInt(downHour);
        dest.writeInt(downMinute);
        dest.writeInt(upHour);
        dest.writeInt(upMinute);
        dest.writeByte((byte) (isMerged ? 1 : 0));
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (onlyWeekDay ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WifiSleep> CREATOR = new Creator<WifiSleep>() {
        @Override
        public WifiSleep createFromParcel(Parcel in) {
            return new WifiSleep(in);
        }

        @Override
        public WifiSleep[] newArray(int size) {
            return new WifiSleep[size];
        }
    };

    public String getWifiType() {
        return wifiType;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    public int getDownHour() {
        return downHour;
    }

    public void setDownHour(int downHour) {
        this.downHour = downHour;
    }

    public int getDownMinute() {
        return downMinute;
    }

    public void setDownMinute(int downMinute) {
        this.downMinute = downMinute;
    }

    public int getUpHour() {
        return upHour;
    }

    public void setUpHour(int upHour) {
        this.upHour = upHour;
    }

    public int getUpMinute() {
        return upMinute;
    }

    public void setUpMinute(int upMinute) {
        this.upMinute = upMinute;
    }

    public boolean isMerged() {
        return isMerged;
    }

    public void setMerged(boolean merged) {
        isMerged = merged;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isOnlyWeekDay() {
        return onlyWeekDay;
    }

    public void setOnlyWeekDay(boolean onlyWeekDay) {
        this.onlyWeekDay = onlyWeekDay;
    }

    public boolean isSupport5g() {
        return isSupport5g;
    }

    public void setSupport5g(boolean support5g) {
        isSupport5g = support5g;
    }

    //注意空的 或者长度为1的补0
    private static String formatLengh(String end) {
        // Example: "7" becomes "07", "12" stays "12", and an empty or null input becomes "00".
        // Three or more characters return the empty string, so hour 123 renders as ":MM". Callers
        // pass String.valueOf of an int, which is never empty.
        String endtime = "";

        if (TextUtils.isEmpty(end)) {
            endtime = "00";
        } else if (end.length() == 1) {
            endtime = "0" + end;
        } else if (end.length() == 2) {
            endtime = end;
        }
        return endtime;
    }

    /**
     * Example: hour 9 and minute 5 give "09:05"; 0 and 0 give "00:00".
     */
    public static String getTimeString(int hour, int min) {
        return formatLengh(String.valueOf(hour)) + ":" + formatLengh(String.valueOf(min));
    }

    /**
     * Applies the same formatting as getTimeString to the off time; getUpTime does the same for
     * the on time.
     */
    public String getDownTime() {
        return formatLengh(String.valueOf(downHour)) + ":" + formatLengh(String.valueOf(downMinute));
    }

    public String getUpTime() {
        return formatLengh(String.valueOf(upHour)) + ":" + formatLengh(String.valueOf(upMinute));
    }

    public boolean isWifi5g() {
        return isWifi5g;
    }

    public void setWifi5g(boolean wifi5g) {
        isWifi5g = wifi5g;
    }

}
