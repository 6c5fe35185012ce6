/*
 * Builds a RouterPluginList of paid plugins for one router from the "pay" array under
 * "trans_data", copying each entry's fields into a Plugin. The router id comes from the
 * constructor, not from the response. A null response, a missing object or array, or an empty
 * array gives a list built with null plugins rather than an empty collection.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.plugin.RouterPluginList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析后台返回的某路由器的付费插件列表. 
 */
public class PayPluginListMapper implements ApiMapper<RouterPluginList> {
	
	private String rid;
	
	public PayPluginListMapper(String rid) { 
		this.rid = rid;
	}
	
	@Override
	public RouterPluginList transform(JSONObject response) {
		RouterPluginList pluginList;
		if(response == null || response.optJSONObject("trans_data") == null || response.optJSONObject("trans_data").optJSONArray("pay") == null || response.optJSONObject("trans_data").optJSONArray("pay").length() == 0){
			pluginList = new RouterPluginList(rid, null);
		} else {
			List<Plugin> dataList = new ArrayList<Plugin>();
			Plugin data = null;
			JSONArray array = response.optJSONObject("trans_data").optJSONArray("pay");
			JSONObject obj = null;
			for(int i=0; i<array.length(); i++){
				obj = array.optJSONObject(i);
				// Entries that are not JSON objects are skipped, so the result can be shorter than
				// the array.
				if(obj != null){
					data = new Plugin();
					// Each flag is true only for the integer 1. "can_uninstall" defaults to 1, so
					// an entry without it counts as uninstallable, while the other flags default
					// to false.
					data.setIconUrl(obj.optString("icon", ""))
					.setIsCanUpgrade(obj.optInt("app_upgrade", 0) == 1? true: false)
					.setSid(obj.optString("sid", ""))
					.setAdvertiseTag(obj.optString("has_advertise", ""))
					.setStatusTips(obj.optString("status_tips", ""))
					.setUninstallContent(obj.optString("uninstall_content", ""))
					.setStatusMsg(obj.optString("status_msg", ""))
					.setName(obj.optString("name", ""))
					.setEname(obj.optString("ename", ""))
					.setIsCanUninstall(obj.optInt("can_uninstall", 1) == 1? true: false)
					.setDesc(obj.optString("function", ""))
					.setIsInstalled(obj.optInt("has_installed", 0) == 1? true: false)
					.setRedirectUrl(obj.optString("redirect_url", ""))
					.setIsOsUpgrade(obj.optInt("os_upgrade", 0) == 1? true: false);
					dataList.add(data);
				}
			}
			pluginList = new RouterPluginList(rid, dataList);
		}
		return pluginList;
	}
}
