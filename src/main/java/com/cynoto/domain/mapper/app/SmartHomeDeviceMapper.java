/*
 * Parses the smart-home device catalog in a response's data array into SmartHomeDevice models. It
 * keeps two lists: every parsed device, cached as the support list, and only the devices marked to
 * show, cached as the add list and returned.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartHomeDeviceMapper implements ApiMapper<List<SmartHomeDevice>> {


	@Override
	public List<SmartHomeDevice> transform(JSONObject jsonObject) {
		// jsonObject must not be null, because optJSONArray is called on it without a check.
		JSONArray arrayData = jsonObject.optJSONArray("data");
        // Both lists start empty. A missing or empty array therefore returns an empty list rather
        // than null, and leaves both caches untouched.
        ArrayList<SmartHomeDevice> tmp = new ArrayList<SmartHomeDevice>();
        ArrayList<SmartHomeDevice> show = new ArrayList<SmartHomeDevice>();
		if(arrayData!=null &&arrayData.length()>0){
			for (int i=0;i<arrayData.length();i++){
                JSONObject obj = arrayData.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if(obj!=null){
                    SmartHomeDevice model = new SmartHomeDevice();
                    // The id field is stored as the device type.
                    model.setDeviceType(obj.optString("id",""));
                    model.setOperateUrl(obj.optString("operate_url",""));
                    model.setBuyUrl(obj.optString("buy_url",""));
                    model.setCompanyName(obj.optString("company_name",""));
                    model.setConfUrl(obj.optString("conf_url",""));
                    model.setLogoUrl(obj.optString("logo_url",""));
                    model.setName(obj.optString("name",""));
                    // These flags are strings, and only "1" counts as true; "0", "true" or a
                    // missing key all give false.
                    model.setUseLocalView(obj.optString("is_support_local","0").equals("1"));
                    model.setShow("1".equals(obj.optString("is_show")));
                    model.setNew("1".equals(obj.optString("is_new")));
                    if (model.isShow()){
                        show.add(model);
                    }
                    tmp.add(model);
                }
            }
            //cache
            ClientDataManager.saveSmartHomeAddList(show);
            ClientDataManager.saveSmartHomeSupportList(tmp);
        }

		return show;
	}
}
