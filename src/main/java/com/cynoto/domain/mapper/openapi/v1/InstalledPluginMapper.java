/*
 * Builds the list of installed plugins from the "trans_data" array of a response and stores it
 * through ClientDataManager.saveInstalledPluginList before returning it. Each object entry in the
 * array becomes one Plugin marked as installed. A null response or a missing array still yields an
 * empty list, which is saved too.
 */
package com.cynoto.domain.mapper.openapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstalledPluginMapper implements ApiMapper<List<Plugin>> {

	@Override
	public List<Plugin> transform(JSONObject response) {

		List<Plugin> pluginList = new ArrayList<Plugin>();
		if (response != null) {

			if (response.optJSONArray("trans_data") != null) {
				JSONArray array = response.optJSONArray("trans_data");
				for (int i = 0; i < array.length(); i++) {

					// optJSONObject gives null for entries that are not JSON objects, so those are
					// dropped and the list can be shorter than the array.
					JSONObject object = array.optJSONObject(i);
					if (object != null) {
						Plugin plugin = new Plugin();
						// "canupgrade" defaults to 0, so a missing value means not upgradable,
						// while "can_uninstall" defaults to 1, so a missing value means
						// uninstallable; e.g. an entry with only {"canupgrade":1} is both
						// upgradable and uninstallable, and "function" fills the description.
						plugin.setIconUrl(object.optString("icon", ""))
								.setIsCanUpgrade(
										object.optInt("canupgrade", 0) == 1)
								.setSid(object.optString("sid", ""))
								.setAdvertiseTag(
										object.optString("is_has_advertise", ""))
								.setStatusTips(
										object.optString("status_tips", ""))
								.setUninstallContent(
										object.optString("uninstall_content",
												""))
								.setStatusMsg(
										object.optString("status_msg", ""))
								.setName(object.optString("name", ""))
								.setEname(object.optString("ename", ""))
								.setIsCanUninstall(
										object.optInt("can_uninstall", 1) == 1)
								.setDesc(object.optString("function", ""))
								.setIsInstalled(true)
								.setRedirectUrl(object.optString("redirect_url", ""));
						pluginList.add(plugin);
					}
				}
			}

		}

		// Reached on every path, so an empty list is stored whenever the response carries no
		// array.
		ClientDataManager.saveInstalledPluginList(pluginList);
		return pluginList;
	}
}
