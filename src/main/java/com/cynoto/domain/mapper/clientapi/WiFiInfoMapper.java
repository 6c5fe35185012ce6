/*
 * Converts app_data into WiFi band settings for the router rid, and back again. transform yields
 * up to two entries, 2.4G first and then 5G, each taking its radio settings from the matching
 * radio in wifi_device. The deTransform pair builds the request body used to change those
 * settings. Any exception inside transform is caught and printed, so the result is either null or,
 * if a later step fails, the entries added so far.
 */
package com.cynoto.domain.mapper.clientapi;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.router.WifiInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFi基础信息解析
 */
public class WiFiInfoMapper implements ApiMapper<ArrayList<WifiInfo>> {

    private String rid;

    public WiFiInfoMapper(String rid) {
        this.rid = rid;
    }

    @Override
    public ArrayList<WifiInfo> transform(JSONObject response) {
        // Stays null until app_data and wifi_device are both found; a null reply, or a missing
        // app_data or wifi_device, ends in the catch before the list exists, so null is returned.
        ArrayList<WifiInfo> passwordInfos = null;
        try {
            JSONObject appData = response.getJSONObject("app_data");
            JSONObject wifiDevice = appData.getJSONObject("wifi_device");

            passwordInfos = new ArrayList<WifiInfo>();

            // isNull is true both for a missing key and for an explicit JSON null, so a band
            // absent from the reply adds no entry.
            if (!appData.isNull("wifi_24g")) {
                JSONObject wifi_24g = appData.getJSONObject("wifi_24g");
                WifiInfo wifiInfo = new WifiInfo(rid, WiFiType.W2P4G.getValue());
                //0：不支持
                //1：支持
                boolean isSupported = wifi_24g.optInt("support", 0) == 1 ? true : false;
                wifiInfo.setSupported(isSupported);
                // An unsupported band is still added, with its SSID, key and other security fields
                // left unset.
                if (isSupported) {
                    wifiInfo.setSsid(wifi_24g.optString("ssid", ""));
                    wifiInfo.setBssid(wifi_24g.optString("bssid", ""));
                    wifiInfo.setKey(wifi_24g.optString("key", ""));
                    wifiInfo.setEncryption(wifi_24g.optString("encryption", ""));
                    //0：不隐藏  
                    //1：隐藏
                    wifiInfo.setHidden(wifi_24g.optInt("hidden", 0) == 1 ? true : false);
                    //0：启用  
                    //1：停用
                    wifiInfo.setDisabled(wifi_24g.optInt("disabled", 0) == 1 ? true : false);
                    wifiInfo.setDevice(wifi_24g.optString("device", ""));

                    // WiFi认证字段
                    wifiInfo.setAuthurl(wifi_24g.optString("authurl", ""));
                    wifiInfo.setAuthKey(wifi_24g.optString("auth_key", ""));
                }
                // radio0 settings are applied whether or not the 2.4G band is supported; a missing
                // radio0 leaves channel, bandwidth and power unset.
                JSONObject radio0 = wifiDevice.optJSONObject("radio0");
                if (radio0 != null) {
                    wifiInfo.setChannel(radio0.optInt("channel"));
                    wifiInfo.setHtbwType(radio0.optString("htbw", ""));
                    wifiInfo.setSignalMode(radio0.optString("txpwr", ""));
                }
                passwordInfos.add(wifiInfo);
            }
            if (!appData.isNull("wifi_5g")) {
                JSONObject wifi_5g = appData.getJSONObject("wifi_5g");
                WifiInfo wifiInfo = new WifiInfo(rid, WiFiType.W5G.getValue());
                boolean isSupported = wifi_5g.optInt("support", 0) == 1 ? true : false;
                wifiInfo.setSupported(isSupported);
                if (isSupported) {
                    wifiInfo.setSsid(wifi_5g.optString("ssid", ""));
                    wifiInfo.setBssid(wifi_5g.optString("bssid", ""));
                    wifiInfo.setKey(wifi_5g.optString("key", ""));
                    wifiInfo.setEncryption(wifi_5g.optString("encryption", ""));
                    //0：不隐藏  
                    //1：隐藏
                    wifiInfo.setHidden(wifi_5g.optInt("hidden", 0) == 1 ? true : false);
                    //0：启用  
                    //1：停用
                    wifiInfo.setDisabled(wifi_5g.optInt("disabled", 0) == 1 ? true : false);
                    wifiInfo.setDevice(wifi_5g.optString("device", ""));
                    // WiFi认证字段
                    wifiInfo.setAuthurl(wifi_5g.optString("authurl", ""));
                    wifiInfo.setAuthKey(wifi_5g.optString("auth_key", ""));
                    // merge_2p4g is read only for a supported 5G band; 1 marks it merged, and any
                    // other value or its absence means not merged.
                    wifiInfo.setMerged(wifi_5g.optInt("merge_2p4g", 0) == 1);
                    // Unlike the 2.4G branch, radio1 is read only when the 5G band is supported.
                    JSONObject radio1 = wifiDevice.optJSONObject("radio1");
                    if (radio1 != null) {
                        wifiInfo.setChannel(radio1.optInt("channel"));
                        wifiInfo.setHtbwType(radio1.optString("htbw", ""));
                        wifiInfo.setSignalMode(radio1.optString("txpwr", ""));
                    }
                }
                passwordInfos.add(wifiInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return passwordInfos;
    }

    /**
     * Builds the per-band request object with SSID, encryption, key, hidden as 1 or 0, and the
     * auth fields, and returns null for a null argument. Channel, bandwidth, power and the
     * disabled flag are not written.
     */
    public static JSONObject deTransform(WifiInfo wifiInfo) {
        JSONObject json = null;
        if (wifiInfo != null) {
            json = new JSONObject();
            try {
                json.put("ssid", wifiInfo.getSsid());
                json.put("encryption", wifiInfo.getEncryption());
                json.put("key", wifiInfo.getKey());
                json.put("hidden", wifiInfo.isHidden() ? 1 : 0);
                // 认证字段
                json.put("authurl", wifiInfo.getAuthurl());
                json.put("auth_key", wifiInfo.getAuthKey());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    /**
     * Wraps one or both bands under wifi_24g and wifi_5g; a null argument leaves its key out, and
     * the result is null only when both arguments are null.
     */
    public static JSONObject deTransform(WifiInfo wifi24g, WifiInfo wifi5g) {
        JSONObject json = null;
        if (wifi24g != null) {
            json = new JSONObject();
            try {
                json.put("wifi_24g", deTransform(wifi24g));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (wifi5g != null) {
            // The 2.4G branch may have left json null, so it is created here when only 5G is
            // given.
            if (json == null) {
                json = new JSONObject();
            }
            try {
                json.put("wifi_5g", deTransform(wifi5g));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }
}
