/*
 * Maps a JSON response to ClientApiAction by turning it back into a string and parsing it with
 * TransformTool's shared Gson instance.
 */
package com.cynoto.domain.mapper;

import com.cynoto.domain.model.request.ClientApiAction;

import org.json.JSONObject;

public class DefaultClientApiMapper implements ApiMapper<ClientApiAction> {

    @Override
    public ClientApiAction transform(JSONObject trans_data) {
        return TransformTool.transformClientResponseModel(trans_data.toString());
    }
}
