/*
 * Turns the htbw setting of one radio in a response's app_data.wifi_device section into an HTBW
 * value, choosing radio0 or radio1 from the band type derived at construction. When that radio
 * reports "auto", the htbw_autoreal value is attached as the real setting. Sections that are empty
 * or absent give HTBW.fromValue of an empty string, and an absent app_data gives null.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.HTBW;
import com.cynoto.domain.model.router.WiFiType;

import org.json.JSONException;
import org.json.JSONObject;

public class HtbwMapper implements ApiMapper<HTBW> {
	
	private String device;
	
	private WiFiType type;
	
	
	
	public HtbwMapper(String device) {
		this.device = device;
		if(device != null){
			// type stays null when device is null, which makes transform skip the radio lookup and
			// use the empty-string value.
			type = WiFiType.fromValue(device);
		}
	}


	@Override
	public HTBW transform(JSONObject response) {
		HTBW htbw = null;
		try {
			// getJSONObject throws JSONException when app_data is absent or not an object, and the
			// catch below turns that into a null result.
			JSONObject appData = response.getJSONObject("app_data");
			String htbwString = "";
			String htbwAutoreal = "";
			if(appData == null || appData.length() <= 0 || type == null){
				htbw = HTBW.fromValue(htbwString);
			}else{
				JSONObject wifi_device = appData.optJSONObject("wifi_device");
				if(wifi_device == null || wifi_device.length() <= 0){
					htbw = HTBW.fromValue(htbwString);
				}else{
					if(WiFiType.is2p4gWifi(type.getValue())){
						JSONObject radio0 = wifi_device.optJSONObject("radio0");
						if(radio0 != null && radio0.length() > 0){
							htbwString = radio0.optString("htbw");
							if(htbwString != null && "auto".equals(htbwString)){
								htbwAutoreal = radio0.optString("htbw_autoreal");
							}
						}
					}else
					if(WiFiType.is5gWifi(type.getValue())){
						JSONObject radio1 = wifi_device.optJSONObject("radio1");
						if(radio1 != null && radio1.length() > 0){
							htbwString = radio1.optString("htbw");
							if(htbwString != null && "auto".equals(htbwString)){
								htbwAutoreal = radio1.optString("htbw_autoreal");
							}
						}
					}
				}
				// This is also reached when the type matches neither band or the chosen radio
				// object is absent, in which case htbwString is still empty.
				htbw = HTBW.fromValue(htbwString);
				if(htbw != null && htbwAutoreal != null && (! "".equals(htbwAutoreal))){
					htbw.setRealHtw(htbwAutoreal);
				}
				
			}
		} catch (JSONException e) {
			htbw = null;
		}
		return htbw;
	}

}
