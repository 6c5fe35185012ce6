/*
 * Reads the upload token as the string under "trans_data". A null response yields null.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

public class GetQiniuUploadTokenMapper implements ApiMapper<String> {


    @Override
    public String transform(JSONObject trans_data) {
        String qiniuUploadToken = null;
        if (trans_data != null) {
            // optString gives an empty string when the key is absent.
            qiniuUploadToken = trans_data.optString("trans_data");
        }
        return qiniuUploadToken;
    }
    
}
