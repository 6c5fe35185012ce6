/*
 * Maps the selected quick-tool plugin settings from trans_data into a SlectedQuickPluginsEntity,
 * and returns null unless both status codes are zero and trans_data is a non-empty object.
 */
package com.cynoto.domain.mapper.openapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.SlectedQuickPluginsEntity;

import org.json.JSONObject;

public class QuickToolPluginsMapper implements ApiMapper<SlectedQuickPluginsEntity>{

	@Override
	public SlectedQuickPluginsEntity transform(JSONObject response) {
		if (null != response) {
			String code = response.optString("code");
			String trans_code = response.optString("trans_code");
			// optString renders a numeric 0 as "0", so codes sent as numbers or as strings both
			// pass, while a missing code gives an empty string and fails.
			if ("0".equals(code) && "0".equals(trans_code)) {
				JSONObject trans_data = response.optJSONObject("trans_data");
				if (null != trans_data && trans_data.length()>0) {
					SlectedQuickPluginsEntity entity = new SlectedQuickPluginsEntity();
					entity.setRid(trans_data.optString("rid"));
					entity.setTool_info(trans_data.optString("tool_info"));
					entity.setLimit_num(trans_data.optInt("limit_num"));
					entity.setStatus(trans_data.optInt("status", 0) == 1);
					return entity;
				}
			}
		}

		return null;
	}

}
