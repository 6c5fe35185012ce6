/*
 * Pairs one method name with its data and turns them into the JSON object that one entry of a
 * batched request needs.
 */
package com.cynoto.data.net.clientopenapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sub-call of a batched open API request: {"method": ..., "data": {...}}.
 */
public class MutiArg {

    private String method;
    private JSONObject data;

    public MutiArg(String method, JSONObject data) {
        this.method = method;
        this.data = data;
    }

    public JSONObject toJSONObjet() {
        JSONObject result = new JSONObject();
        try {
            // Null data becomes an empty object, so the receiver always finds a data object.
            result.put("method", method).put("data", data != null ? data : new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
