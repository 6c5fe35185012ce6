/*
 * Holds shared result codes: Http_OK is compared with the HTTP status, OK with the codes parsed
 * from a body, and NetworkNotOk is produced locally when no 200 body was read.
 */
package com.cynoto.data.net.request;

public interface HWFServerCode {

    //0
    public static final int OK = 0;
    //200
    public static final int Http_OK = 200;
    //-3
    public static final int UnInited = -3;
    //-4
    public static final int Undefined = -4;


    //303 TOKEN

    public static final int TokenEmpty = 303;
    //406 TOKEN过期
    public static final int TokenExpire = 406;
    //100012
    public static final int ClientUnbind = 100012;
    //100013
    public static final int ClientSecretLost = 100013;
    //100014
    public static final int SigncheCkeckError = 100014;
    //10103
    public static final int ClientNotBindedYet = 10103;
    //10131
    public static final int ClientNotFound = 10131;
    //10120
    public static final int ClientSecretAuthFailed = 10120;
    //10102
    public static final int ClientSecretInvalid = 10102;
    //100006
    public static final int ClientSecretNotValid = 100006;

    //110 网络不畅
    public static final int NetworkNotOk = 110;
    /**
     * HWFResponse pairs this message with NetworkNotOk when the status was not 200 or the body
     * could not be read.
     */
    public static final String NetworkNotOk_Msg = "网络不畅";
}
