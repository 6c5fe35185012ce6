/*
 * Plain counters for three warning categories, each holding a device count and a try count. Each
 * isXxxNormal check returns true only when both counters of its category are zero, so any nonzero
 * value, positive or negative, marks that category abnormal. For example, strangerDeviceCount 0
 * with strangerTryTimes 3 is not normal. The categories are independent, and setters return this
 * for chaining.
 */
package com.cynoto.domain.model.inter;

public class FcwData {


    /**
     * All counters start at zero, so a freshly constructed instance reports every category as
     * normal.
     */
    private int strangerDeviceCount;
    private int strangerTryTimes;

    private int unknownJoinWaringDeviceCount;
    private int unknownJoinWaringTryTimes;

    /**
     * Read together by isTwxPasswordWaringNormal; changing either field alone can flip that
     * result.
     */
    private int twxPasswordWaringDeviceCount;
    private int twxPasswordWaringTryTimes;

    /**
     * @return 陌生人 警告状态正常
     */
    public boolean isStrangerNormal() {
        if (strangerDeviceCount == 0 && strangerTryTimes == 0) {
            return true;
        }
        return false;
    }

    /**
     * @return 未知设备接入 警告状态正常
     */
    public boolean isUnknownJoinWaringNormal() {
        if (unknownJoinWaringDeviceCount == 0 && unknownJoinWaringTryTimes == 0) {
            return true;
        }
        return false;
    }

    /**
     * @return 密码错误警告状态正常
     */
    public boolean isTwxPasswordWaringNormal() {
        if (twxPasswordWaringDeviceCount == 0 && twxPasswordWaringTryTimes == 0) {
            return true;
        }
        return false;
    }

    public int getStrangerDeviceCount() {
        return strangerDeviceCount;
    }

    public FcwData setStrangerDeviceCount(int strangerDeviceCount) {
        this.strangerDeviceCount = strangerDeviceCount;
        return this;
    }

    public int getStrangerTryTimes() {
        return strangerTryTimes;
    }

    public FcwData setStrangerTryTimes(int strangerTryTimes) {
        this.strangerTryTimes = strangerTryTimes;
        return this;
    }

    public int getUnknownJoinWaringDeviceCount() {
        return unknownJoinWaringDeviceCount;
    }

    public FcwData setUnknownJoinWaringDeviceCount(int unknownJoinWaringDeviceCount) {
        this.unknownJoinWaringDeviceCount = unknownJoinWaringDeviceCount;
        return this;
    }

    public int getUnknownJoinWaringTryTimes() {
        return unknownJoinWaringTryTimes;
    }

    public FcwData setUnknownJoinWaringTryTimes(int unknownJoinWaringTryTimes) {
        this.unknownJoinWaringTryTimes = unknownJoinWaringTryTimes;
        return this;
    }

    public int getTwxPasswordWaringDeviceCount() {
        return twxPasswordWaringDeviceCount;
    }

    public FcwData setTwxPasswordWaringDeviceCount(int twxPasswordWaringDeviceCount) {
        this.twxPasswordWaringDeviceCount = twxPasswordWaringDeviceCount;
        return this;
    }

    public int getTwxPasswordWaringTryTimes() {
        return twxPasswordWaringTryTimes;
    }

    public FcwData setTwxPasswordWaringTryTimes(int twxPasswordWaringTryTimes) {
        this.twxPasswordWaringTryTimes = twxPasswordWaringTryTimes;
        return this;
    }
}
