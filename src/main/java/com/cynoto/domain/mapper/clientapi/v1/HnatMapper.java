/*
 * Reads the support and state flags from app_data into a Hnat, each true only when it equals 1.
 * Absent values read as 0, and missing app_data returns the default Hnat.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.Hnat;

import org.json.JSONObject;

public class HnatMapper implements ApiMapper<Hnat> {
    @Override
    public Hnat transform(JSONObject jso) {
        Hnat hnat = new Hnat();
        if (jso != null && jso.optJSONObject("app_data") != null) {
            JSONObject jo = jso.optJSONObject("app_data");
            hnat.setIsSupport(jo.optInt("support") == 1).setIsRunning(jo.optInt("state") == 1);
        }
        return hnat;
    }
}
