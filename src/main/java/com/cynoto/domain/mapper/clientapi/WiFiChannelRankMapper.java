/*
 * Writes the "rank" numbers under "app_data", by position, into the channel levels of a new
 * WiFiChannel for the band chosen at construction. A missing or empty "rank" leaves the levels at
 * their defaults.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.tools.WiFiChannel;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * {
 *  "app_data":{
 *        "rank":[2.5,5.0,1.5,3.0]
 *  }
 * }
 */
public class WiFiChannelRankMapper implements ApiMapper<WiFiChannel> {

    private boolean isWiFi5G;

    public WiFiChannelRankMapper(boolean isWiFi5G) {
        this.isWiFi5G = isWiFi5G;
    }

    @Override
    public WiFiChannel transform(JSONObject response) {
        WiFiChannel wifiChannel = new WiFiChannel(isWiFi5G);
        if (null != response && null != response.optJSONObject("app_data")
                && null != response.optJSONObject("app_data").optJSONArray("rank")
                && response.optJSONObject("app_data").optJSONArray("rank").length() != 0) {
            JSONArray array = response.optJSONObject("app_data").optJSONArray("rank");
            for (int i = 0; i < array.length(); i++) {
                // With the sample [2.5,5.0,1.5,3.0], levels 0 to 3 become 2.5, 5.0, 1.5 and 3.0.
                // An element that is not a number is read by optDouble as NaN.
                wifiChannel.getChannelLevels().get(i).setLevel(array.optDouble(i));
            }
        }
        return wifiChannel;
    }
}
