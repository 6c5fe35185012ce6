/*
 * Wraps the trans_data string of a response in an UpSmsNumber, returning null for a null response.
 */
package com.cynoto.domain.mapper.user.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.user.UpSmsNumber;

import org.json.JSONObject;

/**
 *
 * <h3> description 功能说明: 获取上行短信功能获取输入短信结构数据</br>
 */
public class GetUpSmsNumberMapper implements ApiMapper<UpSmsNumber> {

    @Override
    public UpSmsNumber transform(JSONObject response) {

        UpSmsNumber upSmsNumber = null;
        if (response != null) {
            upSmsNumber = new UpSmsNumber();
            // A missing trans_data gives an empty number string rather than null.
            String data = response.optString("trans_data", "");
            upSmsNumber.setSmsNumber(data);

        }

        return upSmsNumber;
    }

}
