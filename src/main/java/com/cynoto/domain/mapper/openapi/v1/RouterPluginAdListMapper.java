/*
 * Wraps the plugin advertisements in trans_data, together with the router id given at
 * construction, into a RouterPluginAdList. A list object is returned in every case and carries
 * that rid even when no data arrived.
 */
package com.cynoto.domain.mapper.openapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.PluginAdverInfo;
import com.cynoto.domain.model.plugin.RouterPluginAdList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouterPluginAdListMapper implements ApiMapper<RouterPluginAdList> {

	private String rid;

	public RouterPluginAdListMapper(String rid) {
		this.rid = rid;
	}

	@Override
	public RouterPluginAdList transform(JSONObject response) {

		RouterPluginAdList routerPluginAdListData;

		// A missing or empty trans_data array produces a wrapper whose list is null instead of an
		// empty list.
		if (null != response && null != response.optJSONArray("trans_data") && response.optJSONArray("trans_data").length() != 0) {

			List<PluginAdverInfo> dataList = new ArrayList<>();

			JSONArray array = response.optJSONArray("trans_data");

			for (int i = 0; i < array.length(); i++) {

				JSONObject obj = array.optJSONObject(i);

				// Non-object entries are skipped, and installed is false when absent.
				if (obj != null) {

					PluginAdverInfo data = new PluginAdverInfo();

					data.setAdUrl(obj.optString("url")).setAdTitle(obj.optString("tab")).setImageUrl(obj.optString("icon")).setSid(obj.optString("sid")).setInstalled(obj.optBoolean("installed"));

					dataList.add(data);

				}
			}

			routerPluginAdListData = new RouterPluginAdList(rid, dataList);

		} else {

			routerPluginAdListData = new RouterPluginAdList(rid, null);

		}

		return routerPluginAdListData;
	}

}
