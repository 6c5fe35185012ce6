/*
 * Fills a StarConfig from "app_data": the LED state, ROM version and uptime come from the top
 * level, the SSID from "wifi_24g", and the bridged network's SSID and status from
 * "wifi_24g_bridge". The method returns null when the reply or "app_data" is missing, and leaves
 * the Wi-Fi names and status at their defaults when their nested objects are absent.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.StarConfig;

import org.json.JSONObject;

public class StarConfigMapper implements ApiMapper<StarConfig> {
    private String rid;

    public StarConfigMapper(String rid) {
        this.rid = rid;
    }

    @Override
    public StarConfig transform(JSONObject response) {
        StarConfig status = null;
        if (null != response) {
            JSONObject appData = response.optJSONObject("app_data");
            if (null != appData) {
                status = new StarConfig();
                status.setRid(rid);
                // The LED counts as on only when "led_status" is 1; a missing key reads as 0, and
                // a missing "rom_version" reads as an empty string.
                status.setLedOpen(appData.optInt("led_status") == 1);
                status.setRomVersion(appData.optString("rom_version"));
                status.setUpTime(appData.optInt("uptime",0));
                JSONObject wifi_24g = appData.optJSONObject("wifi_24g");
                if (null != wifi_24g) {
                    status.setStarWiFiName(wifi_24g.optString("ssid"));
                }
                JSONObject bridgeStatus24g = appData.optJSONObject("wifi_24g_bridge");
                if (null != bridgeStatus24g) {
                    status.setSuperRotuerWiFiName(bridgeStatus24g.optString("ssid"));
                    // Bridge status falls back to -1 when the key is absent inside
                    // "wifi_24g_bridge".
                    status.setBridgeStatus(bridgeStatus24g.optInt("status", -1));
                }
            }


        }
        return status;
    }

}
