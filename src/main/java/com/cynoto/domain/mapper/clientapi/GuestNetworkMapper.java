/*
 * Builds a GuestNetwork from the "app_data" object of a router reply and stamps it with the rid
 * given at construction. A null reply, or a reply without "app_data", still yields a fresh
 * GuestNetwork with no fields set, so callers never receive null.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.GuestNetwork;

import org.json.JSONObject;

public class GuestNetworkMapper implements ApiMapper<GuestNetwork> {
    /**
     * Router id copied into every mapped GuestNetwork; it is never read from the reply itself.
     */
    private String rid;


    public GuestNetworkMapper(String rid) {
        this.rid = rid;
    }


    @Override
    public GuestNetwork transform(JSONObject response) {
        GuestNetwork guestNetwork = new GuestNetwork();
        if (null != response) {
            JSONObject appData = response.optJSONObject("app_data");
            if (null != appData) {

                // Each field falls back to a fixed default when its key is missing. The integer
                // flags "work", "show" and "allow_link" become true only when they are exactly 1,
                // so 0, 2 or an absent key all read as false. "stop_timeout" defaults to -1 and
                // "hide_timeout" to 2.
                guestNetwork.setRid(rid)
                        .setSsid(appData.optString("ssid", "CynoTo_Guest_xxx"))
                        .setPassword(appData.optString("key", ""))
                        .setEncryption(appData.optString("encryption", "none"))
                        .setRunning(appData.optInt("work", 0) == 1)
                        .setShowing(appData.optInt("show", 0) == 1)
                        .setStartTime(appData.optLong("start_time", 0))
                        .setStopTime(appData.optLong("stop_time", 0))
                        .setShowTime(appData.optLong("show_time", 0))
                        .setHideTime(appData.optLong("hide_time", 0))
                        .setSysTime(appData.optLong("systime", 0))
                        .setStopTimeout(appData.optInt("stop_timeout", -1))
                        .setHideTimeout(appData.optInt("hide_timeout", 2))
                        .setMaxConnectedDevices(appData.optInt("max_online_wifi_24g", 32))
                        .setHasConnectedDevices(appData.optInt("online_count_wifi_24g", 0))
                        .setCanLink(appData.optInt("allow_link", 0) == 1);
            }

        }
        return guestNetwork;
    }

}
