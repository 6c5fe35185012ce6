/*
 * Builds a ConnTrafficHistory from app_data, holding a sample count and an array of per-sample
 * traffic values. The entity is always returned, and it is left unfilled when app_data is missing.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnTrafficHistory;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnTrafficHistoryMapper implements ApiMapper<ConnTrafficHistory> {
    @Override
    public ConnTrafficHistory transform(JSONObject response) {
        ConnTrafficHistory connTrafficHistoryEntity = new ConnTrafficHistory();
        if (response != null && response.optJSONObject("app_data") != null) {
            JSONObject jo = response.optJSONObject("app_data");
            // The count defaults to 288 when "cnt" is absent, and it caps how many entries of
            // "speed_map" are read.
            connTrafficHistoryEntity.setCount(jo.optInt("cnt", 288)).setTrafficArray(loadTrafficArray(jo.optJSONArray("speed_map"), connTrafficHistoryEntity.getCount()));
        }
        return connTrafficHistoryEntity;
    }

    /**
     * Returns null for a missing or empty array. Otherwise the length is the smaller of the array
     * length and count, so 300 samples with count 288 keep the first 288. A raw value of 16000
     * becomes 16000 / 8 / 1000 = 2.0.
     */
    private float[] loadTrafficArray(JSONArray ja, int count) {
        float[] trafficArray = null;
        if (ja != null && ja.length() != 0) {
            int tempCount = ja.length();
            count = tempCount < count ? tempCount : count;
            trafficArray = new float[count];
            for (int i = 0; i < count; i++) {
                /* 将每分钟流量由bit转化为KB */
                trafficArray[i] = ja.optInt(i) / 8f / 1000f;
            }
        }
        return trafficArray;
    }
}
