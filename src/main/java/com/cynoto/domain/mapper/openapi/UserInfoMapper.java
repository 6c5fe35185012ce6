/*
 * Builds a User from the "data.profile" and "data.modifiable.username" objects. A non-null
 * response always yields a User, which is left empty when data is missing.
 */
package com.cynoto.domain.mapper.openapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.user.User;

import org.json.JSONObject;

/**
 * 
 * @description 将返回信息转换成用户信息
 */
public class UserInfoMapper implements ApiMapper<User>{

	@Override
	public User transform(JSONObject response) {
		User user = null;
		if(response != null){
			user = new User();
			try {
				JSONObject data = response.optJSONObject("data");

				if(data != null) {
					JSONObject profile = data.optJSONObject("profile");
					// The avatar URL is the "b" entry of the avatars object. If profile, avatars,
					// modifiable or username is absent, the exception is caught below and the User
					// keeps only the fields set before that point.
					String avatarUrl = profile.optJSONObject("avatars").optString("b");
					String userName = profile.optString("username", "N/A");
					String uid = profile.optString("uid");
					String email = profile.optString("email", "");
					String mobile = profile.optString("mobile", "");
					int gender = profile.optInt("sex", 1);

					user.setAvatarUrl(avatarUrl);
					user.setUid(uid);
					user.setUserName(userName);
					user.setEmail(email);
					user.setMobile(mobile);
					user.setGender(gender);

					JSONObject modifiable = data.optJSONObject("modifiable");	// 用户是否可以修改用户名，'is_rename_code' 为 0 时可以修改
					JSONObject username = modifiable.optJSONObject("username");
					int is_rename_code = username.optInt("is_rename_code", -1);
					String is_rename_msg = username.optString("is_rename_msg");
					// Renaming is allowed only when is_rename_code is 0; an absent code reads as
					// -1, so renaming is not allowed.
					user.setCanResetUsername(is_rename_code == 0);
					user.setRenameMsg(is_rename_msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return user;
	}
}
