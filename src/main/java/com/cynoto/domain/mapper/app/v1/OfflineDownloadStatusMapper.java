/*
 * Records in ClientCache, under the router id given at construction, whether trans_data.is_show
 * equals 1. transform always returns null, so its only effect is that cache write, which is
 * skipped when trans_data is absent.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.ClientCache;

import org.json.JSONObject;

public class OfflineDownloadStatusMapper implements ApiMapper {
	
	private String rid;
	
	public OfflineDownloadStatusMapper(String rid) {
		this.rid = rid;
	}

	@Override
	public Object transform(JSONObject response) {
		if(response!=null&&response.optJSONObject("trans_data")!=null){
			boolean isSupport = response.optJSONObject("trans_data").optInt("is_show")==1?true:false;
			ClientCache.setIsSupportOfflineDownload(rid, isSupport);
		}
		return null;
	}

}
