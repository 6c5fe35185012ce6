/*
 * Reads a plugin's installed flag and configuration page URL from "data" into a Plugin whose other
 * fields are left unset; a missing response or data object yields null.
 */
package com.cynoto.domain.mapper.openapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.plugin.Plugin;

import org.json.JSONObject;

/**
 * 
 * @description 获取插件配置页面的URL。
 */
public class PluginConfigUrlMapper implements ApiMapper<Plugin>{

	@Override
	public Plugin transform(JSONObject response) {
		Plugin plugin = null;
		if(response != null && response.optJSONObject("data") != null){
			JSONObject object = response.optJSONObject("data");
			if(object != null){
				plugin = new Plugin();
				plugin.setIsInstalled((object.optInt("installed", 0) == 1) ? true : false)
				.setRedirectUrl(object.optString("redirect_url", ""));
			}
		}
		return plugin;
	}

}
