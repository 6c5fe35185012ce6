/*
 * Fills an AppUpgadeInfo from the response's "trans_data" object and, once every field is parsed,
 * saves it to the cache. The returned object is never null. When parsing fails it comes back
 * partly filled or empty, and the failure is only printed.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.cachetrans.AppUpgradeCacheTrans;
import com.cynoto.domain.model.manager.ClientDataManager;

import org.json.JSONObject;

public class AppUpgradeInfoMapper implements ApiMapper<AppUpgadeInfo> {
    @Override
    public AppUpgadeInfo transform(JSONObject response) {
        // Created before the try so callers get an object even when the response is null or
        // malformed.
        AppUpgadeInfo appUpgadeInfo = new AppUpgadeInfo();
        try {
            JSONObject trans_data = response.getJSONObject("trans_data");
            if (trans_data != null) {
                appUpgadeInfo.setAppNeedUpdate(trans_data.optInt("need_upgrade", 0) == 1);
                appUpgadeInfo.setChangeLog(trans_data.optString("upgrade_info", ""));
                appUpgadeInfo.setDownloadUrl(trans_data.optString("download_url"));
                appUpgadeInfo.setVersionName(trans_data.optString("version_name"));
                // optString returns an empty string for a missing key. parseInt then throws
                // NumberFormatException, so the force flag and the cache save below are skipped.
                appUpgadeInfo.setVersionCode(Integer.parseInt(trans_data.optString("latest_ver")));
                appUpgadeInfo.setFouceUpdate(trans_data.optInt("is_force_upgrade", 0) == 1);
                // Reached only after every field above parsed without an exception. A failure
                // earlier in the block leaves the cache untouched.
                ClientDataManager.saveCache(null, appUpgadeInfo, new AppUpgradeCacheTrans());
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appUpgadeInfo;
    }
}
