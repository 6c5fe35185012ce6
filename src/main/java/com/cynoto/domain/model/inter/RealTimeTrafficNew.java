/*
 * Snapshot of real-time traffic: overall upload and download totals plus a map from string key to
 * ConnDevice. The map is exposed either directly or as a list view, and setters return this for
 * chaining.
 */
package com.cynoto.domain.model.inter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RealTimeTrafficNew {

    private Map<String, ConnDevice> deviceTrafficList;
    private long totalTrafficDown; // 总下行流量
    private long totalTrafficUp; // 总上行流量

    public long getTotalTrafficDown() {
        return totalTrafficDown;
    }

    public RealTimeTrafficNew setTotalTrafficDown(long totalTrafficDown) {
        this.totalTrafficDown = totalTrafficDown;
        return this;
    }

    public long getTotalTrafficUp() {
        return totalTrafficUp;
    }

    public RealTimeTrafficNew setTotalTrafficUp(long totalTrafficUp) {
        this.totalTrafficUp = totalTrafficUp;
        return this;
    }

    public Map<String, ConnDevice> getDeviceTrafficList() {
        return deviceTrafficList;
    }

    public RealTimeTrafficNew setDeviceTrafficList(Map<String, ConnDevice> deviceTrafficList) {
        this.deviceTrafficList = deviceTrafficList;
        return this;
    }

    /**
     * Returns null, not an empty list, for a missing or empty map. Otherwise it returns a new list
     * of the map's values in key-set iteration order, so the order depends on the Map
     * implementation supplied, and null values are kept.
     */
    public List<ConnDevice> getDeviceTrafficDataList() {
        if (deviceTrafficList == null || deviceTrafficList.size() == 0) {
            return null;
        }
        List<ConnDevice> connDeviceList = new ArrayList<>();
        for (String connDeviceMac : deviceTrafficList.keySet()) {
            connDeviceList.add(deviceTrafficList.get(connDeviceMac));
        }
        return connDeviceList;
    }
}
