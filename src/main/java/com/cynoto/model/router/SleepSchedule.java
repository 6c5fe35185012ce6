package com.cynoto.model.router;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The timed sleep of one radio: the Wi-Fi goes down at the close time and comes up again at the
 * start time, every day or on workdays only. Close is the router's "down", start its "up".
 */
public class SleepSchedule {

    private boolean enabled;
    private boolean workdayOnly;
    private int closeHour;
    private int closeMinute;
    private int startHour;
    private int startMinute;

    /**
     * Reads {status, weekday_active, down_hour, down_min, up_hour, up_min}; status and
     * weekday_active are 1 for on. Missing times keep their value.
     */
    void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        enabled = json.optInt("status", enabled ? 1 : 0) == 1;
        workdayOnly = json.optInt("weekday_active", workdayOnly ? 1 : 0) == 1;
        closeHour = json.optInt("down_hour", closeHour);
        closeMinute = json.optInt("down_min", closeMinute);
        startHour = json.optInt("up_hour", startHour);
        startMinute = json.optInt("up_min", startMinute);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isWorkdayOnly() {
        return workdayOnly;
    }

    public void setWorkdayOnly(boolean workdayOnly) {
        this.workdayOnly = workdayOnly;
    }

    public void setWeekdayActive(boolean weekdayActive) {
        this.workdayOnly = weekdayActive;
    }

    public int getCloseHour() {
        return closeHour;
    }

    public void setCloseHour(int closeHour) {
        this.closeHour = closeHour;
    }

    public int getCloseMinute() {
        return closeMinute;
    }

    public void setCloseMinute(int closeMinute) {
        this.closeMinute = closeMinute;
    }

    public void setDownHour(int hour) {
        this.closeHour = hour;
    }

    public void setDownMinute(int minute) {
        this.closeMinute = minute;
    }

    /**
     * The end of the Wi-Fi's on time, which is the close time.
     */
    public void setEndHour(int hour) {
        this.closeHour = hour;
    }

    public void setEndMinute(int minute) {
        this.closeMinute = minute;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setUpHour(int hour) {
        this.startHour = hour;
    }

    public void setUpMinute(int minute) {
        this.startMinute = minute;
    }

    /**
     * When the sleep starts (the Wi-Fi goes down), as "HH:mm".
     */
    public String getStartTime() {
        return String.format(Locale.US, "%02d:%02d", closeHour, closeMinute);
    }

    /**
     * When the sleep ends (the Wi-Fi comes up), as "HH:mm".
     */
    public String getEndTime() {
        return String.format(Locale.US, "%02d:%02d", startHour, startMinute);
    }

    /**
     * Takes the times as getStartTime and getEndTime give them ("HH:mm"); a text that is no time
     * leaves that time as it was.
     */
    public void setTimes(String startTime, String endTime) {
        int[] close = clock(startTime);
        int[] start = clock(endTime);
        if (close != null) {
            closeHour = close[0];
            closeMinute = close[1];
        }
        if (start != null) {
            startHour = start[0];
            startMinute = start[1];
        }
    }

    private static int[] clock(String time) {
        if (time == null || !time.matches("\\d{1,2}:\\d{1,2}")) {
            return null;
        }
        String[] parts = time.split(":");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    /**
     * A schedule is valid when its times lie in the day and the Wi-Fi is not closed and started at
     * the same minute.
     */
    public boolean isValid() {
        boolean inDay = closeHour >= 0 && closeHour < 24 && startHour >= 0 && startHour < 24
                && closeMinute >= 0 && closeMinute < 60 && startMinute >= 0 && startMinute < 60;
        return inDay && (closeHour != startHour || closeMinute != startMinute);
    }
}
