/*
 * Builds a triple-band router's Wi-Fi snapshot with a sleep schedule for each band, from a batched
 * response whose app_data.results array holds one entry per called method. transform routes each
 * entry by its "method" string. Radio and interface settings fill the three RouterWifiInfo
 * objects, and three sleep methods fill one RouterWifiTimer per band. Because each entry writes
 * only its own fields, entries may arrive in any order. A timer is attached to every band even
 * when no sleep entry was present, and the 5G1 band's merge and running flags become the
 * device-level flags.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 三频路由wifi信息解析类
 */
public class RouterTripleBandWifiInfoWithTimerMapper implements ApiMapper<RouterTripleBandWifiInfo> {

    /**
     * Router id copied into every band, every timer and the result.
     */
    private String rid;

    public RouterTripleBandWifiInfoWithTimerMapper(String rid) {
        this.rid = rid;
    }

    @Override
    public RouterTripleBandWifiInfo transform(JSONObject response) {
        RouterTripleBandWifiInfo routerTripleBandWifiInfo;

        // A missing app_data or a missing or empty results array yields a result with both flags
        // false and all three bands null.
        if (response != null && response.optJSONObject("app_data") != null &&
                response.optJSONObject("app_data").optJSONArray("results") != null &&
                response.optJSONObject("app_data").optJSONArray("results").length() != 0) {

            JSONArray array = response.optJSONObject("app_data").optJSONArray("results");

            // Bands and timers are created before the loop so each branch can fill them directly,
            // and all six reach the result whether or not an entry mentions them.
            RouterWifiInfo wifiInfo24g = new RouterWifiInfo(rid)
                    .setWifiType(RouterWifiType.TRIPLE_BAND_WIFI_24G);
            RouterWifiInfo wifiInfo5g1 = new RouterWifiInfo(rid)
                    .setWifiType(RouterWifiType.TRIPLE_BAND_WIFI_5G1);
            RouterWifiInfo wifiInfo5g2 = new RouterWifiInfo(rid)
                    .setWifiType(RouterWifiType.TRIPLE_BAND_WIFI_5G2);
            RouterWifiTimer wifiTimer24g = new RouterWifiTimer(rid);
            RouterWifiTimer wifiTimer5g1 = new RouterWifiTimer(rid);
            RouterWifiTimer wifiTimer5g2 = new RouterWifiTimer(rid);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                String method = obj.optString("method");
                // An entry without "result" or "result.data" leaves data null, and every branch
                // below then skips it.
                JSONObject result = obj.optJSONObject("result");
                JSONObject data = null;
                if (result != null) {
                    data = result.optJSONObject("data");
                }

                if ("wireless.get_device_info".equals(method)) {
                    if (data != null && data.optJSONObject("wifi_device") != null) {
                        // Radios map to bands out of numeric order: radio0 is 2.4G, radio2 is 5G1
                        // and radio1 is 5G2.
                        JSONObject obj24g = data.optJSONObject("wifi_device").optJSONObject("radio0");
                        JSONObject obj5g1 = data.optJSONObject("wifi_device").optJSONObject("radio2");
                        JSONObject obj5g2 = data.optJSONObject("wifi_device").optJSONObject("radio1");

                        if (obj24g != null) {
                            // A channel of 0, or a missing one since optInt returns 0, marks
                            // automatic selection; the channel in use comes from channel_autoreal.
                            wifiInfo24g.setTxpwr(obj24g.optString("txpwr"))
                                    .setHtbw(obj24g.optString("htbw"))
                                    .setHtbwAutoreal(obj24g.optString("htbw_autoreal"))
                                    .setChannelAutoAssigned(obj24g.optInt("channel") == 0)
                                    .setCurrentChannel(obj24g.optInt("channel_autoreal"));
                        }

                        if (obj5g1 != null) {
                            wifiInfo5g1.setTxpwr(obj5g1.optString("txpwr"))
                                    .setHtbw(obj5g1.optString("htbw"))
                                    .setHtbwAutoreal(obj5g1.optString("htbw_autoreal"))
                                    .setChannelAutoAssigned(obj5g1.optInt("channel") == 0)
                                    .setCurrentChannel(obj5g1.optInt("channel_autoreal"));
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
                        // The band is chosen by matching this device name against each triple-band
                        // type's device name; entries with other names are ignored.
                        String device = data.optString("device");
                        if (RouterWifiType.TRIPLE_BAND_WIFI_24G.getDevice().equals(device)) {
                            // hidden is true only for 1, and running is true when disabled is 0,
                            // including when that key is missing.
                            wifiInfo24g.setDevice(data.optString("device"))
                                    .setSsid(data.optString("ssid"))
                                    .setEncryption(data.optString("encryption"))
                                    .setKey(data.optString("key"))
                                    .setAuthurl(data.optString("authurl"))
                                    .setAuthKey(data.optString("auth_key"))
                                    .setHidden(data.optInt("hidden") == 1)
                                    .setRunning(data.optInt("disabled") == 0);
                        } else if (RouterWifiType.TRIPLE_BAND_WIFI_5G1.getDevice().equals(device)) {
                            // The 5G bands also read merge_2p4g, where 1 means merged; the 2.4G
                            // band never sets it.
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
                } else if ("wireless.get_24g_sleep".equals(method)) {
                    // Sleep entries map by method name: get_24g_sleep fills the 2.4G timer,
                    // get_5g1_sleep the 5G1 timer and get_5g_sleep the 5G2 timer.
                    if (data != null) {
                        // Missing times fall back to a 07:00 start and a 23:00 stop; status 1
                        // turns the schedule on and weekday_active 1 limits it to weekdays, while
                        // any other value, including a missing key, reads as off.
                        wifiTimer24g.setRunning(data.optInt("status") == 1)
                                .setStartHour(data.optInt("up_hour", 7))
                                .setStartMin(data.optInt("up_min", 0))
                                .setStopHour(data.optInt("down_hour", 23))
                                .setStopMin(data.optInt("down_min", 0))
                                .setRunning4OnlyWeekday(data.optInt("weekday_active") == 1);
                    }
                } else if ("wireless.get_5g1_sleep".equals(method)) {
                    if (data != null) {
                        wifiTimer5g1.setRunning(data.optInt("status") == 1)
                                .setStartHour(data.optInt("up_hour", 7))
                                .setStartMin(data.optInt("up_min", 0))
                                .setStopHour(data.optInt("down_hour", 23))
                                .setStopMin(data.optInt("down_min", 0))
                                .setRunning4OnlyWeekday(data.optInt("weekday_active") == 1);
                    }
                } else if ("wireless.get_5g_sleep".equals(method)) {
                    if (data != null) {
                        // get_5g_sleep carries no band number but feeds the second 5G band.
                        wifiTimer5g2.setRunning(data.optInt("status") == 1)
                                .setStartHour(data.optInt("up_hour", 7))
                                .setStartMin(data.optInt("up_min", 0))
                                .setStopHour(data.optInt("down_hour", 23))
                                .setStopMin(data.optInt("down_min", 0))
                                .setRunning4OnlyWeekday(data.optInt("weekday_active") == 1);
                    }
                }
            }

            // Device-level merge and running flags come from the 5G1 band, and setWifiTimer is
            // chained so each band object itself is passed on.
            routerTripleBandWifiInfo = new RouterTripleBandWifiInfo(rid, wifiInfo5g1 != null && wifiInfo5g1.isMerged24g(),
                    wifiInfo5g1 != null && wifiInfo5g1.isRunning(),
                    wifiInfo24g.setWifiTimer(wifiTimer24g),
                    wifiInfo5g1.setWifiTimer(wifiTimer5g1),
                    wifiInfo5g2.setWifiTimer(wifiTimer5g2));
        } else {
            routerTripleBandWifiInfo = new RouterTripleBandWifiInfo(rid, false, false, null, null, null);
        }

        return routerTripleBandWifiInfo;
    }
}
