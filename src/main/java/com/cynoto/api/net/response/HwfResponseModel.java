/*
 * Classifies server error codes. isNeedReAuth is true for eight client-binding, secret and
 * signature codes, and isTokenExpired is true for the three token codes, so callers can choose
 * between re-authenticating and refreshing the token.
 */
package com.cynoto.api.net.response;

public class HwfResponseModel {
    public static boolean isNeedReAuth(int code){
        return code == HwfServerCode.CLIENT_NOT_BINDED_YET||
                code == HwfServerCode.CLIENT_NOT_FOUND ||
                code == HwfServerCode.CLIENT_SECRET_AUTH_FAILED ||
                code == HwfServerCode.CLIENT_SECRET_INVALID ||
                code == HwfServerCode.CLIENT_SECRET_NOTVALID ||
                code == HwfServerCode.CLIENT_UNBIND ||
                code == HwfServerCode.CLIENT_SECRET_LOST ||
                code == HwfServerCode.SIGN_CHECK_ERROR;
    }

    public static boolean isTokenExpired(int code){
        return code == HwfServerCode.TOKEN_ERROR || code == HwfServerCode.TOKEN_EXPIRED || code == HwfServerCode.TOKEN_EMPTY;
    }
}
