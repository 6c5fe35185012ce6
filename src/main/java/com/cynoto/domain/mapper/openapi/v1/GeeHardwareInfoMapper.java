/*
 * Turns a JSON response into a GeeHardwareInfo built from its "trans_data" object, tagging it with
 * the device model given at construction. The result is then handed to
 * ClientDataManager.saveHardwareInfo. Only the model string is kept between calls, and every other
 * field is read fresh from each response.
 */
package com.cynoto.domain.mapper.openapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.GeeHardwareInfo;

import org.json.JSONObject;

@Deprecated
public class GeeHardwareInfoMapper implements ApiMapper<GeeHardwareInfo> {

	private String deviceModel;

	public GeeHardwareInfoMapper(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	@Override
	public GeeHardwareInfo transform(JSONObject response) {

		GeeHardwareInfo hardwareInfo = null;
		if (response != null) {

			JSONObject object = response.optJSONObject("trans_data");

			if (object != null) {

				String name = object.optString("name", "");
				// An object is built only when "name" is non-empty; otherwise hardwareInfo stays
				// null.
				if (!TextUtils.isEmpty(name)) {
					hardwareInfo = new GeeHardwareInfo();
					hardwareInfo.setDeviceModel(deviceModel);
					hardwareInfo.setMemory(object.optString("memory", ""));
					hardwareInfo.setFlashMemory(object.optString(
							"flashmemory", ""));
					hardwareInfo.setMemoryType(object.optString("memorytype",
							""));
					hardwareInfo.setClockSpeed(object
							.optString("clockspeed", ""));
					hardwareInfo.setName(name);
				}

				// Runs whenever "trans_data" exists, even if no object was built, so null can be
				// passed to saveHardwareInfo.
				ClientDataManager.saveHardwareInfo(hardwareInfo);
			}

		}

		return hardwareInfo;
	}
}
