/*
 * Turns the "htbw" string under "app_data" into an HTBW through HTBW.fromValue.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.HTBW;

import org.json.JSONException;
import org.json.JSONObject;

public class HtbwMapper implements ApiMapper<HTBW> {
    @Override
    public HTBW transform(JSONObject response) {
        HTBW htbw = null;
        try {
            // A missing "app_data" object or "htbw" key makes getJSONObject or getString throw
            // JSONException, which is caught so that the method returns null.
            String htbwValue = response.getJSONObject("app_data").getString("htbw");
            htbw = HTBW.fromValue(htbwValue);
        } catch (JSONException e) {
        }
        return htbw;
    }
}
