/*
 * Base for one call of a batched request: a method name and a JSON payload that subclasses
 * serialize.
 */
package com.cynoto.api.params;

import org.json.JSONObject;

public abstract class ApiMulticArg {
    protected String method;
    protected JSONObject data;

    public ApiMulticArg(String method, JSONObject data) {
        this.method = method;
        this.data = data;
    }

    abstract JSONObject toJSONObject();
}
