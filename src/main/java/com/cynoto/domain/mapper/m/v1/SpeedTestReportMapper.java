/*
 * Converts the trans_data array into speed test result items and remembers each item's seq across
 * calls, so repeated calls return only results not seen before. clearResult forgets the remembered
 * seqs so that a new test starts fresh.
 */
package com.cynoto.domain.mapper.m.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.util.SpeedTestResultItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeedTestReportMapper implements ApiMapper<ArrayList<SpeedTestResultItem>> {

	private HashMap<Integer, SpeedTestResultItem> resultItemHashMap = new HashMap<Integer, SpeedTestResultItem>();

	@Override
	public ArrayList<SpeedTestResultItem> transform(JSONObject response) {
		final JSONArray resultArray = response.optJSONArray("trans_data");

		ArrayList<SpeedTestResultItem> resultItems = null;
		// A missing or empty array returns null, but an array whose items were all seen before
		// returns an empty list.
		if ((resultArray != null) && (resultArray.length() > 0)) {
			resultItems = arrayListFromJsonArray(resultArray);
		}
		return resultItems;
	}

	private ArrayList<SpeedTestResultItem> arrayListFromJsonArray(JSONArray resultArray) {
		ArrayList<SpeedTestResultItem> resultItems;
		resultItems = new ArrayList<SpeedTestResultItem>();
		for (int i = 0; i < resultArray.length(); i++) {
			try {
				SpeedTestResultItem item = new SpeedTestResultItem(resultArray.getJSONObject(i));
				// For example, a first call with seqs 1 and 2 returns both, and a second call with
				// 2 and 3 returns only 3.
				if (!resultItemHashMap.containsKey(item.getSeq())) {
					resultItems.add(item);
					resultItemHashMap.put(item.getSeq(), item);
				}
			} catch (JSONException e) {
				// An entry that is not an object, or that the item constructor rejects with
				// JSONException, is skipped.
				e.printStackTrace();
			}
		}
		return resultItems;
	}

	public void clearResult() {
		resultItemHashMap.clear();
	}
}
