/*
 * Mutable holder for one outgoing request: the target url, rid, method, parameters, getParameters,
 * batched sub-calls and a comparator for the result. Callers fill it through setters, and nothing
 * is checked here.
 */
package com.cynoto.data.net.request;

import com.cynoto.data.net.ResponseResultComparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A request as the data layer sends it, built from the domain's RequestParams by ApiTool and
 * OpenApiModule. A batched open API call carries its sub-calls in mutiArgs instead of parameters.
 */
public class HWFParameter {

    private String url;
    private String rid;
    private String method;
    private JSONObject parameters;
    private JSONObject getParameters;
    private JSONArray mutiArgs;
    private ResponseResultComparator comparator;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public JSONObject getParameters() {
        return parameters;
    }

    /**
     * The object is kept by reference, not copied, so later changes the caller makes to it show
     * here.
     */
    public void setParameters(JSONObject parameters) {
        this.parameters = parameters;
    }

    public JSONObject getGetParameters() {
        return getParameters;
    }

    public void setGetParameters(JSONObject getParameters) {
        this.getParameters = getParameters;
    }

    public JSONArray getMutiArgs() {
        return mutiArgs;
    }

    /**
     * The array is created on the first sub-call, so getMutiArgs returns null until one is added.
     * Entries keep the order they were added in, e.g. objects from MutiArg.toJSONObjet.
     */
    public void putMutiArgs(JSONObject mutiArg) {
        if (mutiArgs == null) {
            mutiArgs = new JSONArray();
        }
        mutiArgs.put(mutiArg);
    }

    public ResponseResultComparator getComparator() {
        return comparator;
    }

    public void setComparator(ResponseResultComparator comparator) {
        this.comparator = comparator;
    }
}
