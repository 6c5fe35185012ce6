/*
 * One connection span made of an online time and an offline time, both stored as longs. Each is
 * set separately with a chaining setter, so either one can be filled first.
 */
package com.cynoto.domain.model.inter;

public class ConnTimeDuration {

    private long onlineTime;

    private long offlineTime;

    public long getOnlineTime() {
        return onlineTime;
    }

    public ConnTimeDuration setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
        return this;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public ConnTimeDuration setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
        return this;
    }
}
