/*
 * Parses one router's weekly report from "trans_data" into a WeeklyReport, using the current
 * router id when no rid is given.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.WeeklyReport;

import org.json.JSONObject;

/**
 * 解析后台返回某路由器周报格式数据. 
 */
public class WeeklyReportMapper implements ApiMapper<WeeklyReport> {
	
	private String rid;
	
	public WeeklyReportMapper() {
		rid = RouterManager.getCurrentRouterId();
	}
	
	public WeeklyReportMapper(String rid) { 
		this.rid = rid;
	}
	
	@Override
	public WeeklyReport transform(JSONObject response) {
		// A report is always returned. With a null response or no "trans_data" it is left
		// unfilled, without even the router id set.
		WeeklyReport report = new WeeklyReport();
		if(response == null ){
		}else {
			JSONObject object = response.optJSONObject("trans_data");
			if (object != null) {
				// Only a "flag" of 1 means a report exists. In that case url, desc, mid, read
				// state and the signal score (0 if missing) are copied.
				boolean isHasReport = object.optInt("flag", 0) == 1 ? true : false;
				report.setRid(rid);
				report.setHasReport(isHasReport);
				if (isHasReport) {
					report.setUrl(object.optString("url", ""))
					.setDesc(object.optString("desc", ""))
					.setIsRead(object.optInt("is_read", 0) == 1 ? true : false)
					.setMid(object.optString("mid", ""));
					int sinalScores = object.optInt("router_ava_signal", 0);
					report.setScores(sinalScores);
				}
			}
		}
		return report;
	}
}
