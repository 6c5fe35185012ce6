/*
 * Counts the entries in the app_data maclist array, giving 0 when that array is absent; both the
 * response and its app_data must be non-null.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlackWhitelistCountMapper implements ApiMapper<Integer> {
    @Override
    public Integer transform(JSONObject response) {
        JSONArray array = response.optJSONObject("app_data").optJSONArray("maclist");
        return array == null ? 0 : array.length();
    }
}
