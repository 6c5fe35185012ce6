/*
 * Decides whether the router transmits at its highest supported power, using a batched reply with
 * two method results. The supported-list result gives the largest "txpwr_val", and the
 * current-power result gives the value in use. The answer is true only when the current value is
 * non-zero and equals that maximum.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignalModelMapper implements ApiMapper<Boolean> {
    @Override
    public Boolean transform(JSONObject response) {
        JSONObject appData = null == response ? null : response.optJSONObject("app_data");
        JSONArray results = null == appData ? null : appData.optJSONArray("results");
        // Both values start at 0. A missing, null or zero current value leaves currentTxpwrval at
        // 0, which always yields false.
        int maxTxpwrval = 0;
        int currentTxpwrval = 0;
        if (null != results) {
            for (int i = 0; i < results.length(); i++) {
                JSONObject object = results.optJSONObject(i);
                if (null != object) {
                    String method = object.optString("method");
                    JSONObject result = object.optJSONObject("result");
                    if ("network.wireless.get_support_txpwr_list".equals(method)) {
                        if (null != result && !result.isNull("data")) {
                            JSONArray txpwrList = result.optJSONObject("data").optJSONArray("txpwr_list");
                            if (null != txpwrList) {
                                // Keeps the largest value seen: for list values 10, 20 and 30, the
                                // maximum ends at 30.
                                for (int j = 0; j < txpwrList.length(); j++) {
                                    JSONObject txpwVal = txpwrList.optJSONObject(j);
                                    int tmpVal = txpwVal.optInt("txpwr_val", 0);
                                    if (tmpVal > maxTxpwrval) {
                                        maxTxpwrval = tmpVal;
                                    }
                                }
                            }
                        }
                    } else if ("network.wireless.get_txpwr".equals(method)) {
                        if (null != result && !result.isNull("data")) {
                            JSONObject data = result.optJSONObject("data");
                            if (null != data && !data.isNull("txpwr_val")) {
                                int tmpTxpwr = data.optInt("txpwr_val", 0);
                                // The check compares against the maximum found so far, so the
                                // supported-list entry must come before the current-power entry in
                                // "results". With a maximum of 30 and a current value of 30, the
                                // result is true only in that order. If the current entry comes
                                // first, the maximum is still 0 and the method returns false at
                                // once.
                                if (tmpTxpwr != 0) {
                                    currentTxpwrval = tmpTxpwr;
                                    if (maxTxpwrval != currentTxpwrval) {
                                        return false;
                                    }
                                }

                            }
                        }
                    }
                }

            }
        }
        return currentTxpwrval != 0 && maxTxpwrval == currentTxpwrval;
    }
}
