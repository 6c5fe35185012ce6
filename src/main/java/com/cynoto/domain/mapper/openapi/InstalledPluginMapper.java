/*
 * Converts the "data" array into Plugin objects that are all marked installed, stores the list
 * through ClientDataManager.saveInstalledPluginList and returns it. The list is never null: a null
 * response or a missing array gives an empty list, and that empty list is still saved.
 */
package com.cynoto.domain.mapper.openapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @description 获取已安装的应用列表
 */
public class InstalledPluginMapper implements ApiMapper<List<Plugin>>{

	@Override
	public List<Plugin> transform(JSONObject response) {
		List<Plugin> pluginList = new ArrayList<Plugin>();
		if(response != null && response.optJSONArray("data") != null){
			JSONArray plugins = response.optJSONArray("data");
			for(int i=0; i < plugins.length(); i++){
				JSONObject object = plugins.optJSONObject(i);
				// Null array elements are skipped, so the list can be shorter than the array.
				if(object != null){
					Plugin plugin = new Plugin();
					// Reads the "canupgrade" and "is_has_advertise" keys, not the "app_upgrade"
					// and "has_advertise" keys the full catalogue uses. can_uninstall defaults to
					// 1, so an absent value means the plugin can be uninstalled.
					plugin.setIconUrl(object.optString("icon", ""))
					.setIsCanUpgrade((object.optInt("canupgrade", 0) == 1) ? true : false)
					.setSid(object.optString("sid", ""))
					.setAdvertiseTag(object.optString("is_has_advertise", ""))
					.setStatusTips(object.optString("status_tips", "")).setUninstallContent(object.optString("uninstall_content", ""))
					.setStatusMsg(object.optString("status_msg", ""))
					.setName(object.optString("name", "")).setEname(object.optString("ename", ""))
					.setIsCanUninstall((object.optInt("can_uninstall", 1)) == 1 ? true : false)
					.setDesc(object.optString("function", ""))
					.setIsInstalled(true)
					.setRedirectUrl(object.optString("redirect_url", ""));
					
					pluginList.add(plugin);
				}
			}
		}
		ClientDataManager.saveInstalledPluginList(pluginList);
		return pluginList;
	}

}
