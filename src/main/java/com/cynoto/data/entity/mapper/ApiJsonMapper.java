/*
 * Copies the fields of a parsed API response JSON object into a ClientApiResponseModel. The static
 * converter is the one that fills the model. It reads the status codes, messages, source and the
 * two nested data objects, and falls back to a default for each value that is absent.
 */
package com.cynoto.data.entity.mapper;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.ClientApiResponseModel;

import org.json.JSONObject;

/**
 * <p>
 * 接口返回结果模型转化类
 * </p>
 */
public class ApiJsonMapper implements ApiMapper<ClientApiResponseModel> {

    @Override
    public ClientApiResponseModel transform(JSONObject response) {
        return null;
    }

    /**
     * Null input gives null. Otherwise every field is set: a missing or non-numeric code or
     * app_code becomes -4, missing msg or app_msg becomes an empty string, and missing source
     * becomes "0". app_data and debug_info are null when absent or when they are not JSON objects.
     */
    public static synchronized ClientApiResponseModel transformJsonToApiModel(final JSONObject jsonObject) {
        if (jsonObject != null) {
            ClientApiResponseModel clientApiResponseModel = new ClientApiResponseModel();
            clientApiResponseModel.setCode(jsonObject.optInt(
                    "code", -4));
            clientApiResponseModel.setAppCode(jsonObject.optInt(
                    "app_code", -4));
            clientApiResponseModel.setMsg(jsonObject.optString(
                    "msg", ""));
            clientApiResponseModel.setAppMsg(jsonObject.optString(
                    "app_msg", ""));
            clientApiResponseModel.setSource(jsonObject.optString(
                    "source", "0"));
            clientApiResponseModel.setAppData(jsonObject.optJSONObject(
                    "app_data"));
            clientApiResponseModel.setDebugInfo(jsonObject.optJSONObject(
                    "debug_info"));
            return clientApiResponseModel;
        }
        return null;
    }
}
