/*
 * Parses one speed-test result record from a JSONObject and exposes its fields. The speed is kept
 * both as a Traffic value in KB and as the raw int. Equality and hashing use only seq, so two
 * items with the same sequence number are treated as the same result.
 */
package com.cynoto.domain.model.util;

import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.support.uitl.TrafficUtil.Traffic;

import org.json.JSONObject;

/**
 * 测速结果项，包含服务端传来的测试结果信息
 */
public class SpeedTestResultItem {
    private int seq;
    private String createDate;
    private String direction;
    private Traffic speed;
    private int speedData;
    private boolean isNotified;
    private String status;
    private long time;

    /**
     * Missing keys fall back to the optX defaults: seq 0, status "", speed 0 and time 0.
     * createDate and direction use optString without a fallback, which gives "".
     */
    public SpeedTestResultItem(JSONObject item) {
        this.seq = item.optInt("seq", 0);
        this.createDate = item.optString("create_date");
        this.direction = item.optString("dir");
        this.status = item.optString("status", "");
        // Labels the raw "speed" integer with unit UnitKB; speedData below keeps the same number
        // unlabelled.
        Traffic downSpeed = new TrafficUtil.Traffic().setData(item.optInt("speed")).setUnit(TrafficUtil.TrafficUnit.UnitKB);
        this.speed = downSpeed;
        this.speedData = item.optInt("speed");
        this.time = item.optLong("time");
    }

    public int getSeq() {
        return seq;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDirection() {
        return direction;
    }

    public Traffic getSpeed() {
        return speed;
    }

    public int getSpeedData() {
        return speedData;
    }

    public boolean isNotified() {
        return isNotified;
    }

    public void setNotified(boolean isNotified) {
        this.isNotified = isNotified;
    }

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpeedTestResultItem)) return false;
        SpeedTestResultItem itemData = (SpeedTestResultItem) o;
        return seq == itemData.seq;
    }

    @Override
    public int hashCode() {
        return seq;
    }
}
