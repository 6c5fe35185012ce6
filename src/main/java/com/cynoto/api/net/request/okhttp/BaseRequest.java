/*
 * Builds OkHttp requests that share one set of headers and runs them synchronously. Each subclass
 * calls one of the protected factory methods. Those methods start from createRequestBuilder, so
 * the common headers, User-Agent and language are attached to every request. The built Request
 * then goes to execute on the caller's thread. POST bodies can be raw JSON text, a URL-encoded
 * form made from a JSONObject, or a multipart form that also attaches files by path.
 */
package com.cynoto.api.net.request.okhttp;

import android.text.TextUtils;

import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.init.HwfServiceData;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class BaseRequest {
    /**
     * Bodies from getPostJsonRequest carry this type, so the JSON string is encoded as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Blocks the calling thread until a response arrives or an IOException is thrown.
     */
    protected static Response execute(OkHttpClient client, Request request) throws IOException {
        return client.newCall(request).execute();
    }

    private static Request.Builder createRequestBuilder() {
        // headers(...) replaces every header set so far, so it has to come first; the User-Agent
        // and language headers are then appended on top of the common set.
        return new Request.Builder()
                .headers(HwfApiConnection.commonHeaders)
                .addHeader("User-Agent", HwfServiceData.getUserAgent())
                .addHeader("language", HwfApiConnection.getLanguage());
    }

    protected static Request getGetRequest(String url) {
        return createRequestBuilder()
                .url(url)
                .build();
    }

    protected static Request getPostJsonRequest(String url, String jsonContent) {
        RequestBody requestBody = RequestBody.create(JSON, jsonContent);
        return createRequestBuilder()
                .url(url)
                .post(requestBody)
                .build();
    }

    protected static Request getPostFormRequest(String url, JSONObject formContentJsonObj) {
        RequestBody requestBody = getFormRequestBody(formContentJsonObj);
        return createRequestBuilder()
                .url(url)
                .post(requestBody)
                .build();
    }

    /**
     * files maps each form field name to a local file path, and the one mediaType, if it parses,
     * applies to every file part.
     */
    protected static Request getPostFormRequest(String url, JSONObject formContentJsonObj, Map<String, String> files, String mediaType) {
        RequestBody requestBody = getMultipartBody(formContentJsonObj, files, mediaType);
        return createRequestBuilder()
                .url(url)
                .post(requestBody)
                .build();
    }


    private static RequestBody getFormRequestBody(JSONObject formContentJsonObj) {
        RequestBody requestBody = null;
        // A null or empty object yields a null body and no form builder is made.
        if (formContentJsonObj != null && formContentJsonObj.length()!=0) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            //添加参数
            Iterator<String> iterator = formContentJsonObj.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        // optString turns any value into text, so {"age":3} is sent as age=3; keys
                        // that are empty are skipped.
                        String value = formContentJsonObj.optString(key);
                        formBuilder.add(key, value);
                    }
                }
            }

            requestBody = formBuilder.build();
        }
        return requestBody;
    }

    private static RequestBody getMultipartBody(JSONObject formContentJsonObj, Map<String, String> files, String mediaType) {
        RequestBody multipartBody = null;
        // Same empty rule as the plain form: no fields gives a null body, and since the file loop
        // sits inside this branch, files are only attached when there is at least one field.
        if (formContentJsonObj!=null && formContentJsonObj.length()!=0) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            //添加参数
            Iterator<String> iterator = formContentJsonObj.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        String value = formContentJsonObj.optString(key);
                        multipartBuilder.addFormDataPart(key, value);
                    }
                }
            }
            //添加文件
            for (Map.Entry<String, String> entry : files.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null name or path are skipped rather than failing.
                if (key == null || value == null) {
                    continue;
                }
                File file = new File(value);
                // A type that does not parse (e.g. "image/png,UTF-8") sends the file with no type.
                MediaType media = mediaType == null ? null : MediaType.parse(mediaType);
                if (file != null) {
                    // The file is opened when the body is written, not here, so a missing path
                    // only fails once the call is executed.
                    RequestBody fileBody = RequestBody.create(media, file);
                    // getName drops the directory part, so /sdcard/a/b.png goes out with the
                    // filename b.png.
                    multipartBuilder.addFormDataPart(key, file.getName(), fileBody);
                }
            }

            multipartBody = multipartBuilder.build();
        }
        return multipartBody;
    }
}
