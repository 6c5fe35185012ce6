/*
 * Maps trans_data into a RouterAuth holding the router id, client secret and expiry (default 0). A
 * RouterAuth is returned even when trans_data is absent, with its fields unset.
 */
package com.cynoto.domain.mapper.m.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RouterAuth;

import org.json.JSONObject;

public class SingleRouterAuthMapper implements ApiMapper<RouterAuth> {

	@Override
	public RouterAuth transform(JSONObject response) {
		RouterAuth auth = new RouterAuth();
		if (null != response && null != response.optJSONObject("trans_data")) {
			JSONObject obj = response.optJSONObject("trans_data");
			auth.setRid(obj.optString("rid"));
			auth.setClientSecret(obj.optString("client_secret"));
			auth.setClientSecretExpiredTime(obj.optLong("expire"));
		}
		return auth;
	}

}
