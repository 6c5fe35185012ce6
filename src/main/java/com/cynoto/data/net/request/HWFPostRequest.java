/*
 * Sends string key/value pairs as a URL-encoded form, and logs them as JSON through
 * JsonUtil.map2Json.
 */
package com.cynoto.data.net.request;

import com.cynoto.support.uitl.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class HWFPostRequest extends HWFRequest {

    public HashMap<String, String> getParamaters() {
        return paramaters;
    }

    public void setParamaters(HashMap<String, String> paramaters) {
        this.paramaters = paramaters;
    }

    /**
     * Protected so HWFMultipartRequest can build its text parts from the same map.
     */
    protected HashMap<String, String> paramaters;

    public HWFPostRequest() {

    }

    public HWFPostRequest(String API) {
        super();
        this.API = API;
    }

    /**
     * A repeated key replaces the earlier value; returns this for chaining.
     */
    public HWFPostRequest addParamter(String key, String value) {
        if (paramaters == null) {
            paramaters = new HashMap<>();
        }
        paramaters.put(key, value);
        return this;
    }

    @Override
    public RequestBody buildRequestBody() {
        FormBody formBody = null;
        // A null map gives a null body and a GET, but an empty map gives an empty FormBody and a
        // POST.
        if (paramaters != null) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : paramaters.entrySet()) {
                // Null values are dropped, so a key added with a null value is not sent at all.
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            formBody = builder.build();
        }
        return formBody;
    }


    @Override
    public void buildRequestLog() {
        addRequestLog("url", getUrl());
        addRequestLog("tag", getTag());
        addRequestLog(null, "---------requestBody---------");
        if (getParamaters() != null) {
            addRequestLog(null, getParamaters().toString());
        }

        getHwfRequestLog().setReqUrl(getUrl()).setReqMethod(getTag())
                .setReqMsgPostParams(JsonUtil.map2Json(getParamaters()));
    }

}
