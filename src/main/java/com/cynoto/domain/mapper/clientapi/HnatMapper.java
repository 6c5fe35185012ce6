/*
 * Reads two integer flags from "app_data" into an Hnat, and each is true only when its value is 1.
 * A null reply or a missing "app_data" returns a default Hnat.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.Hnat;

import org.json.JSONObject;

public class HnatMapper implements ApiMapper<Hnat> {
    @Override
    public Hnat transform(JSONObject response) {
        Hnat hnat = new Hnat();
        if (response != null && response.optJSONObject("app_data") != null) {
            JSONObject obj = response.optJSONObject("app_data");
            hnat.setIsSupport(obj.optInt("support") == 1)
                    .setIsRunning(obj.optInt("state") == 1);
        }
        return hnat;
    }
}
