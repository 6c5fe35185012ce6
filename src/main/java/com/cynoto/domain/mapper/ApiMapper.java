/*
 * Contract for turning a parsed JSON response object into a typed result.
 */
package com.cynoto.domain.mapper;

import org.json.JSONObject;

public interface ApiMapper<T> {
    T transform(JSONObject trans_data);
}
