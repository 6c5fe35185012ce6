/*
 * Copies the connected-device counters and the per-band maxima from app_data into a
 * ConnectDeviceCount. Only a null response gives null, and a response without app_data gives an
 * entity with all fields left at their defaults, so callers have to tell these two cases apart.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.ConnectDeviceCount;

import org.json.JSONObject;

public class ConnectDeviceCountMapper implements ApiMapper<ConnectDeviceCount> {
    @Override
    public ConnectDeviceCount transform(JSONObject jso) {
        ConnectDeviceCount entity=null;
        if (jso!=null){
            entity=new ConnectDeviceCount();
            JSONObject appData=jso.optJSONObject("app_data");
            if (appData!=null){
                // optInt without a default yields 0 for an absent or non-numeric key, so a missing
                // counter reads as zero rather than as unknown.
                entity.setAll_cnt(appData.optInt("all_cnt"));
                entity.setMax_lan(appData.optInt("max_lan"));
                entity.setMax_w2p4g(appData.optInt("max_w2p4g"));
                entity.setMax_w5g(appData.optInt("max_w5g"));
                entity.setOnline_w2p4g_master_cnt(appData.optInt("online_w2p4g_master_cnt"));
                entity.setOnline_w2p4g_guest_cnt(appData.optInt("online_w2p4g_guest_cnt"));
                entity.setOnline_w5g_master_cnt(appData.optInt("online_w5g_master_cnt"));
                entity.setOnline_w5g_guest_cnt(appData.optInt("online_w5g_guest_cnt"));
                entity.setOnline_w5g1_master_cnt(appData.optInt("online_w5g1_master_cnt"));
                entity.setOnline_w5g1_guest_cnt(appData.optInt("online_w5g1_guest_cnt"));
                entity.setOnline_w5g2_master_cnt(appData.optInt("online_w5g2_master_cnt"));
                entity.setOnline_w5g2_guest_cnt(appData.optInt("online_w5g2_guest_cnt"));
                entity.setOnline_wire_cnt(appData.optInt("online_wire_cnt"));
            }
        }
        return entity;
    }
}
