/*
 * Parses the smart home device catalogue from "trans_data" into two lists. Every parsed device
 * goes into the support list, while only those flagged "is_show" go into the add list. Both lists
 * are saved, and the add list is returned.
 */
package com.cynoto.domain.mapper.app.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartHomeDeviceMapper implements ApiMapper<List<SmartHomeDevice>> {

	@Override
	public List<SmartHomeDevice> transform(JSONObject response) {
		JSONArray arrayData = response.optJSONArray("trans_data");
		ArrayList<SmartHomeDevice> tmp = new ArrayList<SmartHomeDevice>();
		ArrayList<SmartHomeDevice> show = new ArrayList<SmartHomeDevice>();
		// Both saves happen only when the array has entries; otherwise nothing is saved and an
		// empty list is returned.
		if (null != arrayData && arrayData.length() > 0) {
			for (int i = 0; i < arrayData.length(); i++) {
				JSONObject obj = arrayData.optJSONObject(i);
				if (null != obj) {
					SmartHomeDevice model = new SmartHomeDevice();
					model.setDeviceType(obj.optString("id", ""));
					model.setOperateUrl(obj.optString("operate_url", ""));
					model.setBuyUrl(obj.optString("buy_url", ""));
					model.setCompanyName(obj.optString("company_name", ""));
					model.setConfUrl(obj.optString("conf_url", ""));
					model.setLogoUrl(obj.optString("logo_url", ""));
					model.setName(obj.optString("name", ""));
					// These flags are true only for the string "1"; for example, a missing
					// "is_support_local" defaults to "0" and gives false.
					model.setUseLocalView(obj.optString("is_support_local", "0").equals("1") ? true : false);
					model.setShow("1".equals(obj.optString("is_show")));
					model.setNew("1".equals(obj.optString("is_new")));
					if (model.isShow()){
						show.add(model);
					}
					// Every device goes into tmp, so shown devices appear in both saved lists.
					tmp.add(model);
				}
			}
			ClientDataManager.saveSmartHomeAddList(show);
			ClientDataManager.saveSmartHomeSupportList(tmp);
		}
		return show;
	}

}
