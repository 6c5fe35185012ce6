/*
 * Turns a response's "data" object into a WeeklyReport tagged with a router id, reading the report
 * details only when flag is 1.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.WeeklyReport;

import org.json.JSONObject;

public class WeeklyReportMapper implements ApiMapper<WeeklyReport>{
	
	/**
	 * Fixed at construction. The no-argument constructor takes RouterManager's current router id
	 * at that moment, so switching routers later does not change it.
	 */
	private String rid;
	
	public WeeklyReportMapper(){
		rid = RouterManager.getCurrentRouterId();
	}
	
	public WeeklyReportMapper(String rid){
		this.rid = rid;
	}

	@Override
	public WeeklyReport transform(JSONObject response) {
		// Never null. When there is no data object the report keeps its defaults and its rid is
		// not set.
		WeeklyReport report = new WeeklyReport();
		if(response != null){
			JSONObject object = response.optJSONObject("data");
			if(object != null){
				boolean isHasReport = object.optInt("flag", 0) == 1 ? true:false;
				report.setRid(rid);
				report.setHasReport(isHasReport);
				if(isHasReport){
					report
					.setUrl(object.optString("url", ""))
					.setDesc(object.optString("desc", ""))
					.setIsRead(object.optInt("is_read", 0) == 1)
					.setMid(object.optString("mid", ""));
					int sinalScores  =  object.optInt("router_ava_signal", 0);
					report.setScores(sinalScores);
				}
			}
		}
		return report;
	}

}
