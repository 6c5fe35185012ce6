package com.cynoto.domain.mapper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mapper for a batched router call: the reply lists one result a method under app_data.results, in
 * the order of the calls. onParser gets the method and the data of each result that has data; the
 * value of the last call is the result.
 */
public abstract class BaseMultiOpenApiMapper<T> implements ApiMapper<T> {

    public abstract T onParser(String method, JSONObject data);

    @Override
    public T transform(JSONObject response) {
        T result = null;
        JSONObject appData = response == null ? null : response.optJSONObject("app_data");
        JSONArray results = appData == null ? null : appData.optJSONArray("results");
        if (results != null) {
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.optJSONObject(i);
                JSONObject itemResult = item == null ? null : item.optJSONObject("result");
                JSONObject data = itemResult == null ? null : itemResult.optJSONObject("data");
                if (data != null) {
                    result = onParser(item.optString("method"), data);
                }
            }
        }
        return result;
    }
}
