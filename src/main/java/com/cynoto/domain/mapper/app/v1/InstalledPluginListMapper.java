/*
 * Builds a RouterPluginList for one router from the "installed" array inside the response's
 * "trans_data" object. Each JSON object becomes a Plugin carrying its icon, status texts, names,
 * description, redirect URL and upgrade, install and uninstall flags. The method never returns
 * null. When the response, "trans_data" or the array is missing or empty, the result holds the
 * router id and a null plugin list.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.plugin.RouterPluginList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstalledPluginListMapper implements ApiMapper<RouterPluginList> {

    /**
     * Router id supplied at construction and set on every RouterPluginList this mapper returns.
     */
    private String rid;

    public InstalledPluginListMapper(String rid) {
        this.rid = rid;
    }

    @Override
    public RouterPluginList transform(JSONObject response) {
        RouterPluginList dataList = null;
        // The array is looked up again in each check. If any check fails, control drops to the
        // else branch.
        if (response != null && response.optJSONObject("trans_data") != null
                && response.optJSONObject("trans_data").optJSONArray("installed") != null
                && response.optJSONObject("trans_data").optJSONArray("installed").length() != 0) {
            List<Plugin> installList = new ArrayList<Plugin>();
            JSONArray infoArray = response.optJSONObject("trans_data").optJSONArray("installed");
            // Elements that are not objects are skipped, so an array of only such entries produces
            // an empty list, not null.
            for (int i = 0; i < infoArray.length(); ++i) {
                JSONObject obj = infoArray.optJSONObject(i);
                if (obj != null) {
                    Plugin data = new Plugin();
                    // Each flag is true only for the value 1. Only can_uninstall defaults to 1, so
                    // a missing key reads as removable. String fields fall back to empty, and
                    // "function" becomes the description.
                    data.setIconUrl(obj.optString("icon", ""))
                            .setIsCanUpgrade(obj.optInt("app_upgrade", 0) == 1)
                            .setSid(obj.optString("sid", ""))
                            .setAdvertiseTag(obj.optString("has_advertise", ""))
                            .setStatusTips(obj.optString("status_tips", ""))
                            .setUninstallContent(obj.optString("uninstall_content", ""))
                            .setStatusMsg(obj.optString("status_msg", ""))
                            .setName(obj.optString("name", ""))
                            .setEname(obj.optString("ename", ""))
                            .setIsCanUninstall(obj.optInt("can_uninstall", 1) == 1)
                            .setDesc(obj.optString("function", ""))
                            .setIsInstalled(obj.optInt("has_installed", 0) == 1)
                            .setRedirectUrl(obj.optString("redirect_url", ""))
                            .setIsOsUpgrade(obj.optInt("os_upgrade", 0) == 1);
                    installList.add(data);
                }
            }
            // Non-empty input: the parsed list, possibly empty, is paired with the router id.
            dataList = new RouterPluginList(rid, installList);
        } else {
            // Missing or empty input: the plugin list is null, which callers must check before
            // iterating.
            dataList = new RouterPluginList(rid, null);
        }
        return dataList;
    }
}
