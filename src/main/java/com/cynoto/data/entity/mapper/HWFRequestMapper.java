/*
 * Parses a raw response string into an HWFResponseEntitity using one shared Gson instance and
 * passes malformed JSON back to the caller as JsonSyntaxException.
 */
package com.cynoto.data.entity.mapper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cynoto.data.entity.HWFResponseEntitity;

import java.lang.reflect.Type;

/**
 * <p>
 * 跟接口返回相关的实体转化类
 * </p>
 */
public class HWFRequestMapper {
    private static final Gson gson = new Gson();

    /**
     * 把返回的字符串解析成实体对象
     * */
    public static synchronized HWFResponseEntitity transformEntity(final String responseValue) throws JsonSyntaxException {
        try {
            // The TypeToken gives Gson the target type. A null input string makes fromJson return
            // null instead of throwing.
            Type userEntityType = new TypeToken<HWFResponseEntitity>() {
            }.getType();
            return gson.fromJson(responseValue, userEntityType);
        } catch (JsonSyntaxException jsonException) {
            throw jsonException;
        }
    }

}
