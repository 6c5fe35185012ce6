/*
 * Builds an Operator for a fixed router id from a response's trans_data. It reads ip and np and,
 * when a detail_info object is present, the ISP icons, current and maximum speeds, and speed-up
 * state. The result is then saved through ClientDataManager.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.Operator;

import org.json.JSONObject;

@Deprecated
public class OperatorMapper implements ApiMapper<Operator> {
	
	private String rid;
	
	public OperatorMapper(String rid){
		this.rid = rid;
	}

	@Override
	public Operator transform(JSONObject response) {
		// Null only when the response is null. Otherwise an Operator is created and saved even
		// when trans_data is missing or empty, with only its rid set.
		Operator operator = null;
		if (response != null) {
			operator = new Operator(rid);
			JSONObject trans_data = response.optJSONObject("trans_data");
			if (trans_data != null && trans_data.length() > 0) {
				operator.setIp(trans_data.optString("ip", ""));
				operator.setNp(trans_data.optString("np", ""));
				
				JSONObject detailInfo = trans_data.optJSONObject("detail_info");
				if(detailInfo != null){
					operator.setIcon(detailInfo.optString("icon", ""));
					operator.setRoundIcon(detailInfo.optString("icon_round", ""));
					operator.setOperate(detailInfo.optString("isp", ""));
					operator.setUpSpeed(detailInfo.optInt("up", 0));
					operator.setDownSpeed(detailInfo.optInt("down", 0));
					operator.setMaxUpSpeed(detailInfo.optInt("max_up", 0));
					operator.setMaxDownSpeed(detailInfo.optInt("max_down", 0));
					// show_speedup and speedup_status become true only when they equal 1, and an
					// absent key counts as 0.
					operator.setCanSpeedUp(detailInfo.optInt("show_speedup", 0) == 1);
					operator.setUpSpeeding(detailInfo.optInt("speedup_status", 0) == 1);
					operator.setSpeedupUrl(detailInfo.optString("speedup_url", ""));
				}
			}
			ClientDataManager.saveOperator(operator);
		}
		
		return operator;
	}

}
