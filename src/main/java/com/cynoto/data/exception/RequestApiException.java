/*
 * Checked exception for an API call whose reply reports failure. It carries the server error code
 * and, optionally, the raw response text for callers to inspect.
 */
package com.cynoto.data.exception;

/**
 * <p>
 * 请求接口返回异常
 * </p>
 */
public class RequestApiException extends Exception {
    /**
     * Server error code. It stays 0 when a constructor without a code is used.
     */
    private int code;
    /**
     * Raw response body. It is null unless it is passed to the four-argument constructor or set
     * afterwards.
     */
    private String originResponse;

    public RequestApiException() {
        super();
    }

    public RequestApiException(String detailMessage) {
        super(detailMessage);
    }

    public RequestApiException(int code,String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public RequestApiException(int code,String detailMessage,String originResponse) {
        super(detailMessage);
        this.code = code;
        this.originResponse = originResponse;
    }

    public RequestApiException(String detailMessage, Throwable variable) {
        super(detailMessage, variable);
    }

    public RequestApiException(Throwable variable) {
        super(variable);
    }

    public int getCode() {
        return code;
    }

    public String getOriginResponse() {
        return originResponse;
    }

    public void setOriginResponse(String originResponse) {
        this.originResponse = originResponse;
    }
}
