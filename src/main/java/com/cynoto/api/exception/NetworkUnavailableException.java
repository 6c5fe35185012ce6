package com.cynoto.api.exception;

import com.cynoto.data.exception.NetworkUnusableException;

/**
 * <p>
 *  <br>网络不可用异常</br>
 * </p>
 * Raised before a request is sent when HwfApiConnection.isNetOk is false. Same meaning as the
 * older data.exception.NetworkUnusableException, whose default message it keeps.
 */
public class NetworkUnavailableException extends NetworkUnusableException {

    public NetworkUnavailableException() {
        super();
    }
}
