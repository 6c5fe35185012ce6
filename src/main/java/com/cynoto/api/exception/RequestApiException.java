package com.cynoto.api.exception;

/**
 * <p>
 * 请求接口返回异常
 * </p>
 * Joins the older data.exception.RequestApiException: the code, the message and the raw response
 * body are kept there, and read here under the names the api layer and gee use.
 */
public class RequestApiException extends com.cynoto.data.exception.RequestApiException {

    public RequestApiException(String detailMessage) {
        super(detailMessage);
    }

    public RequestApiException(int code, String detailMessage) {
        super(code, detailMessage);
    }

    public RequestApiException(int code, String detailMessage, String responseString) {
        super(code, detailMessage, responseString);
    }

    public int getErrorCode() {
        return getCode();
    }

    public String getErrorMsg() {
        return getMessage();
    }

    /**
     * Raw response body; null unless the three-argument constructor was used.
     */
    public String getResponseString() {
        return getOriginResponse();
    }
}
