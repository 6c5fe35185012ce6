/*
 * Serializes one batch call as {method, params}, replacing null data with an empty object that is
 * kept for later calls. A JSONException is only printed, and whatever was filled is returned.
 */
package com.cynoto.api.params;

import org.json.JSONException;
import org.json.JSONObject;

public class StApiMulticArg extends ApiMulticArg {

    public StApiMulticArg(String method, JSONObject data) {
        super(method, data);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject result = new JSONObject();
        try {
            if (data == null) {
                data = new JSONObject();
            }
            result.put("method", method).put("params", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
