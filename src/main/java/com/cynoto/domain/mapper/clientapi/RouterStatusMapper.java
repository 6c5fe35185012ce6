/*
 * Scans a batched reply whose "app_data.results" array holds one entry per called method, and
 * merges two of those entries into one RouterInfo. "apps.mobile.router_status" fills the model,
 * place, LED, version, WAN, backup and uptime fields, and "system.os.get_remote_script" sets the
 * remote-debug flag. Whichever matching entry comes first creates the RouterInfo, so the two may
 * appear in any order. After the scan, the result is passed to ClientDataManager.saveRouterInfo
 * and then returned.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.RouterInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouterStatusMapper implements ApiMapper<RouterInfo> {
    /**
     * Router id that is written into the RouterInfo only when the router_status entry has data.
     */
    private String rid;


    public RouterStatusMapper(String rid) {
        this.rid = rid;
    }


    @Override
    public RouterInfo transform(JSONObject response) {
        RouterInfo status = null;
        if (null != response) {
            JSONObject appData = response.optJSONObject("app_data");
            // Without a "results" array, nothing is saved and null is returned.
            JSONArray results = null != appData ? appData.optJSONArray("results") : null;
            if (null != results) {
                for (int i = 0; i < results.length(); i++) {
                    JSONObject object = results.optJSONObject(i);
                    if (null != object) {
                        String method = object.optString("method");
                        JSONObject result = object.optJSONObject("result");
                        if ("apps.mobile.router_status".equals(method)) {
                            // isNull is true both for a missing "data" key and for a JSON null, so
                            // either case skips this entry.
                            if (null != result && !result.isNull("data")) {
                                JSONObject data = result.optJSONObject("data");
                                if (null == status) {
                                    status = new RouterInfo();
                                }

                                status.setRid(rid);
                                status.setDeviceModel(data.optString("device_model", ""));
                                status.setPlace(data.optString("place", ""));
                                status.setLedStatus(data.optInt("led_status", 0) == 1);
                                status.setRomVersion(data.optString("rom_version", ""));
                                status.setWanType(data.optString("wan_type", ""));
                                status.setWanTypeDes(data.optString("wan_type_title", ""));
                                status.setUvFromUp(data.optInt("uv_from_up", 0));
                                status.setLastBackupTime(data.optString("backup_date", ""));
                                status.setUpTime(data.optLong("uptime", 0L));

                            }
                        } else if ("system.os.get_remote_script".equals(method)) {
                            if (null != result && !result.isNull("data")) {
                                if (null == status) {
                                    status = new RouterInfo();
                                }
                                JSONObject data = result.optJSONObject("data");
                                if (null != data) {
                                    // Remote debug is on only when "status" equals 1; a missing
                                    // status reads as 0, which means off.
                                    int stat = data.optInt("status", 0);
                                    status.setRemoteDebug(stat == 1);
                                }
                            }
                        }

                    }
                }
                // Runs once per reply after the loop. It also runs when no entry matched, in which
                // case null is passed to saveRouterInfo.
                ClientDataManager.saveRouterInfo(status);
            }
        }
        return status;
    }

}
