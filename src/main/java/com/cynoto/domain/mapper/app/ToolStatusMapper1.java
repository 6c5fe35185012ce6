/*
 * Builds a SystemToolState for the router id given at construction from a response's "data"
 * object. That object can carry three optional sections: a ROM upgrade record, a weekly report and
 * a protection flag. Each section is parsed only when present, so a missing one leaves the state's
 * default. The ROM record is also saved through ClientDataManager, so this mapper writes shared
 * client data as well as returning a result.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.tools.SystemToolState;
import com.cynoto.domain.model.tools.WeeklyReport;

import org.json.JSONObject;

public class ToolStatusMapper1 implements ApiMapper<SystemToolState>{
	
	private String rid;
	
	public ToolStatusMapper1(String rid) {
		this.rid  =  rid;
	}
	
	@Override
	public SystemToolState transform(JSONObject response) {
		// Returns null, not an empty state, when the response or its data object is missing.
		SystemToolState systemToolState = null;
		if(response != null){
			JSONObject data = response.optJSONObject("data");
			if(data != null){
				systemToolState = new SystemToolState(rid);
				JSONObject romData = data.optJSONObject("upgrade_version");
				JSONObject weekly = data.optJSONObject("weekly");
				JSONObject protectData = data.optJSONObject("protect");
				if(romData != null){
					GeeRomInfo romInfo = new GeeRomInfo();
					romInfo.setRid(rid);
					romInfo.setSize(romData.optInt("size", 0));
					// Integer flags become booleans by equality with 1: need_upgrade 1 gives true,
					// while 0, 2 or an absent key give false.
					romInfo.setNeedUpgrade(romData.optInt("need_upgrade", 0) == 1);
					romInfo.setForceUpgrade(romData.optInt("force_upgrade", 0) == 1);
					romInfo.setChangeLog(romData.optString("changelog", ""));
					romInfo.setVersion(romData.optString("version", ""));
					systemToolState.setRomInfo(romInfo);
					ClientDataManager.saveRomInfo(romInfo);
				}
				
				if(weekly != null){
					JSONObject weeklyData = weekly.optJSONObject("data");
					if(weeklyData != null){
						WeeklyReport report = new WeeklyReport();
						boolean isHasReport = weeklyData.optInt("flag", 0) == 1 ? true:false;
						report.setRid(rid);
						report.setHasReport(isHasReport);
						// Link, description, read state, mid and score are read only when flag is
						// 1. Otherwise the report carries just the rid and hasReport false.
						if(isHasReport){
							report
							.setUrl(weeklyData.optString("url", ""))
							.setDesc(weeklyData.optString("desc", ""))
							.setIsRead(weeklyData.optInt("is_read", 0) == 1)
							.setMid(weeklyData.optString("mid", ""));
							int sinalScores  =  weeklyData.optInt("router_ava_signal", 0);
							report.setScores(sinalScores);
						}
						systemToolState.setWeeklyReport(report);
					}
				}
				if(protectData != null){
					boolean newMessage = protectData.optBoolean("has_new_message");
					systemToolState.setProtectNewMessage(newMessage);
				}
			}
		}
		return systemToolState;
	}

}
