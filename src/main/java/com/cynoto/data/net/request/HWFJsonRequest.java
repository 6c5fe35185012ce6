/*
 * Sends a JSON body built from either a whole JSONObject set by the caller or key/value pairs
 * added one at a time. It logs the URL, tag and the set object.
 */
package com.cynoto.data.net.request;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class HWFJsonRequest extends HWFRequest {

    /**
     * When set, this object is sent and any pairs from addParamter are ignored.
     */
    private JSONObject postJSONObject;

    public JSONObject getPostJSONObject() {
        return postJSONObject;
    }

    public void setPostJSONObject(JSONObject postJSONObject) {
        this.postJSONObject = postJSONObject;
    }

    public JSONObject getParamaters() {
        return paramaters;
    }

    private JSONObject paramaters;

    public HWFJsonRequest() {
    }

    public HWFJsonRequest(String API) {
        super();
        this.API = API;
    }

    /**
     * Creates the object on first use. A JSONException from put, for example for a null key, is
     * printed and the pair is skipped, and the call still returns this for chaining.
     */
    public HWFJsonRequest addParamter(String key, Object value) {
        if (paramaters == null) {
            paramaters = new JSONObject();
        }
        try {
            paramaters.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public RequestBody buildRequestBody() {
        // With neither object set the body is null, so buildRequst sends the request as a GET.
        if (postJSONObject != null) {
            return RequestBody.create(HWFApiConnection.JSON, postJSONObject.toString());
        } else if (paramaters != null) {
            return RequestBody.create(HWFApiConnection.JSON, paramaters.toString());
        }
        return null;
    }


    @Override
    public void buildRequestLog() {
        addRequestLog("url", getUrl());
        addRequestLog("tag", getTag());
        addRequestLog(null, "---------requestBody---------");
        // Only postJSONObject is logged, so pairs added through addParamter do not appear in the
        // log.
        if (getPostJSONObject() != null) {
            addRequestLog(null, getPostJSONObject().toString());
        }

        getHwfRequestLog().setReqUrl(getUrl()).setReqMethod(getTag())
                .setReqMsgJson(getPostJSONObject());
    }
}
