/*
 * Maps a login response to a UserLoginEntity by handing the JSON text of trans_data to
 * TransformTool.transformStringToModel. It returns null when the response is null or when
 * trans_data is missing or has no keys.
 */
package com.cynoto.domain.mapper.user.v1;

import com.cynoto.domain.entity.UserLoginEntity;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.mapper.TransformTool;

import org.json.JSONObject;

/**
 * <h3> description 功能说明: 登录数据转化</h3>
 */
public class LoginMapper implements ApiMapper<UserLoginEntity> {

    @Override
    public UserLoginEntity transform(JSONObject response) {

        if(response != null) {
            JSONObject trans_data = response.optJSONObject("trans_data");
            if(trans_data != null && trans_data.length() > 0) {
                return TransformTool.transformStringToModel(UserLoginEntity.class,trans_data.toString());
            }
        }

        return null;
    }


}
