/*
 * Checked exception that ApiModule emits when the network connection check fails before any
 * request is sent.
 */
package com.cynoto.data.exception;

/**
 * <p>
 *  <br>网络不可用异常</br>
 * </p>
 */
public class NetworkUnusableException extends Exception {
    public NetworkUnusableException() {
        // The default Chinese message, used by every no-argument throw in ApiModule.
        super("网络不畅");
    }

    public NetworkUnusableException(String message) {
        super(message);
    }

    public NetworkUnusableException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkUnusableException(Throwable cause) {
        super(cause);
    }
}
