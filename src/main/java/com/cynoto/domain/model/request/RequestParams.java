/*
 * Collects one request's settings through chaining setters. parameters, getParameters and files
 * stay null until their first add call creates them, so a reader must allow null for any of them.
 * requestType starts as DEFAULT and has no setter here; the fields are protected, so a subclass
 * can change it.
 */
package com.cynoto.domain.model.request;

import com.cynoto.domain.model.RequestType;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One API call as the use cases describe it: url, method, router id, body and GET parameters, and
 * the files of an upload. The setters return this so a call can be built in one chain.
 */
public class RequestParams {

    /**
     * Only a getter exists in this class; the value stays DEFAULT unless a subclass or
     * same-package code assigns it.
     */
    protected RequestType requestType = RequestType.DEFAULT;
    protected String url;
    protected String method;
    protected String rid;
    protected JSONObject parameters;
    protected JSONObject getParameters;
    protected HashMap<String, String> files;
    protected String mediaType;

    public RequestParams() {
    }

    public RequestParams(String url) {
        this.url = url;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public String getUrl() {
        return url;
    }

    public RequestParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public RequestParams setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getRid() {
        return rid;
    }

    public RequestParams setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public JSONObject getParameters() {
        return parameters;
    }

    public RequestParams setParameters(JSONObject parameters) {
        this.parameters = parameters;
        return this;
    }

    /**
     * Creates the body on first use, then puts the pair; a later put with the same key replaces
     * the earlier value. A JSONException, such as one for a NaN number, is only printed, and the
     * call still returns this, so the chain goes on without that entry.
     */
    public RequestParams addParameter(String key, Object value) {
        if (parameters == null) {
            parameters = new JSONObject();
        }
        try {
            parameters.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Wraps the list in a JSONArray, so addArrayParameter("ids", [1, 2]) puts "ids": [1,2] into
     * the body.
     */
    public RequestParams addArrayParameter(String key, List<?> values) {
        return addParameter(key, new JSONArray(values));
    }

    public JSONObject getGetParameters() {
        return getParameters;
    }

    /**
     * This object is separate from the body and is also created on first use; it takes string
     * values only.
     */
    public RequestParams addGetParameter(String key, String value) {
        if (getParameters == null) {
            getParameters = new JSONObject();
        }
        try {
            getParameters.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public HashMap<String, String> getFiles() {
        return files;
    }

    /**
     * The same key replaces the earlier path, e.g. addFile("f", "a") then addFile("f", "b") keeps
     * only "b".
     */
    public RequestParams addFile(String key, String filePath) {
        if (files == null) {
            files = new HashMap<>();
        }
        files.put(key, filePath);
        return this;
    }

    public String getMediaType() {
        return mediaType;
    }

    public RequestParams setMediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }
}
