/*
 * Reads the install state and redirect URL from trans_data into a Plugin, or returns null when the
 * response or trans_data is missing.
 */
package com.cynoto.domain.mapper.openapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.plugin.Plugin;

import org.json.JSONObject;

public class PluginConfigUrlMapper implements ApiMapper<Plugin> {
	
	@Override
	public Plugin transform(JSONObject response) {
		Plugin plugin = null;
		if (response != null && response.optJSONObject("trans_data") != null) {
			JSONObject object = response.optJSONObject("trans_data");
			if (object != null) {
				plugin = new Plugin();
				// installed counts only when it is exactly 1, and a missing redirect_url becomes
				// an empty string.
				plugin.setIsInstalled(1 == object.optInt("installed", 0)?true:false)
				.setRedirectUrl(object.optString("redirect_url", ""));
			}
		}

		return plugin;
	}

}
