/*
 * Serializable holder for a list of ConnDevice objects. The list is stored by reference, not
 * copied, and setDeviceList returns this for chaining.
 */
package com.cynoto.domain.model.inter;

import java.io.Serializable;
import java.util.List;

public class ConnDeviceApStarList implements Serializable{

    private List<ConnDevice> deviceList;

    public ConnDeviceApStarList(){
    }

    public ConnDeviceApStarList(List<ConnDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public List<ConnDevice> getDeviceList() {
        return deviceList;
    }

    public ConnDeviceApStarList setDeviceList(List<ConnDevice> deviceList) {
        this.deviceList = deviceList;
        return this;
    }
}
