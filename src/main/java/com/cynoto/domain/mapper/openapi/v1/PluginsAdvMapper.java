/*
 * Builds a list of plugin advertisements from the trans_data array, and returns null when the
 * response is missing or the array is absent or empty.
 */
package com.cynoto.domain.mapper.openapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.PluginAdverInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginsAdvMapper implements ApiMapper<List<PluginAdverInfo>> {
	@Override
	public List<PluginAdverInfo> transform(JSONObject response) {
		if (null != response) {
			final JSONArray trans_data = response.optJSONArray("trans_data");
			if ((null != trans_data) && (trans_data.length() > 0)) {
				List<PluginAdverInfo> list = new ArrayList<PluginAdverInfo>();
				for (int i = 0; i < trans_data.length(); i++) {
					JSONObject jsObject = trans_data.optJSONObject(i);
					// Entries that are not objects, or are empty objects, are skipped, so the
					// returned list can be empty even when the array was not; installed is false
					// when missing.
					if (jsObject != null && jsObject.length() > 0) {
						PluginAdverInfo ad = new PluginAdverInfo();
						ad.setAdUrl(jsObject.optString("url"));
						ad.setAdTitle(jsObject.optString("tab"));
						ad.setImageUrl(jsObject.optString("icon"));
						ad.setSid(jsObject.optString("sid"));
						ad.setInstalled(jsObject.optBoolean("installed"));
						list.add(ad);
					}

				}
				return list;
			}
		}

		return null;
	}

}
