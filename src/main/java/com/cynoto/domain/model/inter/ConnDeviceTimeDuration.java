/*
 * Connection timeline for one device, identified by its MAC: a total time plus a list of
 * ConnTimeDuration spans. Nothing here computes totalTime from the spans, since each value is set
 * separately, and the setters return this for chaining.
 */
package com.cynoto.domain.model.inter;

import java.util.List;

public class ConnDeviceTimeDuration {

    private String mac;

    private int totalTime;

    private List<ConnTimeDuration> timeDurationList;

    public String getMac() {
        return mac;
    }

    public ConnDeviceTimeDuration setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public ConnDeviceTimeDuration setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public List<ConnTimeDuration> getTimeDurationList() {
        return timeDurationList;
    }

    public ConnDeviceTimeDuration setTimeDurationList(List<ConnTimeDuration> timeDurationList) {
        this.timeDurationList = timeDurationList;
        return this;
    }
}
