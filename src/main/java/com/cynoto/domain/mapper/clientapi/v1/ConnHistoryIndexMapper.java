/*
 * Collects the strings in app_data.index into a list ordered by SortUtil.SortByStrDesc. When the
 * index array is missing or empty, the list is returned without additions or sorting.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.util.SortUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnHistoryIndexMapper implements ApiMapper<List<String>>{

	List<String> dateIndexs = new ArrayList<String>();
	
	@Override
	public List<String> transform(JSONObject jsonParams) {
		if(jsonParams == null || jsonParams.optJSONObject("app_data") == null || jsonParams.optJSONObject("app_data").optJSONArray("index") == null
				|| jsonParams.optJSONObject("app_data").optJSONArray("index").length() == 0)
			return dateIndexs;
		JSONArray array = jsonParams.optJSONObject("app_data").optJSONArray("index");
		for (int i = 0; i < array.length(); i++) {
			// Entries are added as they come, so a repeated index string appears twice.
			dateIndexs.add(array.optString(i));
		}
		Collections.sort(dateIndexs,new SortUtil.SortByStrDesc()); // 降序排列
		return dateIndexs;
	}

}
