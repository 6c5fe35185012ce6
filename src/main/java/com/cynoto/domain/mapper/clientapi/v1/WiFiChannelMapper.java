/*
 * Builds a WiFiChannel for one band from several method results. wireless.get_device_info creates
 * a new object on each call, so it must be parsed before wan.get_status and
 * wireless.get_channel_rank, which write into the current instance.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.BaseMultiOpenApiMapper;
import com.cynoto.domain.model.router.WanType;
import com.cynoto.domain.model.tools.WiFiChannel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信道列表信息接口
 */
public class WiFiChannelMapper extends BaseMultiOpenApiMapper<WiFiChannel> {
    private boolean isWiFi5G;
    WiFiChannel wifiChannel;

    public WiFiChannelMapper(boolean isWiFi5G) {
        this.isWiFi5G = isWiFi5G;
    }

    @Override
    public WiFiChannel onParser(String method, JSONObject data) {
        if ("wireless.get_device_info".equals(method)) {
            wifiChannel = new WiFiChannel(isWiFi5G);
            JSONObject wifiDevice = data.optJSONObject("wifi_device");

            JSONObject wifiRadio = null;
            if (isWiFi5G) {
                wifiRadio = wifiDevice.optJSONObject("radio1");
            } else {
                wifiRadio = wifiDevice.optJSONObject("radio0");
            }
            if (wifiRadio != null) {
                // A configured channel of 0 means auto assignment; the channel actually in use
                // comes from channel_autoreal either way.
                wifiChannel.setIsChannelAutoAssigned(wifiRadio.optInt("channel") == 0);
                wifiChannel.setChannel(wifiRadio.optInt("channel_autoreal"));
            }
        } else if ("wan.get_status".equals(method)) {
            String wanType = data.optString("wan_type", "");
            // Bridge is set only when wan_type equals the WanType.WISP value; a missing type reads
            // as empty and gives false.
            wifiChannel.setIsBridge(WanType.WISP.getValue().equals(wanType));
        } else if ("wireless.get_channel_rank".equals(method)) {
            JSONArray ranks = data.optJSONArray("rank");
            if (ranks != null && ranks.length() != 0) {
                for (int i = 0; i < ranks.length(); i++) {
                    // Rank i is written to the i-th channel level, so the rank array must not be
                    // longer than getChannelLevels().
                    wifiChannel.getChannelLevels().get(i).setLevel(ranks.optDouble(i));
                }
            }
        }

        return wifiChannel;
    }
}
