/*
 * Reads three groups of intercept statistics from the response's "trans_data" object, each a
 * device count plus an attempt count, into one FcwData. It returns null only when the response or
 * "trans_data" is missing.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.FcwData;

import org.json.JSONObject;

public class FcwInterceptCountMapper implements ApiMapper<FcwData> {
    @Override
    public FcwData transform(JSONObject response) {
        FcwData fcwData = null;

        if (response != null && response.optJSONObject("trans_data") != null) {
            fcwData = new FcwData();

            JSONObject jsonObject = response.optJSONObject("trans_data");
            // Each of the three sub-objects is optional. An absent one leaves its two counts at
            // whatever FcwData starts with.
            JSONObject strangersObj = jsonObject.optJSONObject("strangers");
            JSONObject unknownJoinWaringObj = jsonObject.optJSONObject("unknown_join_waring");
            JSONObject twxPasswordWaringObj = jsonObject.optJSONObject("twx_password_waring");
            if (strangersObj != null) {
                // optInt yields 0 for a missing device_count or try_times. The setters return the
                // FcwData, which lets each pair be set in one chained statement.
                fcwData.setStrangerDeviceCount(strangersObj.optInt("device_count")).setStrangerTryTimes(strangersObj.optInt("try_times"));
            }
            if (unknownJoinWaringObj != null) {
                fcwData.setUnknownJoinWaringDeviceCount(unknownJoinWaringObj.optInt("device_count")).setUnknownJoinWaringTryTimes(unknownJoinWaringObj.optInt("try_times"));
            }

            if (twxPasswordWaringObj != null) {
                fcwData.setTwxPasswordWaringDeviceCount(twxPasswordWaringObj.optInt("device_count")).setTwxPasswordWaringTryTimes(twxPasswordWaringObj.optInt("try_times"));
            }
        }

        return fcwData;
    }
}
