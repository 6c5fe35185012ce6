/*
 * Maps the response's "data" array to SpeedTestResultItem objects, returning only items whose
 * sequence number this instance has not seen. resultItemHashMap remembers every returned seq
 * across transform calls until clearResult empties it.
 */
package com.cynoto.domain.mapper.m;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.util.SpeedTestResultItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeedTestReportMapper implements ApiMapper<ArrayList<SpeedTestResultItem>> {

    private HashMap<Integer,SpeedTestResultItem> resultItemHashMap;

    {
        resultItemHashMap = new HashMap<>();
    }


    @Override
    public ArrayList<SpeedTestResultItem> transform(JSONObject response) {
        JSONArray resultArray = response.optJSONArray("data");
        // A missing or empty array gives null, while an array of only already-seen items gives an
        // empty list.
        if (resultArray != null && resultArray.length() >0) {
            return arrayListFromJsonArray(resultArray);
        }
        return null;
    }

    // Skips items whose sequence number was already returned by an earlier call
    private ArrayList<SpeedTestResultItem> arrayListFromJsonArray(JSONArray resultArray){
        ArrayList<SpeedTestResultItem> resultItems = new ArrayList<>();
        for (int i = 0; i < resultArray.length(); i++) {
            try {
                SpeedTestResultItem item = new SpeedTestResultItem(resultArray.getJSONObject(i));
                // For example, a first call with seq 1 and 2 returns both, and a second call with
                // seq 2 and 3 returns only 3. An element that throws JSONException is logged and
                // skipped.
                if (!resultItemHashMap.containsKey(item.getSeq())) {
                    resultItems.add(item);
                    resultItemHashMap.put(item.getSeq(), item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultItems;
    }

    public void clearResult() {
        resultItemHashMap.clear();
    }

}
