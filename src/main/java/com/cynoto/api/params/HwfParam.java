/*
 * Mutable holder for everything one outgoing request needs, filled by chained setters that each
 * return this so calls can be strung together. Only the language is fixed at construction. Every
 * other field stays null, or false for the batch flag, until it is set. Setters keep the passed
 * reference as it is rather than copying it.
 */
package com.cynoto.api.params;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发起请求所需的参数
 * <p/>
 * 1.语言设置 2.GET参数 3. POST请求参数 4. Request URL 5. Request method
 * <p/>
 * 6. Rid 7 . multic args 8. isMultic
 */
public class HwfParam {

    private String language;
    private JSONObject getParams;
    private JSONObject postParams;
    private String url;
    private String method;
    private String rid;
    private JSONArray multicArgs;
    private boolean isMultic;
    private String mediaType;
    private Map<String, String> files;

    public HwfParam(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public JSONObject getGetParams() {
        return getParams;
    }

    public HwfParam setGetParams(JSONObject getParams) {
        this.getParams = getParams;
        return this;
    }

    public JSONObject getPostParams() {
        return postParams;
    }

    public HwfParam setPostParams(JSONObject postParams) {
        this.postParams = postParams;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public HwfParam setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public HwfParam setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getRid() {
        return rid;
    }

    public HwfParam setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public JSONArray getMulticArgs() {
        return multicArgs;
    }

    /**
     * Creates the array on first use, so getMulticArgs returns null until a call is added. Entries
     * keep the order in which they were added, which is the same order in which ParamTransformer
     * appends each method to the batch method string.
     */
    public HwfParam addMulticArg(JSONObject singleObj) {
        if (multicArgs == null) {
            multicArgs = new JSONArray();
        }
        multicArgs.put(singleObj);
        return this;
    }

    public boolean isMultic() {
        return isMultic;
    }

    /**
     * Defaults to false; ParamTransformer sets it to true for both kinds of batch.
     */
    public HwfParam setMultic(boolean multic) {
        isMultic = multic;
        return this;
    }

    public Map<String, String> getFiles() {
        return files;
    }

    public HwfParam setFiles(Map<String, String> files) {
        this.files = files;
        return this;
    }

    public String getMediaType() {
        return mediaType;
    }

    public HwfParam setMediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }
}
