/*
 * Maps router hardware details from trans_data into a RouterProductInfo and caches it through
 * ClientDataManager under the router id. The mac and ROM version come from the constructor, not
 * from the response.
 */
package com.cynoto.domain.mapper.openapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.RouterProductInfo;

import org.json.JSONObject;

public class RouterProductInfoMapper implements ApiMapper<RouterProductInfo> {

	private String rid;
	private String routerMac;
	private String romVersion;

	/**
	 * With this constructor rid stays null, so transform returns the info without caching it.
	 */
	public RouterProductInfoMapper() {
		super();
	}
	

	public RouterProductInfoMapper(String rid, String routerMac, String romVersion) {
		super();
		this.rid = rid;
		this.routerMac = routerMac;
		this.romVersion = romVersion;
	}


	@Override
	public RouterProductInfo transform(JSONObject response) {
		RouterProductInfo productInfo = new RouterProductInfo();
		if (null != response && null != response.optJSONObject("trans_data")) {
			JSONObject obj = response.optJSONObject("trans_data");
			productInfo.setName(obj.optString("name")).setBoard(obj.optString("board")).setClockSpeed(obj.optString("clockspeed"))
					.setMemory(obj.optString("memory")).setFlashMemory(obj.optString("flashmemory")).setMemoryType(obj.optString("memorytype"))
					.setMac(routerMac)
					.setRomVersion(romVersion);
		}
		// Caching happens whenever rid is non-empty, even when trans_data was missing and the info
		// is still blank.
		if(!TextUtils.isEmpty(rid)) {
			ClientDataManager.saveRouterProductInfo(rid, productInfo);
		}
		return productInfo;
	}

}
