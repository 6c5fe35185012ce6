/*
 * Builds an Operator for one router from a response JSON object and caches it with
 * ClientDataManager.saveOperator. Top-level ip and np are read first. The nested detail_info
 * object supplies icons, ISP name, current and maximum up and down speeds, and speed-up state.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.Operator;

import org.json.JSONObject;

@Deprecated
public class OperatorMapper implements ApiMapper<Operator> {

	/**
	 * Router id handed to each Operator this mapper creates.
	 */
	private String rid;
	public OperatorMapper(String rid) { this.rid = rid;}

	@Override
	public Operator transform(JSONObject jsonObject) {
		Operator operator = null;
		// A null input returns null and caches nothing.
		if(jsonObject!=null){
			operator = new Operator(rid);

			operator.setIp(jsonObject.optString("ip", ""));
			operator.setNp(jsonObject.optString("np", ""));

			JSONObject detail_info = jsonObject.optJSONObject("detail_info");
			// Without detail_info only ip and np are set, yet the operator is still cached and
			// returned.
			if(detail_info!=null){
				operator.setIcon(detail_info.optString("icon", ""));
				operator.setRoundIcon(detail_info.optString("icon_round", ""));
				operator.setOperate(detail_info.optString("isp", ""));
				operator.setUpSpeed(detail_info.optInt("up", 0));
				operator.setDownSpeed(detail_info.optInt("down", 0));
				operator.setMaxUpSpeed(detail_info.optInt("max_up", 0));
				operator.setMaxDownSpeed(detail_info.optInt("max_down", 0));
				// These flags count as true only for the integer 1. Absent keys default to 0 and
				// so mean false.
				operator.setCanSpeedUp(detail_info.optInt("show_speedup", 0)==1);
				operator.setUpSpeeding(detail_info.optInt("speedup_status", 0)==1);
				operator.setSpeedupUrl(detail_info.optString("speedup_url", ""));
			}

			// cache
			ClientDataManager.saveOperator(operator);
		
		}
		
		return operator;
		
	}
}
