/*
 * Builds one SpeedUpStatus per object in "app_data.list", in array order, and skips entries that
 * are not JSON objects. The result is an empty list, never null, when the reply, "app_data" or the
 * list is missing.
 */
package com.cynoto.domain.mapper.clientapi;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.tools.SpeedUpStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeedUpListMapper implements ApiMapper<List<SpeedUpStatus>> {
    @Override
    public List<SpeedUpStatus> transform(JSONObject response) {
        List<SpeedUpStatus> speedUpList = new ArrayList<SpeedUpStatus>();

        if (null != response && null != response.optJSONObject("app_data") && null != response.optJSONObject("app_data").optJSONArray("list")) {
            JSONArray array = response.optJSONObject("app_data").optJSONArray("list");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (null != object) {

                    SpeedUpStatus speedUpStatus = new SpeedUpStatus();

                    // A device counts as sped up only when "status" is 1. Its MAC is read from
                    // "item_id", and both time values default to 0.
                    speedUpStatus.setIsSpeedUping(object.optInt("status", 0) == 1)
                            .setMac(object.optString("item_id", ""))
                            .setName(object.optString("name", ""))
                            .setIcon(object.optString("icon", ""))
                            .setIsRpt(object.optBoolean("rpt", false))
                            .setTimeTotal(object.optLong("time_total", 0))
                            .setTimeOver(object.optLong("time_over", 0));
                    // A missing or empty name is replaced by the result of
                    // ConnDeviceModel.getMacName, which receives the MAC and the "rpt" flag that
                    // were just read from this entry.
                    String deviceName = speedUpStatus.getName();
                    if (TextUtils.isEmpty(deviceName)) {
                        deviceName = ConnDeviceModel.getMacName(speedUpStatus.getMac(), speedUpStatus.isRpt());
                        speedUpStatus.setName(deviceName);
                    }
                    speedUpList.add(speedUpStatus);
                }
            }

        }

        return speedUpList;
    }
}
