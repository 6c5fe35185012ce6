/*
 * Serializable per-device QoS setting: name and MAC, a SmartQos object, a priority, upload and
 * download limits where 0 means no limit, an update time and a stop timeout, all with chained
 * setters. Priority and stop timeout are each held twice, as a raw int field and as an enum. The
 * int overloads of setPrioType and setStopTimeOutEnum fill only the enum side and leave prioCode
 * and stopTimeOut unchanged.
 */
package com.cynoto.domain.model.inter;

import java.io.Serializable;

public class DeviceSmartQos implements Serializable {

    private String deviceName;

    private String deviceMac;

    private SmartQos smartQos;

    private int prioCode;//优先级code
    private PrioTypeEnum prioType;//优先级

    private int limitUp; //时限-上行，0表示不限速
    private int limitDown;//时限-下行，0表示不限速

    private long updateTime;//最后设置操作时间

    private int stopTimeOut; //限速结束超时时间

    private LimitStopTimeOutEnum stopTimeOutEnum;

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceSmartQos setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public DeviceSmartQos setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
        return this;
    }

    public SmartQos getSmartQos() {
        return smartQos;
    }

    public DeviceSmartQos setSmartQos(SmartQos smartQos) {
        this.smartQos = smartQos;
        return this;
    }

    public int getPrioCode() {
        return prioCode;
    }

    public DeviceSmartQos setPrioCode(int prioCode) {
        this.prioCode = prioCode;
        return this;
    }

    public PrioTypeEnum getPrioType() {
        // An unset priority reads as QOS_PRIO_2, so callers never see null here.
        return prioType == null ? PrioTypeEnum.QOS_PRIO_2 : prioType;
    }

    public DeviceSmartQos setPrioType(PrioTypeEnum prioType) {
        this.prioType = prioType;
        return this;
    }

    public int getLimitUp() {
        return limitUp;
    }

    public DeviceSmartQos setLimitUp(int limitUp) {
        this.limitUp = limitUp;
        return this;
    }

    public int getLimitDown() {
        return limitDown;
    }

    public DeviceSmartQos setLimitDown(int limitDown) {
        this.limitDown = limitDown;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public DeviceSmartQos setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public int getStopTimeOut() {
        return stopTimeOut;
    }

    public DeviceSmartQos setStopTimeOut(int stopTimeOut) {
        this.stopTimeOut = stopTimeOut;
        return this;
    }

    public LimitStopTimeOutEnum getStopTimeOutEnum() {
        // An unset timeout reads as STOP_TIME_OUT_NONE, so this getter never returns null.
        return stopTimeOutEnum == null ?  LimitStopTimeOutEnum.STOP_TIME_OUT_NONE : stopTimeOutEnum;
    }

    public DeviceSmartQos setStopTimeOutEnum(LimitStopTimeOutEnum stopTimeOutEnum) {
        this.stopTimeOutEnum = stopTimeOutEnum;
        return this;
    }

    /**
     * Maps 1, 2 and 3 to their enum values; any other code stores null. getPrioType then reports
     * null as QOS_PRIO_2, so setPrioType(7) reads back the same as setPrioType(2).
     */
    public DeviceSmartQos setPrioType(int prioCode) {
        switch (prioCode){
            case 1:
                return setPrioType(PrioTypeEnum.QOS_PRIO_1);
            case 2:
                return setPrioType(PrioTypeEnum.QOS_PRIO_2);
            case 3:
                return setPrioType(PrioTypeEnum.QOS_PRIO_3);
        }
       return setPrioType((PrioTypeEnum) null);
    }

    /**
     * 60 and 120 pick the matching enum; 0 and every other value, for example 90, fall back to
     * STOP_TIME_OUT_NONE.
     */
    public DeviceSmartQos setStopTimeOutEnum(int limitStopTime) {
        switch (limitStopTime) {
            case 60:
                return setStopTimeOutEnum(LimitStopTimeOutEnum.STOP_TIME_OUT_MINI_60);
            case 120:
                return setStopTimeOutEnum(LimitStopTimeOutEnum.STOP_TIME_OUT_MINI_120);
            case 0:
                return setStopTimeOutEnum(LimitStopTimeOutEnum.STOP_TIME_OUT_NONE);
        }
       return setStopTimeOutEnum(LimitStopTimeOutEnum.STOP_TIME_OUT_NONE);
    }

    /**
     * Checks only the rate fields: true if either direction has a nonzero limit, regardless of
     * stopTimeOut or updateTime.
     */
    public boolean isLimitRunning(){
     return limitUp != 0 || limitDown != 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    private boolean isSelected;

    public DeviceSmartQos setIsSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    /**
     * Codes 1 to 3 match the int accepted by setPrioType(int); each value also carries a short
     * label and a longer description.
     */
    public enum PrioTypeEnum{   //优先级 1-高，2-中，3-低
        QOS_PRIO_1(1,"高","高优先级"),
        QOS_PRIO_2(2,"中（默认）","中优先级"),
        QOS_PRIO_3(3,"低","低优先级");

        int prioCode;
        String prioDesc;
        String prioSubDesc;

        PrioTypeEnum(int prioCode,String prioDesc,String prioSubDesc){
            this.prioCode = prioCode;
            this.prioDesc = prioDesc;
            this.prioSubDesc = prioSubDesc;
        }
        public int getPrioCode() {
            return prioCode;
        }

        public String getPrioDesc() {
            return prioDesc;
        }

        public String getPrioSubDesc(){
            return prioSubDesc;
        }
    }

    /**
     * The time values 0, 60 and 120 match the cases of setStopTimeOutEnum(int), with 0 standing
     * for no end.
     */
    public enum LimitStopTimeOutEnum {

        STOP_TIME_OUT_NONE(0, "一直有效"),
        STOP_TIME_OUT_MINI_60(60, "1小时"),
        STOP_TIME_OUT_MINI_120(120, "2小时");

        int time;
        String timeDesc;

        LimitStopTimeOutEnum(int time, String timeDesc) {
            this.time = time;
            this.timeDesc = timeDesc;
        }

        public int getTime() {
            return time;
        }

        public String getTimeDesc(){
            return timeDesc;
        }
    }
}
