/*
 * Groups the plugins in trans_data into lists keyed all, hot, pay and installed, each filled by
 * parsePlugin, then passes the whole map to ClientDataManager.saveAllPluginsList. A category whose
 * array is missing or empty gets no key at all, so callers must check for absent keys, not only
 * for empty lists. A null response gives null, and a response without trans_data also gives null
 * and skips saving. Otherwise the map is saved even if it ends up empty.
 */
package com.cynoto.domain.mapper.openapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.plugin.Plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginsMapper implements ApiMapper<Map<String, List<Plugin>>> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cynoto.domain.mapper.ApiMapper#transform(org .json.JSONObject)
	 */
	@Override
	public Map<String, List<Plugin>> transform(JSONObject response) {
		Map<String, List<Plugin>> map = null;
		if (response != null) {
			map = new HashMap<String, List<Plugin>>();
			final JSONObject pluginsArray = response
					.optJSONObject("trans_data");
			if (pluginsArray == null)
				return null;

			JSONArray all = pluginsArray.optJSONArray("all");
			JSONArray hot = pluginsArray.optJSONArray("hot");
			JSONArray pay = pluginsArray.optJSONArray("pay");
			JSONArray installed = pluginsArray.optJSONArray("installed");

			// The four blocks below repeat one pattern; non-object entries are skipped, so a
			// category can map to an empty list when none of its entries were objects.
			if ((null != all) && (all.length() > 0)) {
				ArrayList<Plugin> allPlugin = new ArrayList<Plugin>();
				for (int i = 0; i < all.length(); i++) {
					JSONObject pluginObj = all.optJSONObject(i);
					if (null != pluginObj) {
						parsePlugin(pluginObj, allPlugin);
					}
				}
				map.put("all", allPlugin);
			}
			if ((null != hot) && (hot.length() > 0)) {
				ArrayList<Plugin> hotPlugin = new ArrayList<Plugin>();
				for (int i = 0; i < hot.length(); i++) {
					JSONObject pluginObj = hot.optJSONObject(i);
					if (null != pluginObj) {
						parsePlugin(pluginObj, hotPlugin);
					}
				}
				map.put("hot", hotPlugin);
			}
			if ((null != pay) && (pay.length() > 0)) {
				ArrayList<Plugin> payPlugin = new ArrayList<Plugin>();
				for (int i = 0; i < pay.length(); i++) {
					JSONObject pluginObj = pay.optJSONObject(i);
					if (null != pluginObj) {
						parsePlugin(pluginObj, payPlugin);
					}
				}
				map.put("pay", payPlugin);
			}

			if (null != installed && installed.length() > 0) {
				ArrayList<Plugin> installedPlugin = new ArrayList<Plugin>();
				for (int i = 0; i < installed.length(); i++) {
					JSONObject pluginObj = installed.optJSONObject(i);
					if (null != pluginObj) {
						parsePlugin(pluginObj, installedPlugin);
					}
				}
				map.put("installed", installedPlugin);
			}
			
			ClientDataManager.saveAllPluginsList(map);
		}
		return map;
	}

	/**
	 * Appends one Plugin built from the object to the given list; string fields fall back to empty
	 * strings and flags are true only for exactly 1.
	 */
	private void parsePlugin(JSONObject object, ArrayList<Plugin> pluginList) {
		if (object != null) {
			Plugin plugin = new Plugin();
			// can_uninstall defaults to 1, so a plugin without that key is marked as able to be
			// uninstalled, while each other missing flag gives false; the function key is stored
			// as the description.
			plugin.setIconUrl(object.optString("icon", ""))
					.setIsCanUpgrade(1 == object.optInt("app_upgrade", 0))
					.setSid(object.optString("sid", ""))
					.setAdvertiseTag(object.optString("has_advertise", ""))
					.setStatusTips(object.optString("status_tips", ""))
					.setUninstallContent(object.optString("uninstall_content", ""))
					.setStatusMsg(object.optString("status_msg", ""))
					.setName(object.optString("name", ""))
					.setEname(object.optString("ename", ""))
					.setIsCanUninstall(1 == object.optInt("can_uninstall", 1))
					.setDesc(object.optString("function", ""))
					.setIsInstalled(1 == object.optInt("has_installed", 0)?true:false)
					.setRedirectUrl(object.optString("redirect_url", ""))
					.setIsOsUpgrade(1 == object.optInt("os_upgrade", 0)?true:false)
					;
			pluginList.add(plugin);
		}
	}
}
