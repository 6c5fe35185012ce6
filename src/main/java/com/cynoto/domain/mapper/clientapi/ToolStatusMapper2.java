/*
 * Condenses several tool states from "app_data" into one ToolStatusTag: whether a speed-up is
 * active and for which device MAC, whether the guest network is running, and whether any Wi-Fi
 * sleep timer is on. A null reply or a missing "app_data" leaves the tag at its defaults.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.ToolStatusTag;

import org.json.JSONObject;

public class ToolStatusMapper2 implements ApiMapper<ToolStatusTag> {
    @Override
    public ToolStatusTag transform(JSONObject response) {

        ToolStatusTag statusTag = new ToolStatusTag();
        if(null!=response&&null!=response.optJSONObject("app_data")) {
            JSONObject obj=response.optJSONObject("app_data");
            // Speed-up counts as running whenever "speedup_time_over" is above 0; a missing value
            // reads as 0, which means not running.
            boolean isSpeedUpRunning = obj.optLong("speedup_time_over", 0) > 0;
            String speedUpDeviceMac=obj.optString("speedup_device","");
            // Each of these flags stays false unless its nested object exists and its value is
            // exactly 1.
            boolean isWiFi24gTimerRunning = false;
            boolean isWiFi5gTimerRunning = false;
            boolean isGuestNetworkRunning = false;
            JSONObject wifi24g=obj.optJSONObject("wifi_24g");
            if(null!=wifi24g){
                JSONObject sleepSetting = wifi24g.optJSONObject("sleep_info");
                if(null!=sleepSetting){
                    isWiFi24gTimerRunning=sleepSetting.optInt("status",0)==1;
                }
            }

            JSONObject wifi5g=obj.optJSONObject("wifi_5g");
            if(null!=wifi5g){
                JSONObject sleepSetting = wifi5g.optJSONObject("sleep_info");
                if(null!=sleepSetting){
                    isWiFi5gTimerRunning=sleepSetting.optInt("status",0)==1;
                }
            }

            JSONObject guest=obj.optJSONObject("guest_status");
            if(null!=guest){
                isGuestNetworkRunning=guest.optInt("work",0)==1;
            }

            // The two band timers are combined, so a timer on 2.4G, on 5G or on both sets the
            // single Wi-Fi timer flag to true.
            statusTag.setSpeedUpRunning(isSpeedUpRunning)
                    .setSpeedUpDeviceMac(speedUpDeviceMac)
                    .setGuestNetworkRunning(isGuestNetworkRunning)
                    .setWiFiTimerRunning(isWiFi24gTimerRunning||isWiFi5gTimerRunning);
        }
        return statusTag;
    }
}
