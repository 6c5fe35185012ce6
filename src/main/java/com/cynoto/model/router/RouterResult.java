package com.cynoto.model.router;

/**
 * What the check of the current router found: a device of the user that keeps a feature from
 * working, and the message about it. Both empty when nothing stands in the way.
 */
public class RouterResult {

    private final String deviceName;
    private final String message;

    public RouterResult() {
        this("", "");
    }

    public RouterResult(String deviceName, String message) {
        this.deviceName = deviceName;
        this.message = message;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMessage() {
        return message;
    }
}
