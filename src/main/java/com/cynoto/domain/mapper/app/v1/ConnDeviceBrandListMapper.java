/*
 * Maps the response's "trans_data" array into ConnDeviceBrand items, each with an id and a display
 * name. A null response or a missing or empty array gives null rather than an empty list.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDeviceBrand;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnDeviceBrandListMapper implements ApiMapper<List<ConnDeviceBrand>> {


    @Override
    public List<ConnDeviceBrand> transform(JSONObject response) {
        List<ConnDeviceBrand> dataList = null;
        if (response != null && response.optJSONArray("trans_data") != null && response.optJSONArray("trans_data").length() != 0) {
            dataList = new ArrayList<ConnDeviceBrand>();
            JSONArray infoArray = response.optJSONArray("trans_data");
            // Elements that are not JSON objects are skipped, so the list can be shorter than the
            // array, or even empty.
            for (int i = 0; i < infoArray.length(); ++i) {
                JSONObject obj = infoArray.optJSONObject(i);
                if (obj != null) {
                    // vendor_id becomes the brand id and cn_vendorname the brand name. Absent keys
                    // become empty strings.
                    ConnDeviceBrand data = new ConnDeviceBrand().setBrandId(obj.optString("vendor_id")).setBrandName(obj.optString("cn_vendorname"));
                    dataList.add(data);
                }
            }
        }
        return dataList;
    }
}
