package com.cynoto.app.common;

/**
 * 页面从哪里打开：the "from" values of a page opened by a push or a notification.
 */
public class LaunchHelper {

    public enum ConnectionType {
        PUSH, NOTIFICATION
    }
}
