package com.cynoto.api.exception;

/**
 * <p>
 *  <br>用户token过期(需要重新登录)</br>
 * </p>
 * Same meaning as the older data.exception.TokenExpiredException.
 */
public class TokenExpiredException extends com.cynoto.data.exception.TokenExpiredException {

    public TokenExpiredException(String detailMessage) {
        super(detailMessage);
    }
}
