/*
 * Builds a triple-band router's Wi-Fi snapshot, one RouterWifiInfo per band, from a batched
 * response whose app_data.results array holds one entry per called method. transform walks the
 * entries once and routes each by its "method" string. Radio settings, interface settings and a
 * channel quality list each fill different fields of the three band objects, so the entries may
 * come in any order. Only the band named by the wifiType given to the constructor gets a channel
 * list; the other two keep a null list. The 5G1 band's merge and running flags are also lifted
 * into the device-level result.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiChannel;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 三频路由wifi信息解析类
 */
public class RouterTripleBandWifiInfoWithChannelListMapper implements ApiMapper<RouterTripleBandWifiInfo> {

    /**
     * Router id copied into every band object and into the result.
     */
    private String rid;
    /**
     * Selects which band receives the parsed channel quality list; null makes transform return the
     * empty result without reading the response.
     */
    private RouterWifiType wifiType;
    /**
     * Copied onto all three bands, not only onto the one chosen by wifiType.
     */
    private boolean isChannelSupportAutoAssign;

    public RouterTripleBandWifiInfoWithChannelListMapper(String rid, RouterWifiType wifiType, boolean isChannelSupportAutoAssign) {
        this.rid = rid;
        this.wifiType = wifiType;
        this.isChannelSupportAutoAssign = isChannelSupportAutoAssign;
    }

    @Override
    public RouterTripleBandWifiInfo transform(JSONObject response) {
        RouterTripleBandWifiInfo routerTripleBandWifiInfo;

        if (wifiType != null &&
                response != null && response.optJSONObject("app_data") != null
                && response.optJSONObject("app_data").optJSONArray("results") != null
                && response.optJSONObject("app_data").optJSONArray("results").length() != 0) {
            JSONArray array = response.optJSONObject("app_data").optJSONArray("results");

            // All three bands are created before the loop so every branch can set fields on them
            // directly, and each band reaches the result even if no entry mentions it.
            RouterWifiInfo wifiInfo24g = new RouterWifiInfo(rid)
                    .setWifiType(RouterWifiType.TRIPLE_BAND_WIFI_24G)
                    .setChannelSupportAutoAssign(isChannelSupportAutoAssign);
            RouterWifiInfo wifiInfo5g1 = new RouterWifiInfo(rid)
                    .setWifiType(RouterWifiType.TRIPLE_BAND_WIFI_5G1)
                    .setChannelSupportAutoAssign(isChannelSupportAutoAssign);
            RouterWifiInfo wifiInfo5g2 = new RouterWifiInfo(rid)
                    .setWifiType(RouterWifiType.TRIPLE_BAND_WIFI_5G2)
                    .setChannelSupportAutoAssign(isChannelSupportAutoAssign);

            // These stay null unless a channel quality entry is parsed, and a null list is passed
            // straight to its band in the final step.
            List<RouterWifiChannel> wifi24gChannelList = null;
            List<RouterWifiChannel> wifi5g1ChannelList = null;
            List<RouterWifiChannel> wifi5g2ChannelList = null;

            // Each entry is handled on its own; an entry whose method matches none of the three
            // names below is skipped.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                String method = obj.optString("method");
                // An entry without "result" or without "result.data" leaves data null, and every
                // branch below then skips it.
                JSONObject result = obj.optJSONObject("result");
                JSONObject data = null;
                if (result != null) {
                    data = result.optJSONObject("data");
                }

                // Only radio-level values are read here; SSID and security settings come from the
                // interface entries further down.
                if ("wireless.get_device_info".equals(method)) {
                    if (data != null && data.optJSONObject("wifi_device") != null) {
                        // Radios map to bands out of numeric order: radio0 is 2.4G, radio2 is 5G1
                        // and radio1 is 5G2.
                        JSONObject obj24g = data.optJSONObject("wifi_device").optJSONObject("radio0");
                        JSONObject obj5g1 = data.optJSONObject("wifi_device").optJSONObject("radio2");
                        JSONObject obj5g2 = data.optJSONObject("wifi_device").optJSONObject("radio1");

                        if (obj24g != null) {
                            // A channel of 0 marks automatic selection, and a missing channel also
                            // reads as 0 through optInt, so it counts as auto; the channel
                            // actually in use comes from channel_autoreal either way.
                            wifiInfo24g.setTxpwr(obj24g.optString("txpwr"))
                                    .setHtbw(obj24g.optString("htbw"))
                                    .setHtbwAutoreal(obj24g.optString("htbw_autoreal"))
                                    .setChannelAutoAssigned(obj24g.optInt("channel") == 0)
                                    .setCurrentChannel(obj24g.optInt("channel_autoreal"))
                            ;
                        }

                        if (obj5g1 != null) {
                            wifiInfo5g1.setTxpwr(obj5g1.optString("txpwr"))
                                    .setHtbw(obj5g1.optString("htbw"))
                                    .setHtbwAutoreal(obj5g1.optString("htbw_autoreal"))
                                    .setChannelAutoAssigned(obj5g1.optInt("channel") == 0)
                                    .setCurrentChannel(obj5g1.optInt("channel_autoreal"))
                            ;
                        }

                        if (obj5g2 != null) {
                            wifiInfo5g2.setTxpwr(obj5g2.optString("txpwr"))
                                    .setHtbw(obj5g2.optString("htbw"))
                                    .setHtbwAutoreal(obj5g2.optString("htbw_autoreal"))
                                    .setChannelAutoAssigned(obj5g2.optInt("channel") == 0)
                                    .setCurrentChannel(obj5g2.optInt("channel_autoreal"));
                        }
                    }
                } else if ("wireless.get_iface_info".equals(method)) {
                    if (data != null) {
                        // The band is picked by comparing this device name with each triple-band
                        // type's device name; an entry whose device matches none of them is
                        // ignored.
                        String device = data.optString("device");
                        if (RouterWifiType.TRIPLE_BAND_WIFI_24G.getDevice().equals(device)) {
                            // hidden is true only for the value 1, and the band counts as running
                            // only when disabled is 0, which includes a missing disabled key.
                            wifiInfo24g.setDevice(data.optString("device"))
                                    .setSsid(data.optString("ssid"))
                                    .setEncryption(data.optString("encryption"))
                                    .setKey(data.optString("key"))
                                    .setAuthurl(data.optString("authurl"))
                                    .setAuthKey(data.optString("auth_key"))
                                    .setHidden(data.optInt("hidden") == 1)
                                    .setRunning(data.optInt("disabled") == 0);
                        } else if (RouterWifiType.TRIPLE_BAND_WIFI_5G1.getDevice().equals(device)) {
                            // Unlike the 2.4G band, both 5G bands also read merge_2p4g, where a
                            // value of 1 means merged.
                            wifiInfo5g1.setDevice(data.optString("device"))
                                    .setSsid(data.optString("ssid"))
                                    .setEncryption(data.optString("encryption"))
                                    .setKey(data.optString("key"))
                                    .setAuthurl(data.optString("authurl"))
                                    .setAuthKey(data.optString("auth_key"))
                                    .setHidden(data.optInt("hidden") == 1)
                                    .setRunning(data.optInt("disabled") == 0)
                                    .setMerged24g(data.optInt("merge_2p4g") == 1);

                        } else if (RouterWifiType.TRIPLE_BAND_WIFI_5G2.getDevice().equals(device)) {
                            wifiInfo5g2.setDevice(data.optString("device"))
                                    .setSsid(data.optString("ssid"))
                                    .setEncryption(data.optString("encryption"))
                                    .setKey(data.optString("key"))
                                    .setAuthurl(data.optString("authurl"))
                                    .setAuthKey(data.optString("auth_key"))
                                    .setHidden(data.optInt("hidden") == 1)
                                    .setRunning(data.optInt("disabled") == 0)
                                    .setMerged24g(data.optInt("merge_2p4g") == 1);
                        }
                    }
                } else if ("wireless.get_channel_quality".equals(method)) {
                    // An empty or missing chlist leaves any list built from an earlier entry
                    // unchanged.
                    if (data != null && data.optJSONArray("chlist") != null && data.optJSONArray("chlist").length() != 0) {
                        JSONArray channelArray = data.optJSONArray("chlist");
                        // The list goes to the band chosen at construction, not to a band named in
                        // the entry; a second channel quality entry replaces the earlier list, and
                        // a wifiType outside these three cases builds no list at all.
                        switch (wifiType) {
                            case TRIPLE_BAND_WIFI_24G:
                                wifi24gChannelList = new ArrayList<>();
                                for (int j = 0; j < channelArray.length(); j++) {
                                    JSONObject channelObj = channelArray.optJSONObject(j);
                                    if (channelObj != null) {
                                        // Quality is scaled down by 1000, so a reported 850
                                        // becomes 0.85; array items that are not objects are
                                        // skipped rather than added.
                                        RouterWifiChannel wifiChannel = new RouterWifiChannel(channelObj.optInt("channel"), channelObj.optDouble("quality") / 1000);
                                        wifi24gChannelList.add(wifiChannel);
                                    }
                                }
                                break;
                            case TRIPLE_BAND_WIFI_5G1:
                                wifi5g1ChannelList = new ArrayList<>();
                                for (int j = 0; j < channelArray.length(); j++) {
                                    JSONObject channelObj = channelArray.optJSONObject(j);
                                    if (channelObj != null) {
                                        RouterWifiChannel wifiChannel = new RouterWifiChannel(channelObj.optInt("channel"), channelObj.optDouble("quality") / 1000);
                                        wifi5g1ChannelList.add(wifiChannel);
                                    }
                                }
                                break;
                            case TRIPLE_BAND_WIFI_5G2:
                                wifi5g2ChannelList = new ArrayList<>();
                                for (int j = 0; j < channelArray.length(); j++) {
                                    JSONObject channelObj = channelArray.optJSONObject(j);
                                    if (channelObj != null) {
                                        RouterWifiChannel wifiChannel = new RouterWifiChannel(channelObj.optInt("channel"), channelObj.optDouble("quality") / 1000);
                                        wifi5g2ChannelList.add(wifiChannel);
                                    }
                                }
                                break;
                        }
                    }
                }
            }
            // The device-level merge and running flags both come from the 5G1 band, and
            // setWifiChannelList is chained so each band object itself is passed on.
            routerTripleBandWifiInfo = new RouterTripleBandWifiInfo(rid, wifiInfo5g1 != null && wifiInfo5g1.isMerged24g(),
                    wifiInfo5g1 != null && wifiInfo5g1.isRunning(),
                    wifiInfo24g.setWifiChannelList(wifi24gChannelList),
                    wifiInfo5g1.setWifiChannelList(wifi5g1ChannelList),
                    wifiInfo5g2.setWifiChannelList(wifi5g2ChannelList));

        } else {
            routerTripleBandWifiInfo = new RouterTripleBandWifiInfo(rid, false, false, null, null, null);
        }

        return routerTripleBandWifiInfo;
    }

}
