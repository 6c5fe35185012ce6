/*
 * Stores the push-notification settings from the response's "msg" array on the current user data,
 * and always returns true.
 */
package com.cynoto.domain.mapper.m;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifySettingMapper implements ApiMapper<Boolean> {

	@Override
	public Boolean transform(JSONObject response) {
		// {
		// "code": "0",
		// "msg":
		// [{"title":"小路由连接到设备时通知我","status":1,"groupid":1},{"title":"小路由断开设备时通知我","status":0,"groupid":2},{"title":"广告推送","status":1,"groupid":3}],
		// "app_time": 1415349913493
		// }
		JSONArray msgs = response.optJSONArray("msg");
		// A missing or empty array calls setPushStatusOpened instead of storing settings.
		if(msgs != null && msgs.length()>0){
			UserManager.sharedInstance().getUserData().setPushMsgStatus(msgs);
		}else {
			UserManager.sharedInstance().getUserData().setPushStatusOpened();
		}
		return Boolean.valueOf(true);

	}
}
