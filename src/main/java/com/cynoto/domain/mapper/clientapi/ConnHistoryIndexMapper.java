/*
 * Collects the strings of "app_data.index" and returns them sorted with SortUtil.SortByStrDesc.
 * Without a non-empty index array, the list is returned as it stands.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.util.SortUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnHistoryIndexMapper implements ApiMapper<List<String>> {

	/**
	 * The result list is created with the mapper, not per call, and is itself the returned value.
	 */
	List<String> dateIndexs = new ArrayList<String>();
	@Override
	public List<String> transform(JSONObject response) {
		if(response == null || response.optJSONObject("app_data") == null || response.optJSONObject("app_data").optJSONArray("index") == null
				 || response.optJSONObject("app_data").optJSONArray("index").length() == 0){
			return dateIndexs;
		}
		
		JSONArray indexs = response.optJSONObject("app_data").optJSONArray("index");
		for(int i = 0 ; i < indexs.length() ; i++){
			// optString turns non-string entries into their string form.
			dateIndexs.add(indexs.optString(i));
		}
		Collections.sort(dateIndexs, new SortUtil.SortByStrDesc());
		
		return dateIndexs;
	}

}
