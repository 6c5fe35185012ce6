/*
 * Copies an OkHttp response into the app's own Response, always taking the status and protocol and
 * taking the body text only for HTTP 200.
 */
package com.cynoto.api.net.response;

import java.io.IOException;

public class ResponseTransformer {

    public static Response transform(okhttp3.Response serverResp) {
        // A null input gives a null result.
        if (serverResp == null) return null;

        Response response = new Response().setHttpCode(serverResp.code()).setHttpProtocol(serverResp.protocol().toString());
        if (response.getHttpCode() == HwfServerCode.HTTP_OK) {
            try {
                // string() reads the whole body into memory; an IOException leaves responseString
                // null.
                response.setResponseString(serverResp.body().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

}
