/*
 * Posts form fields taken from a JSONObject, either URL-encoded or, when a file map is given, as
 * multipart form data with the files attached. Both overloads build the request through
 * BaseRequest and block until the server answers.
 */
package com.cynoto.api.net.request.okhttp;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PostFormRequest extends BaseRequest {
    public static Response execute(OkHttpClient client, String url, JSONObject formContent) throws IOException {
        Request request = getPostFormRequest(url, formContent);
        return execute(client, request);
    }

    /**
     * One mediaType covers all files in the map.
     */
    public static Response execute(OkHttpClient client, String url, JSONObject formContent, Map<String, String> files, String mediaType) throws IOException {
        Request request = getPostFormRequest(url, formContent, files, mediaType);
        return execute(client, request);
    }
}
