/*
 * Reads the channel settings for one band, chosen by the constructor flag, into a WiFiChannel. A
 * "channel" of 0, or a missing one, marks the channel as auto-assigned.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.WiFiChannel;

import org.json.JSONObject;

public class WiFiChannelMapper implements ApiMapper<WiFiChannel> {
    private boolean isWiFi5G;

    public WiFiChannelMapper(boolean isWiFi5G) {
        this.isWiFi5G = isWiFi5G;
    }

    @Override
    public WiFiChannel transform(JSONObject response) {
        WiFiChannel wifiChannel = new WiFiChannel(isWiFi5G);

        if(null!=response&&null!=response.optJSONObject("app_data")){
            JSONObject object=response.optJSONObject("app_data");
            wifiChannel.setIsBridge(object.optInt("is_bridge")==1)
                    .setIsChannelAutoAssigned(object.optInt("channel", 0)==0);
            // auto-assigned or bridged: take the channel actually in use
            if(wifiChannel.isChannelAutoAssigned()||wifiChannel.isBridge()){
                // Example: a "channel" of 0 with a "channel_autoreal" of 6 yields channel 6 with
                // the auto flag set. Either key falls back to channel 1 when it is absent.
                wifiChannel.setChannel(object.optInt("channel_autoreal", 1));
            }else{
                wifiChannel.setChannel(object.optInt("channel", 1));
            }

        }
        return wifiChannel;
    }
}
