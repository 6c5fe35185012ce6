/*
 * Posts a ready-made JSON string as the body, typed application/json with UTF-8 and sent with the
 * shared headers, and returns the OkHttp response synchronously.
 */
package com.cynoto.api.net.request.okhttp;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PostJsonRequest extends BaseRequest {
    //post json请求
    public static Response execute(OkHttpClient client, String url, String jsonContent) throws IOException {
        Request request = getPostJsonRequest(url, jsonContent);
        return execute(client, request);
    }

}
