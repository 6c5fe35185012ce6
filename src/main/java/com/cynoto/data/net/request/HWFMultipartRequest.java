/*
 * Builds a multipart form from the inherited string parameters and named files, with text parts
 * added before file parts. Its log and request-log record include both parameters and files.
 */
package com.cynoto.data.net.request;

import com.cynoto.support.uitl.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HWFMultipartRequest extends HWFPostRequest {

    /**
     * Keyed by form field name; adding a second file under the same name replaces the first.
     */
    private HashMap<String, FileWrapper> filePart;

    /**
     * Returns the HWFPostRequest type, so addParamter can be chained after it.
     */
    public HWFPostRequest addFile(String name, FileWrapper fileWrapper) {
        if (filePart == null) {
            filePart = new HashMap<>();
        }
        filePart.put(name, fileWrapper);
        return this;
    }

    @Override
    public void buildRequestLog() {
        addRequestLog("url", getUrl());
        addRequestLog("tag", getTag());
        addRequestLog(null, "---------requestBody---------");
        if (getParamaters() != null) {
            addRequestLog(null, getParamaters().toString());
        }
        if (filePart != null) {
            addRequestLog(null, filePart.toString());
        }

        getHwfRequestLog().setReqUrl(getUrl()).setReqMethod(getTag())
                .setReqMsgPostParams(JsonUtil.map2Json(getParamaters()))
                .setReqMsgFiles(filePart != null ? filePart.toString() : null);
    }

    @Override
    public RequestBody buildRequestBody() {
        MultipartBody multipartBody = null;
        // With neither parameters nor files the body is null and buildRequst sends a GET. HashMap
        // order decides the order of parts within each group, and that order is not fixed.
        if (paramaters != null || filePart != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            if (paramaters != null) {
                // Each non-null value becomes a text part with no content type; entries with null
                // values are left out.
                for (Map.Entry<String, String> entry : paramaters.entrySet()) {
                    if (entry.getValue() != null) {
                        builder.addPart(
                                Headers.of("Content-Disposition", "form-data; name=\"" + entry.getKey() + "\""),
                                RequestBody.create(null, entry.getValue()));
                    }
                }
            }
            if (filePart != null) {
                for (Map.Entry<String, FileWrapper> entry : filePart.entrySet()) {
                    // Entries with a null key or null wrapper are skipped. The file is streamed
                    // from disk when the body is written, not read here.
                    if (entry.getValue() != null && entry.getKey() != null) {
                        FileWrapper value = entry.getValue();
                        builder.addFormDataPart(entry.getKey(), value.getFileName(),
                                RequestBody.create(value.getMediaType(), value.getFile()));
                    }
                }
            }
            multipartBody = builder.build();
        }
        return multipartBody;
    }
}
