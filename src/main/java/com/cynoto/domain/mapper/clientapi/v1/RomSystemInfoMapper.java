/*
 * Builds a RomSystemInfo for the router id given at construction from the flat fields of a
 * response's app_data object, plus per-band availability flags from its wireless section. A null
 * response, or one without an app_data object, yields a RomSystemInfo carrying only the id.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RomSystemInfo;

import org.json.JSONObject;

public class RomSystemInfoMapper implements ApiMapper<RomSystemInfo> {

    private String rid;

    public RomSystemInfoMapper(String rid) {
        this.rid = rid;
    }

    @Override
    public RomSystemInfo transform(JSONObject response) {
        RomSystemInfo info;
        if(response != null && response.optJSONObject("app_data") != null){
            JSONObject obj = response.optJSONObject("app_data");
            info=new RomSystemInfo(rid);
        	// optString and optLong return an empty string and 0 for absent keys, so a partial
        	// app_data still fills every field without throwing.
        	info.setMac(obj.optString("mac"))
                    .setModel(obj.optString("model"))
                    .setBoard(obj.optString("board"))
                    .setPcba(obj.optString("pcba"))
                    .setArch(obj.optString("arch"))
                    .setVersion(obj.optString("version"))
                    .setCountry(obj.optString("country"))
                    .setUuid(obj.optString("uuid"))
                    .setType(obj.optString("type"))
                    .setUptime(obj.optLong("uptime"))
                    .setSystime(obj.optLong("systime"));
            JSONObject wirelessObj =obj.optJSONObject("wireless");
        	if(wirelessObj!=null){
        		// The keys "2.4G", "5G1" and "5G" feed support24g, support5g1 and support5g2 in
        		// that order. A band whose object is absent leaves its flag untouched, and an
        		// absent available key reads as false.
        		JSONObject obj24g = wirelessObj.optJSONObject("2.4G");
        		JSONObject obj5g1 = wirelessObj.optJSONObject("5G1");
        		JSONObject obj5g2= wirelessObj.optJSONObject("5G");
        		if(obj24g!=null){
        			info.setSupport24g(obj24g.optBoolean("available"));
        		}
        		if(obj5g1!=null){
        			info.setSupport5g1(obj5g1.optBoolean("available"));
        		}
        		if(obj5g2!=null){
        			info.setSupport5g2(obj5g2.optBoolean("available"));
        		}
        	}
            
        }else{
            info = new RomSystemInfo(rid);
        }
        return info;
    }


}
