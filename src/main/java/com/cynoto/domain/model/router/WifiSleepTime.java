/*
 * Holds a timed schedule for a router's Wi-Fi, filled by Gson. It has a down time and an up time
 * (hour and minute each), an enable flag, a weekday-only flag, and the rid and wifiType it applies
 * to. getStart and getEnd render the two times as strings, and isTimeValid rejects a window whose
 * two ends are identical. Gson uses the no-arg constructor, so the 23:00 and 7:00 defaults survive
 * when the time keys are absent.
 */
package com.cynoto.domain.model.router;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WifiSleepTime {


    /**
     * Starts false, so a new schedule is off until the enable key or setEnable turns it on.
     */
    @SerializedName("enable")
    private boolean enable;
    /**
     * 起始时间
     */
    @SerializedName("down_hour")
    private int downHour = 23;

    /**
     * With downHour 23, upHour 7 and both minutes 0, the default window runs from 23:00 to 7:00.
     */
    @SerializedName("down_minute")
    private int downMinute = 0;

    @SerializedName("up_hour")
    private int upHour = 7;

    @SerializedName("up_minute")
    private int upMinute = 0;

    @SerializedName("rid")
    private String rid;

    @SerializedName("wifi_type")
    private String wifiType;

    /**
     * Read from the JSON key "merged"; setMerged and setIsMerged both write this field.
     */
    @SerializedName("merged")
    private boolean isMerged;


    /**
     * 是否只使用周一到周五
     */
    @SerializedName("only_week_day")
    private boolean onlyWeekDay;

    public WifiSleepTime() {

    }

    /**
     * Sets only the four time fields; enable, onlyWeekDay and isMerged stay false, and rid and
     * wifiType stay null.
     */
    public WifiSleepTime(int downHour, int downMinute, int upHour, int upMinute) {
        this.downHour = downHour;
        this.downMinute = downMinute;
        this.upHour = upHour;
        this.upMinute = upMinute;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getWifiType() {
        return wifiType;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    public void setMerged(boolean merged) {
        isMerged = merged;
    }

    public boolean isOnlyWeekDay() {
        return onlyWeekDay;
    }

    public void setOnlyWeekDay(boolean onlyWeekDay) {
        this.onlyWeekDay = onlyWeekDay;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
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

    /**
     * Joins hour and minute without zero padding, so the defaults give "23:0" and 9:05 gives
     * "9:5".
     */
    public String getStart() {

        return downHour + ":" + downMinute;
    }

    /**
     * Same unpadded format for the up time; the defaults give "7:0".
     */
    public String getEnd() {
        return upHour + ":" + upMinute;
    }

    public boolean isMerged() {
        return isMerged;
    }

    public void setIsMerged(boolean isMerged) {
        this.isMerged = isMerged;
    }

    /**
     * 格式化成2位
     */
    private String formatLengh(String end) {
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
     * False only when hour and minute both match: 7:30 to 7:30 is rejected, while 23:00 to 7:00 or
     * 7:00 to 7:30 passes. No range check is made on the values.
     */
    public boolean isTimeValid() {
        return getUpHour() != getDownHour() || getUpMinute() != getDownMinute();
    }


}
