/*
 * Maps a JSON response to ApiAction by turning it back into text for TransformTool's Gson parsing.
 */
package com.cynoto.domain.mapper;

import com.cynoto.domain.model.request.ApiAction;

import org.json.JSONObject;

public class DefaultApiMapper implements ApiMapper<ApiAction> {

    @Override
    public ApiAction transform(JSONObject trans_data) {
        return TransformTool.transformResponseModel(trans_data.toString());
    }
}
