/*
 * Serializes one batch call as {method, data}, replacing null data with an empty object that is
 * kept for later calls. A JSONException is only printed, and whatever was filled is returned.
 */
package com.cynoto.api.params;

import org.json.JSONException;
import org.json.JSONObject;

public class RomApiMulticArg extends ApiMulticArg {

    public RomApiMulticArg(String method, JSONObject data) {
        super(method, data);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject result = new JSONObject();
        try {
            if (data == null) {
                data = new JSONObject();
            }
            result.put("method", method).put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
