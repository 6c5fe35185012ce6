/*
 * Maps the response's "trans_data" array of pairs into OperatorContact objects and saves the list
 * through ClientDataManager. A null response or a missing or empty array returns null and saves
 * nothing.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.OperatorContact;
import com.cynoto.domain.model.manager.ClientDataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperatorContactMapper implements ApiMapper<List<OperatorContact>> {


    @Override
    public List<OperatorContact> transform(JSONObject response) {
        List<OperatorContact> data = null;
        if (response != null) {
            JSONArray trans_data = response.optJSONArray("trans_data");
            if (trans_data != null && trans_data.length() > 0) {
                data = new ArrayList<OperatorContact>();
                for (int i = 0; i < trans_data.length(); i++) {
                    // Every element must itself be an array such as ["Name", "123"]. Position 0 is
                    // the operator name and position 1 the telephone. A non-array element leaves
                    // trans_item null, and the calls below then throw NullPointerException.
                    JSONArray trans_item = trans_data.optJSONArray(i);
                    OperatorContact oc = new OperatorContact();
                    // optString on a short inner array gives an empty string for the missing
                    // position.
                    oc.setOperatorName(trans_item.optString(0));
                    oc.setTelephone(trans_item.optString(1));
                    data.add(oc);
                }
                // Runs only after every element has been mapped, so a failure partway through
                // saves nothing.
                ClientDataManager.saveOperatorContact(data);
            }
        }
        return data;
    }
}
