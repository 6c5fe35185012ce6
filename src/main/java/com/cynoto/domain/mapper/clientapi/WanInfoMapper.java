package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.WanInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class WanInfoMapper implements ApiMapper<WanInfo> {
	private String rid;
	public WanInfoMapper(String rid) {
		this.rid = rid;
	}

	@Override
	public WanInfo transform(JSONObject response) {
		WanInfo wanInfo = null;
	    if(response == null || response.optJSONObject("app_data") == null){
	    	return wanInfo;
	    }
		JSONObject json = response.optJSONObject("app_data");
		wanInfo = new WanInfo(rid);
		wanInfo.setIp(json.optString("wan_ip", "0.0.0.0"));
		wanInfo.setGateWay(json.optString("gateway", "0.0.0.0"));
		wanInfo.setSubnetMask(json.optString("wan_mask","0.0.0.0"));
		wanInfo.setDevLinked(json.optBoolean("dev_link"));
		wanInfo.setWanType(json.optString("wan_type",""));
		wanInfo.setDuplex(json.optString("duplex", ""));
		wanInfo.setSpeed(json.optString("speed", ""));
        wanInfo.setSwitch_status_wan(json.optString("switch_status_wan"));
		JSONArray dnsArray = json.optJSONArray("dns");
		if(null != dnsArray && dnsArray.length() > 0){
			for(int i = 0; i < dnsArray.length(); i++){
				String dns = (String) dnsArray.opt(i);
				wanInfo.addDns(dns);
			}
		}
		//0：未联网  
		//1：已联网
		wanInfo.setNetOk(json.optInt("inet_status", -1) == 1 ? true : false);
        // 非wisp模式下网线未连接即视为未联网
        if(!("wisp".equals(wanInfo.getWanType())) && !(wanInfo.isDevLinked())){
            // This overrides the inet_status result. For example, wan_type dhcp with dev_link
            // false and inet_status 1 ends false, while the same values with wan_type wisp stay
            // true. A missing inet_status reads as -1, so it is false either way.
            wanInfo.setNetOk(false);
        }
		return wanInfo;
	}
	
}
