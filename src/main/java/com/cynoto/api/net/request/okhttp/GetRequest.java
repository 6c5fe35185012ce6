/*
 * Sends a GET with the shared headers from BaseRequest and returns the OkHttp response, blocking
 * until it arrives.
 */
package com.cynoto.api.net.request.okhttp;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest extends BaseRequest {
    public static Response execute(OkHttpClient client, String url) throws IOException {
        Request request = getGetRequest(url);
        return execute(client, request);
    }
}
