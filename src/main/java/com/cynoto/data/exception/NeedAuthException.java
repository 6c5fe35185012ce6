/*
 * Checked exception for a request that lacks login authorization. ApiModule raises it when the
 * multi-request builder yields no request.
 */
package com.cynoto.data.exception;

/**
 * <p>
 *  <br>需要登录授权导常(http请求无登录信息)</br>
 * </p>
 */
public class NeedAuthException extends Exception {
    public NeedAuthException() {
    }

    public NeedAuthException(String detailMessage) {
        super(detailMessage);
    }

    public NeedAuthException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NeedAuthException(Throwable throwable) {
        super(throwable);
    }
}
