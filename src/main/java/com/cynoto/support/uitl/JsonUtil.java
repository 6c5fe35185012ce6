/*
 * Wraps a map in an org.json JSONObject, returning null for a null or empty map.
 */
package com.cynoto.support.uitl;

import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {
    public static JSONObject map2Json(Map<?, ?> map) {
        JSONObject obj = null;
        if (map != null && map.size() > 0) {
            obj = new JSONObject(map);
        }
        return obj;
    }

}
