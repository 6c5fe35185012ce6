/*
 * Checked exception marking a plugin whose version is too low to use. Its constructors only pass a
 * message and a cause on to Exception.
 */
package com.cynoto.data.exception;

/**
 * <p>
 *  <br>需要升级插件(版本太低)</br>
 * </p>
 */
public class NeedUpgradePluginException extends Exception {
    public NeedUpgradePluginException() {
    }

    public NeedUpgradePluginException(String detailMessage) {
        super(detailMessage);
    }

    public NeedUpgradePluginException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NeedUpgradePluginException(Throwable throwable) {
        super(throwable);
    }
}
