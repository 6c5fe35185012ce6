/*
 * Turns a realtime traffic response for one router into a RealTimeTrafficNew that holds
 * router-wide up and down rates and a map of per-device rates keyed by MAC. The result is written
 * into TagConnTrafficCacheManager under the same rid. The rid given at construction decides both
 * whether parsing happens and which cache slot is written. Each speed is divided by 8 with
 * truncating long division, so 8001 becomes 1000.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.RealTimeTrafficNew;
import com.cynoto.domain.model.manager.TagConnTrafficCacheManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnTagRealTimeTrafficMapper implements ApiMapper<RealTimeTrafficNew> {
    private String rid;

    /**
     * Kept private so that every instance has a rid to parse for and cache under.
     */
    private ConnTagRealTimeTrafficMapper() {
    }

    public ConnTagRealTimeTrafficMapper(String rid) {
        this.rid = rid;
    }

    @Override
    public RealTimeTrafficNew transform(JSONObject jso) {
        // An empty or null rid returns null before the cache is touched, so no slot is written for
        // an unnamed router.
        if (TextUtils.isEmpty(this.rid)) {
            return null;
        } else {
            if (jso == null || jso.optJSONObject("app_data") == null) {
                // Storing null replaces any earlier snapshot for this rid, so cache readers see no
                // data rather than an outdated reading.
                TagConnTrafficCacheManager.setServerData2Cache(rid, null);
                return null;
            } else {
                RealTimeTrafficNew entity = new RealTimeTrafficNew();
                Map<String, ConnDevice> deviceTrafficList = new HashMap<String, ConnDevice>();
                JSONObject totalJso = jso.optJSONObject("app_data").optJSONObject("total");
                if (totalJso != null) {
                    // When "total" is absent the totals keep the entity's defaults, while the
                    // per-device entries below are still parsed.
                    entity.setTotalTrafficDown(totalJso.optLong("download_speed", 0) / 8).setTotalTrafficUp(totalJso.optLong("upload_speed", 0) / 8);
                }
                JSONArray ja = jso.optJSONObject("app_data").optJSONArray("details");
                if (ja != null && ja.length() != 0) {
                    JSONObject jo = null;
                    for (int i = 0; i < ja.length(); i++) {
                        jo = ja.optJSONObject(i);
                        if (jo == null) {
                            continue;
                        }
                        ConnDevice device = new ConnDevice();
                        String mac = jo.optString("mac", "");

                        // skip the broadcast address
                        if (TextUtils.isEmpty(mac) || "FF:FF:FF:FF:FF:FF".equalsIgnoreCase(mac)) {
                            continue;
                        }
                        device.setTrafficDown(jo.optLong("download_speed", 0) / 8).setTrafficUp(jo.optLong("upload_speed", 0) / 8).setMac(mac);
                        // The map is keyed by MAC, so a MAC that repeats in "details" keeps only
                        // its last entry's speeds.
                        deviceTrafficList.put(device.getMac(), device);
                    }
                }
                // The map is set even when no usable entry was found, which gives callers an empty
                // map.
                entity.setDeviceTrafficList(deviceTrafficList);
                // The cache is written only after the whole entity is built, so a reader never
                // sees a half-filled snapshot from this call.
                TagConnTrafficCacheManager.setServerData2Cache(rid, entity);
                return entity;
            }
        }
    }
}
