/*
 * Reads the integer "code" of a response into a CheckUpSmsStatus, whose success flag is true only
 * for code 0.
 */
package com.cynoto.domain.mapper.user;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.user.CheckUpSmsStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpSmsStatusMapper implements ApiMapper<CheckUpSmsStatus> {

	@Override
	public CheckUpSmsStatus transform(JSONObject response) {
		CheckUpSmsStatus upSmsNumber = null;
		try {
			upSmsNumber = new CheckUpSmsStatus();
			// If "code" is missing or not numeric, getInt throws, the exception is swallowed, and
			// the object is returned without setSuccess being called.
			int code = response.getInt("code");
			upSmsNumber.setSuccess(code == 0);
		} catch (JSONException e) {
		}
		return upSmsNumber;
	}

}
