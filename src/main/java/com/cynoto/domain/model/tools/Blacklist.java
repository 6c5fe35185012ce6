/*
 * Mutable holder for a blacklist's running flag and its device list; each setter returns this so
 * calls can be chained, and the list is stored and returned as the same reference.
 */
package com.cynoto.domain.model.tools;

import com.cynoto.domain.model.inter.ConnDevice;

import java.util.List;

public class Blacklist {
    private boolean isRunning;
    private List<ConnDevice> blackDevices;

    public boolean isRunning() {
        return isRunning;
    }

    public Blacklist setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
        return this;
    }

    public List<ConnDevice> getBlackDevices() {
        return blackDevices;
    }

    public Blacklist setBlackDevices(List<ConnDevice> blackDevices) {
        this.blackDevices = blackDevices;
        return this;
    }
}
