/*
 * Turns the "trans_data" array into a RouterRecommendToolList for the router id given to the
 * constructor. Only entries whose "status" is 1 are kept, and each kept tool is marked as a remote
 * function. A null response or a missing or empty array gives a list with null tools.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.RouterRecommendToolList;
import com.cynoto.domain.model.RouterTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析后台返回的推荐工具格式数据. 
 */
public class RecommendToolMapper implements ApiMapper<RouterRecommendToolList> {
	
	private String rid;
	
	public RecommendToolMapper(String rid) { 
		this.rid = rid;
	}
	
	@Override
	public RouterRecommendToolList transform(JSONObject response) {
		RouterRecommendToolList toolList;
		if(response == null || response.optJSONArray("trans_data") == null || response.optJSONArray("trans_data").length() == 0){
			toolList = new RouterRecommendToolList(rid, null);
		} else {
			List<RouterTool> dataList = new ArrayList<RouterTool>();
			RouterTool data = null;
			JSONArray array = response.optJSONArray("trans_data");
			JSONObject obj = null;
			for(int i=0; i<array.length(); i++){
				obj = array.optJSONObject(i);
				if(obj != null){
					int status = obj.optInt("status");
					// A missing "status" reads as 0, so such entries are dropped; if none pass,
					// the list is empty rather than null.
					if (status == 1) {
						data = new RouterTool();
						data.setRemoteFunction(true)
						.setMarkId(obj.optString("id"))
						.setRemoteName(obj.optString("title"))
						.setRemoteIconUrl(obj.optString("icon"))
						.setRemoteDetailUrl(obj.optString("url"));
						dataList.add(data);
					}
				}
			}
			toolList = new RouterRecommendToolList(rid, dataList);
		}
		return toolList;
	}
}
