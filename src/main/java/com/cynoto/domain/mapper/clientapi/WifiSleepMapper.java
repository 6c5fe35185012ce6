/*
 * Maps the Wi-Fi sleep schedules in "app_data" into a list: a 2.4G entry always comes first,
 * followed by a 5G entry only when "wifi_5g" reports a status. The list is saved through
 * ClientDataManager.saveWiFiSleepTime before it is returned. A null reply or a missing "app_data"
 * returns null and saves nothing.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.tools.WifiSleep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WifiSleepMapper implements ApiMapper<List<WifiSleep>> {
    private String rid;

    public WifiSleepMapper(String rid) {
        this.rid = rid;
    }

    @Override
    public List<WifiSleep> transform(JSONObject response) {
        List<WifiSleep> sleeps = null;
        if (null != response) {
            JSONObject appData = response.optJSONObject("app_data");
            if (null != appData) {
                sleeps = new ArrayList<WifiSleep>();
                JSONObject wifi_5g = appData.optJSONObject("wifi_5g");

                JSONObject wifi_24g_sleep = appData.optJSONObject("wifi_24g_sleep");
                JSONObject wifi_5g_sleep = appData.optJSONObject("wifi_5g_sleep");
                WifiSleep wifiSleep24g = new WifiSleep();
                wifiSleep24g.setWifiType(WiFiType.W2P4G.getValue());
                wifiSleep24g.setEnable(wifi_24g_sleep.optInt("status", 0) == 1);
                wifiSleep24g.setOnlyWeekDay(wifi_24g_sleep.optInt("weekday_active", 0) == 1);
                // Missing keys give a disabled schedule that goes down at 23:00 and comes up at
                // 07:00, with weekday-only off.
                wifiSleep24g.setDownHour(wifi_24g_sleep.optInt("down_hour", 23));
                wifiSleep24g.setDownMinute(wifi_24g_sleep.optInt("down_min", 0));
                wifiSleep24g.setUpHour(wifi_24g_sleep.optInt("up_hour", 7));
                wifiSleep24g.setUpMinute(wifi_24g_sleep.optInt("up_min", 0));

                sleeps.add(wifiSleep24g);
                // a 5G status present means the router has 5G
                if (null != wifi_5g && wifi_5g.optInt("status", -1) != -1) {
                    WifiSleep wifiSleep = new WifiSleep();
                    wifiSleep.setWifiType(WiFiType.W5G.getValue());
                    wifiSleep.setEnable(wifi_5g_sleep.optInt("status", 0) == 1);
                    wifiSleep.setOnlyWeekDay(wifi_5g_sleep.optInt("weekday_active", 0) == 1);
                    wifiSleep.setDownHour(wifi_5g_sleep.optInt("down_hour", 23));
                    wifiSleep.setDownMinute(wifi_5g_sleep.optInt("down_min", 0));
                    wifiSleep.setUpHour(wifi_5g_sleep.optInt("up_hour", 7));
                    wifiSleep.setUpMinute(wifi_5g_sleep.optInt("up_min", 0));
                    // The "merge_2p4g" flag is read only from the 5G sleep data but is written to
                    // both entries. When no 5G entry is built, the merged flag of the 2.4G entry
                    // keeps its default.
                    boolean merged=wifi_5g_sleep.optInt("merge_2p4g", 0) == 1;
                    wifiSleep.setMerged(merged);
                    wifiSleep24g.setMerged(merged);
                    sleeps.add(wifiSleep);
                }
                // Runs after both entries are built, and receives the same list object that the
                // method returns.
                ClientDataManager.saveWiFiSleepTime(sleeps);
            }

        }
        return sleeps;
    }

}
