/*
 * Checked exception for a user token that has expired or is empty, with the usual constructors
 * taking a message, a cause or both.
 */
package com.cynoto.data.exception;

/**
 * <p>
 *  <br>用户token过期或为空</br>
 * </p>
 */
public class TokenExpiredException extends Exception {

    public TokenExpiredException() {
    }

    public TokenExpiredException(String detailMessage) {
        super(detailMessage);
    }

    public TokenExpiredException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public TokenExpiredException(Throwable throwable) {
        super(throwable);
    }
}
