/*
 * Turns the "rules" array of one device into FamilyControlRule objects. Each rule is stamped with
 * the rid and device MAC from the constructor, not from the response, and carries its id, an
 * enabled flag, weekdays and one time window. It returns an empty list, never null, when any level
 * is missing.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceFamilyControlRuleMapper implements ApiMapper<List<FamilyControlRule>> {
    private String rid;

    private String deviceMac;

    /**
     * Kept private so that every rule built here carries a rid and a device MAC.
     */
    private DeviceFamilyControlRuleMapper() {
    }

    public DeviceFamilyControlRuleMapper(String rid, String deviceMac) {
        this.rid = rid;
        this.deviceMac = deviceMac;
    }

    @Override
    public List<FamilyControlRule> transform(JSONObject jso) {
        List<FamilyControlRule> dataList = new ArrayList<FamilyControlRule>();
        if (jso != null && jso.optJSONObject("app_data") != null && jso.optJSONObject("app_data").optJSONArray("rules") != null) {
            JSONArray ja = jso.optJSONObject("app_data").optJSONArray("rules");
            JSONObject jo = null;
            for (int i = 0; i < ja.length(); i++) {
                jo = ja.optJSONObject(i);
                if (jo == null) {
                    continue;
                }
                // A "disabled" value of 0, or a missing one, means running, and any other value
                // such as 1 means stopped. The weekday text is turned into enums by
                // FamilyControlRuleModel.
                FamilyControlRule entity = new FamilyControlRule().setRid(rid).setDeviceMac(deviceMac).setRuleId(jo.optString("id")).setRunning(jo.optInt("disabled", 0) == 0).setWeekdayEnumList(FamilyControlRuleModel.exchangeStr2WeekdayEnumList(jo.optString("weekday")));

                // Only the first HMS entry is read, so later time windows are ignored. Without HMS
                // the start and stop times keep the entity's defaults.
                JSONArray jsonArray = jo.optJSONArray("HMS");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject hms = jsonArray.optJSONObject(0);
                    entity.setStartTime(hms.optString("timestart")).setStopTime(hms.optString("timestop"));
                }
                dataList.add(entity);
            }
        }
        return dataList;
    }
}
