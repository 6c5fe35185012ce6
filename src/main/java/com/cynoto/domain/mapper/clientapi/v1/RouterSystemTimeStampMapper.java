/*
 * Returns app_data.time as a Long, or 0 when the response or app_data is missing.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

/**
 * 获取路由器时间戳 response {@link JSONObject}转换 {@link Long}的mapper
 */
public class RouterSystemTimeStampMapper implements ApiMapper<Long> {

	@Override
	public Long transform(JSONObject response) {
		// "app_data":{"time":1400239859}
		if (response != null && response.optJSONObject("app_data") != null) {
			// optLong also yields 0 when time is absent or not numeric.
			return response.optJSONObject("app_data").optLong("time");
		} else {
			return (long) 0;
		}
	}
}
