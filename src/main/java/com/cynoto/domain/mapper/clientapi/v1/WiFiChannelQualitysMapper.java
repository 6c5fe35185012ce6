/*
 * Collects channel number and quality pairs from a channel quality response into a list. With
 * bandCount above 1 the response carries one chlist per sub-result under app_data.results, while a
 * single band carries chlist directly in app_data. The list is created once in the constructor and
 * appended to by every transform call, so reusing an instance also returns earlier channels.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RouterWifiChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小应用信道质量信息接口
 */
public class WiFiChannelQualitysMapper implements ApiMapper<List<RouterWifiChannel>> {

    private int bandCount;
    private List<RouterWifiChannel> channels;

    public WiFiChannelQualitysMapper(int bandCount) {
        this.bandCount = bandCount;
        // The same list instance is returned on every path, including null or failed responses, so
        // callers never receive null.
        channels = new ArrayList<RouterWifiChannel>();
    }

    @Override
    public List<RouterWifiChannel> transform(JSONObject response) {
        if (null == response) {
            return channels;
        }

        String code = response.optString("code");
        String appCode = response.optString("app_code");
        // Both the top-level code and app_code must be the string 0, otherwise nothing is parsed.
        if (!"0".equals(code) || !"0".equals(appCode)) {
            return channels;
        }

        if (bandCount > 1) { //2.4g/5g
            JSONObject appData = response.optJSONObject("app_data");
            if (appData != null) {
                JSONArray results = appData.optJSONArray("results");
                if (results != null) {
                    for (int i = 0; i < results.length(); i++) {
                        try {
                            JSONObject result = (JSONObject) results.get(i);
                            if (result != null) {
                                String innerCode = result.optString("code");
                                // Sub-results with a non-zero code are skipped, so one failed band
                                // does not stop the others from being added.
                                if (!"0".equals(innerCode)) {
                                    continue;
                                }
                                JSONObject data = result.optJSONObject("data");
                                if (data != null) {
                                    JSONArray chlist = data.optJSONArray("chlist");
                                    if (chlist != null) {
                                        parseData2List(chlist);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else { //2.4g
            JSONObject appData = response.optJSONObject("app_data");
            if (appData != null) {
                try {
                    // getJSONArray throws when chlist is missing or not an array; the catch leaves
                    // the list as it was.
                    JSONArray chlist = appData.getJSONArray("chlist");
                    if (chlist != null) {
                        parseData2List(chlist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return channels;
    }

    private void parseData2List(JSONArray chlist) {
        int count = chlist.length();
        if (count <= 0) {
            return;
        }
        // Each bad element is caught on its own, so the remaining channels are still added.
        for (int i = 0; i < count; i++) {
            try {
                JSONObject channel = (JSONObject) chlist.get(i);
                if (channel != null) {
                    // Missing channel or quality fields default to 0.
                    int id = channel.optInt("channel", 0);
                    double quality = channel.optDouble("quality", 0);
                    channels.add(new RouterWifiChannel(id, quality));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
