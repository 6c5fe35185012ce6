/*
 * Reports whether any wireless.get_iface_info result in the app_data results array describes an
 * interface with disabled equal to 0, returning true at the first such entry. A missing or empty
 * results array, or no matching entry, gives false.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckIsHasWifiOpenedMapper implements ApiMapper<Boolean> {
    private String rid;

    public CheckIsHasWifiOpenedMapper(String rid){
        this.rid = rid;
    }

    @Override
    public Boolean transform(JSONObject response) {
        if(response != null && response.optJSONObject("app_data") != null
                            && response.optJSONObject("app_data").optJSONArray("results") != null
                            && response.optJSONObject("app_data").optJSONArray("results").length() != 0){
            JSONArray array = response.optJSONObject("app_data").optJSONArray("results");

            for(int i = 0; i < array.length(); ++i){
                JSONObject obj = array.optJSONObject(i);
                if(obj != null && "wireless.get_iface_info".equals(obj.optString("method"))
                               && obj.optJSONObject("result") != null
                               && obj.optJSONObject("result").optJSONObject("data") != null){
                    // A missing disabled key counts as 1, so an interface counts as opened only
                    // when the key is present and equal to 0.
                    int disabled = obj.optJSONObject("result").optJSONObject("data").optInt("disabled", 1);
                    if (disabled == 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
