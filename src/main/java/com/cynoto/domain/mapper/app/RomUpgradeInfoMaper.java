/*
 * Maps a ROM upgrade response for one router into a GeeRomInfo, tagged with the router id given at
 * construction, and saves it with ClientDataManager.saveRomInfo. The fields come from the
 * top-level object rather than from a data child.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.GeeRomInfo;

import org.json.JSONObject;

public class RomUpgradeInfoMaper implements ApiMapper<GeeRomInfo> {

	private String rid;

	public RomUpgradeInfoMaper(String rid) {
		this.rid = rid;
	}

	@Override
	public GeeRomInfo transform(JSONObject jsonObject) {
		GeeRomInfo geeRomInfo = null;
		// A null input returns null. If the cache save throws, the filled object is still returned
		// because it was already assigned.
		if (null != jsonObject) {
			try {
				geeRomInfo = new GeeRomInfo();
				geeRomInfo.setRid(rid);
				geeRomInfo.setSize(jsonObject.optInt("size", 0));
				// need_upgrade and force_upgrade are true only for 1, and missing keys mean false.
				geeRomInfo.setNeedUpgrade(jsonObject.optInt("need_upgrade", 0) == 1);
				geeRomInfo.setForceUpgrade(jsonObject.optInt("force_upgrade", 0) == 1);
				geeRomInfo.setChangeLog(jsonObject.optString("changelog", ""));
				geeRomInfo.setVersion(jsonObject.optString("version", ""));

				ClientDataManager.saveRomInfo(geeRomInfo);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return geeRomInfo;
	}
}
