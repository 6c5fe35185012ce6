/*
 * Mapper that ignores its response argument and always yields false.
 */
package com.cynoto.domain.mapper;

import org.json.JSONObject;

public class DefaultBooleanMapper implements ApiMapper<Boolean> {
    @Override
    public Boolean transform(JSONObject response) {
        return false;
    }
}
