/*
 * Parses ROM upgrade details for one router from "trans_data" into a GeeRomInfo, saves it through
 * ClientDataManager and returns it.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.GeeRomInfo;

import org.json.JSONObject;

/**
 * 解析后台返回的Rom升级信息数据. 
 */
public class RomUpgradeInfoMaper implements ApiMapper<GeeRomInfo> {
	private String rid;
	
	public RomUpgradeInfoMaper(String rid) {
		super();
		this.rid = rid;
	}

	@Override
	public GeeRomInfo transform(JSONObject response) {
		GeeRomInfo romInfo = null;
		// A null response returns null and saves nothing.
		if(response == null){
		}else{
			try {
				romInfo = new GeeRomInfo();
				romInfo.setRid(this.rid);
				JSONObject trans_data = response.optJSONObject("trans_data");
				// With a missing or empty "trans_data" the info is still created and saved,
				// holding only the router id.
				if(trans_data != null && trans_data.length() > 0){
					romInfo.setSize(trans_data.optInt("size", 0));
					romInfo.setNeedUpgrade(trans_data.optInt("need_upgrade", 0) == 1);
					romInfo.setForceUpgrade(trans_data.optInt("force_upgrade", 0) == 1);
					romInfo.setChangeLog(trans_data.optString("changelog", ""));
					romInfo.setVersion(trans_data.optString("version", ""));
				}
				ClientDataManager.saveRomInfo(romInfo);
			} catch (Exception e) {
				// After an exception is printed, the partly filled info is returned, or null if
				// construction itself failed.
				e.printStackTrace();
			}
		}
		return romInfo;
	}
}
