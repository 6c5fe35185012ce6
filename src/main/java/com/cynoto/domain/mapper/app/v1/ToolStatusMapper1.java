/*
 * Reads three optional sections under "trans_data" for one router: ROM upgrade info, the weekly
 * report and the protection new-message flag. It gathers them into a SystemToolState, and each
 * section is applied only when its "code" is the string "0". ROM info is also saved through
 * ClientDataManager. A null response or a missing "trans_data" returns null.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.tools.SystemToolState;
import com.cynoto.domain.model.tools.WeeklyReport;

import org.json.JSONObject;

/**
 * 解析后台返回的某路由器升级信息,保护消息,周报信息数据. 
 */
public class ToolStatusMapper1 implements ApiMapper<SystemToolState> {
	private String rid;

	public ToolStatusMapper1(String rid) {
		super();
		this.rid = rid;
	}

	@Override
	public SystemToolState transform(JSONObject response) {
		SystemToolState systemToolState = null;
		if(response == null){
		}else{
			JSONObject data = response.optJSONObject("trans_data");
			if (data != null) {
				// The state is created as soon as "trans_data" exists, so a response with no
				// usable sections still yields a non-null state carrying only the router id.
				systemToolState = new SystemToolState(this.rid);
				JSONObject romData = data.optJSONObject("upgrade_version");
				JSONObject weekly = data.optJSONObject("weekly");
				JSONObject protectData = data.optJSONObject("protect");
				if (romData != null) {
					GeeRomInfo romInfo = new GeeRomInfo();
					romInfo.setRid(this.rid);
					String code = romData.optString("code");
					// The rom info is attached to the state only when code is "0" and a data object
					// is present. Otherwise a rom info holding only rid is still saved but not set on the state.
					if (code != null && "0".equals(code)) {
						// A missing data object leaves the rom info unset on the state.
						JSONObject datas = romData.optJSONObject("data");
						if (datas != null) {
							romInfo.setSize(datas.optInt("size", 0));
							romInfo.setNeedUpgrade(datas.optInt("need_upgrade", 0) == 1);
							romInfo.setForceUpgrade(datas.optInt("force_upgrade", 0) == 1);
							romInfo.setChangeLog(datas.optString("changelog", ""));
							romInfo.setVersion(datas.optString("version", ""));
							systemToolState.setRomInfo(romInfo);
						}
					}
					ClientDataManager.saveRomInfo(romInfo);
				}
				if (weekly != null) {
					String code = weekly.optString("code");
					if (code != null && "0".equals(code)) {
						JSONObject weeklyData = weekly.optJSONObject("data");
						if (weeklyData != null) {
							WeeklyReport report = new WeeklyReport();
							// The report is attached whenever its data object exists; url, desc,
							// read state and mid are filled only when "flag" is 1.
							boolean isHasReport = weeklyData.optInt("flag", 0) == 1 ? true : false;
							report.setRid(this.rid);
							report.setHasReport(isHasReport);
							if (isHasReport) {
								report.setUrl(weeklyData.optString("url", ""))
								.setDesc(weeklyData.optString("desc", ""))
								.setIsRead(weeklyData.optInt("is_read", 0) == 1 ? true : false)
								.setMid(weeklyData.optString("mid", ""));
								// A missing "router_ava_signal" gives a score of 0.
								int sinalScores = weeklyData.optInt("router_ava_signal", 0);
								report.setScores(sinalScores);
							}
							systemToolState.setWeeklyReport(report);
						}
					}
				}
				if (protectData != null) {
					String code = protectData.optString("code");
					if (code != null && "0".equals(code)) {
						// optBoolean reads a missing key as false. When the code is not "0", the
						// flag keeps whatever SystemToolState started with.
						boolean newMessage = protectData.optBoolean("has_new_message");
						systemToolState.setProtectNewMessage(newMessage);
					}
				}
			}
		}
		return systemToolState;
	}
	
}
