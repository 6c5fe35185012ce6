/*
 * Reports whether isbind inside trans_data equals 1; a missing response, trans_data or isbind
 * gives false.
 */
package com.cynoto.domain.mapper.openapi.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

/**
 * 检查路由器微信是否已经绑定 返回true/false
 * 
 */
public class CheckBindWechatMapper implements ApiMapper<Boolean> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cynoto.domain.mapper.ApiMapper#transform(org .json.JSONObject)
	 */
	@Override
	public Boolean transform(JSONObject response) {
		if (null != response && null != response.optJSONObject("trans_data")) {
			// Any value other than 1, such as 2 or -1, is reported as not bound.
			return 1 == response.optJSONObject("trans_data").optInt("isbind",
					0) ? true : false;
		}
		return false;
	}
}
