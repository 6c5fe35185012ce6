/*
 * Reads app upgrade details from a response's data object into an AppUpgadeInfo. The result is
 * then saved to the client cache through ClientDataManager with an AppUpgradeCacheTrans.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.cachetrans.AppUpgradeCacheTrans;
import com.cynoto.domain.model.manager.ClientDataManager;

import org.json.JSONObject;

public class AppUpgradeInfoMapper implements ApiMapper<AppUpgadeInfo> {
	
	@Override
	public AppUpgadeInfo transform(JSONObject jsonObject) {
		// The model is created before parsing begins, so a non-null, possibly partly filled object
		// is returned even when parsing fails.
		AppUpgadeInfo model = new AppUpgadeInfo();
		try {
			JSONObject data = jsonObject.getJSONObject("data");
			if(data!=null){
				model.setAppNeedUpdate(data.optInt("need_upgrade", 0) == 1);
				model.setChangeLog(data.optString("upgrade_info", ""));
				model.setDownloadUrl(data.optString("download_url"));
				model.setVersionName(data.optString("version_name"));
				// latest_ver is read as a string and then parsed. A missing or non-numeric value
				// throws NumberFormatException, which skips the remaining setter and the cache
				// save.
				model.setVersionCode(Integer.parseInt(data.optString("latest_ver")));
				model.setFouceUpdate(data.optInt("is_force_upgrade", 0)== 1);
				ClientDataManager.saveCache(null,model,new AppUpgradeCacheTrans());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
}
