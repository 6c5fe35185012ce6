/*
 * Turns one poll of the upstream SMS status into a CheckUpSmsStatus whose success flag is true
 * when trans_code is 0, and expects a non-null response.
 */
package com.cynoto.domain.mapper.user.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.user.CheckUpSmsStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <h3> description 功能说明: 轮询获取上行短信的进度</br>
 */
public class CheckUpSmsStatusMapper implements ApiMapper<CheckUpSmsStatus> {

    @Override
    public CheckUpSmsStatus transform(JSONObject response) {

        CheckUpSmsStatus upSmsNumber = null;

        try {
            upSmsNumber = new CheckUpSmsStatus();

            // getInt throws when trans_code is missing or not numeric, and the object is then
            // returned without setSuccess being called.
            int code = response.getInt("trans_code");

            upSmsNumber.setSuccess(code == 0);

        } catch (JSONException e) {

        }

        return upSmsNumber;
    }

}
