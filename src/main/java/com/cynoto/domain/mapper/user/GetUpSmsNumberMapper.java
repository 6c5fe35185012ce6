/*
 * Copies the "data" string of a response into a new UpSmsNumber and returns it.
 */
package com.cynoto.domain.mapper.user;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.user.UpSmsNumber;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUpSmsNumberMapper implements ApiMapper<UpSmsNumber> {

	@Override
	public UpSmsNumber transform(JSONObject response) {
		UpSmsNumber upSmsNumber = null;
		try {
			upSmsNumber = new UpSmsNumber();
			// getString throws when "data" is absent; the exception is caught, so the object is
			// still returned but setSmsNumber never runs.
			String data = response.getString("data");
			upSmsNumber.setSmsNumber(data);
		} catch (JSONException e) {
		}
		return upSmsNumber;
	}

}
