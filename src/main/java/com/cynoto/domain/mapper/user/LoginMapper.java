/*
 * Maps a whole JSON response onto a UserLoginEntity by turning it back into text and passing that
 * to TransformTool.transformStringToModel; a null response gives null.
 */
package com.cynoto.domain.mapper.user;

import com.cynoto.domain.entity.UserLoginEntity;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.mapper.TransformTool;

import org.json.JSONObject;

public class LoginMapper implements ApiMapper<UserLoginEntity> {

	@Override
	public UserLoginEntity transform(JSONObject data) {
		UserLoginEntity bean = null;
		if (data != null){
			String json = data.toString();
			bean = TransformTool.transformStringToModel(UserLoginEntity.class, json);
		}

		return bean;
	}
}
