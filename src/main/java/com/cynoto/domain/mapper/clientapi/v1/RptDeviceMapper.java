/*
 * Scans a batched response for "device.sta.list" results and reports whether any listed device's
 * "type" string is accepted by DeviceModel.isRptByConnType. transform walks app_data.results,
 * matches each entry's method name, checks its result code, then tests each device in data.list.
 * It returns false for a null response, missing app_data or results, or when no device matches.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.DeviceModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tells whether any device in the station list is connected as a repeater.
 */
public class RptDeviceMapper implements ApiMapper<Boolean> {

    @Override
    public Boolean transform(JSONObject response) {
        boolean result = false;
        if (response != null && response.optJSONObject("app_data") != null) {
            JSONObject app_data = response.optJSONObject("app_data");
            JSONArray results = app_data.optJSONArray("results");
            if (results == null) {
                return result;
            }
            for (int i = 0; i < results.length(); i++) {
                JSONObject object = results.optJSONObject(i);
                if (object != null) {
                    String method = object.optString("method");
                    if ("device.sta.list".equals(method)) {
                        JSONObject resultobj = object.optJSONObject("result");
                        if (resultobj == null) {
                            continue;
                        }
                        String code = resultobj.optString("code", "");
                        // Only a result code of exactly "0" is read; any other or missing code
                        // skips this entry and leaves the answer unchanged.
                        if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                            JSONObject data = resultobj.optJSONObject("data");
                            if (data == null || data.length() <= 0) {
                                continue;
                            }
                            JSONArray list = data.optJSONArray("list");

                            if (list == null || list.length() <= 0) {
                                continue;
                            }
                            for (int j = 0; j < list.length(); j++) {
                                JSONObject deviceObj = list.optJSONObject(j);
                                if (deviceObj == null || deviceObj.length() <= 0) {
                                    continue;
                                }
                                String conn_type = deviceObj.optString("type", "");

                                if (DeviceModel.isRptByConnType(conn_type)) {
                                    result = true;
                                    // This leaves only the device loop, and the outer loop over
                                    // results keeps running, but result can never go back to
                                    // false. For example, with two sta.list entries where the
                                    // first holds a matching device, result becomes true and the
                                    // second entry is still scanned.
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        }
        return result;
    }
}
