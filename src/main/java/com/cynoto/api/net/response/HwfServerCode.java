/*
 * Shared numeric codes; fields of an interface are implicitly public static final.
 */
package com.cynoto.api.net.response;

public interface HwfServerCode {
    /**
     * normal
     */
    int UNDEFINED = -999;
    /**
     * OK is compared with the code read from the JSON body, while HTTP_OK is compared with the
     * HTTP status in ResponseTransformer.
     */
    int OK = 0;
    int HTTP_OK = 200;

    /**
     * network
     */
    int NETWORK_NOT_OK = 110;
    /**
     * The response subclasses return this pair whenever no JSON body was parsed.
     */
    String NETWORK_NOT_OK_MSG = "网络不畅";


    int CLIENT_NOT_BINDED_YET = 10103;
    int CLIENT_NOT_FOUND = 10131;
    int CLIENT_SECRET_AUTH_FAILED = 10120;

    int CLIENT_SECRET_INVALID=10102;
    int CLIENT_SECRET_NOTVALID=100006;
    int CLIENT_UNBIND=100012;
    int CLIENT_SECRET_LOST=100013;
    int SIGN_CHECK_ERROR=100014; //签名校验失败
    int TOKEN_ERROR = 407;
    int TOKEN_EXPIRED = 406;
    int TOKEN_EMPTY = 303;
}
