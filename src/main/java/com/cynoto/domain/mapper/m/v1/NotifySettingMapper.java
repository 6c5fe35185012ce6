/*
 * Stores push notification settings on the shared user data held by UserManager, then reports
 * true.
 */
package com.cynoto.domain.mapper.m.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifySettingMapper implements ApiMapper<Boolean> {

	@Override
	public Boolean transform(JSONObject response) {
		JSONArray msgs = response.optJSONArray("trans_data");
		// A non-empty trans_data array is stored as the per-message push status; otherwise push
		// status is marked opened.
		if ((msgs != null) && (msgs.length() > 0)) {
			UserManager.sharedInstance().getUserData().setPushMsgStatus(msgs);
		} else {
			UserManager.sharedInstance().getUserData().setPushStatusOpened();
		}
		return true;
	}

}
