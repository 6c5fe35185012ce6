/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the router's Wi-Fi methods, answered from the router's "wifi" state:
 * {merge, wisp {status, device, ifname}, txpwr_list [{key, txpwr_val}], bands {"2.4G", "5G",
 * "5G1": {device, ifname, ssid, key, encryption, bssid, hidden, disabled, channel,
 * channel_autoreal, htbw, txpwr, chlist [{channel, quality}], sleep {status, up_hour, up_min,
 * down_hour, down_min, weekday_active}}}}. A band is found by its device (radio0/1/2) or its ifname
 * (master, masterac, masterac2); a router lacks the bands it has no entry for. Channel quality is
 * congestion in thousandths: the lower, the freer; channel 0 means automatic, which uses the
 * freest channel of the list.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WifiMethods extends MethodGroup {

    private static final String[] ENCRYPTIONS = {"none", "psk", "psk2", "mixed-psk", "wpa", "wpa2", "mixed-wpa"};
    private static final String[] HTBWS = {"ht20", "ht40", "ht80", "auto"};
    private static final String[] BANDS = {"2.4G", "5G", "5G1"};
    private static final int[] CHANNELS_24G = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
    private static final int[] CHANNELS_5G = {36, 40, 44, 48, 149, 153, 157, 161};

    @Override
    public void register(Registry registry) {
        registry.rom(this,
                "wireless.get_device_info",
                "wireless.get_iface_info",
                "wireless.set_iface_info",
                "wireless.set_master_info",
                "wireless.set_master_status",
                "wireless.start",
                "wireless.stop",
                "wireless.merge_wifi",
                "wireless.split_wifi",
                "wireless.set_channel",
                "wireless.get_channel_quality",
                "wireless.get_channel_rank",
                "wireless.set_htbw",
                "wireless.get_txpwr_list",
                "wireless.get_txpwr",
                "wireless.set_txpwr",
                "wireless.get_wisp_status",
                "wireless.get_24g_sleep",
                "wireless.get_5g_sleep",
                "wireless.get_5g1_sleep",
                "wireless.set_24g_sleep",
                "wireless.set_5g_sleep",
                "wireless.set_5g1_sleep");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonMap wifi = call.router.child("wifi");
        switch (call.method) {
            case "wireless.get_device_info":
                return deviceInfo(wifi);
            case "wireless.get_iface_info":
                return iface(wifi, band(wifi, "ifname", call.need("ifname")));
            case "wireless.set_iface_info":
                setInfo(call, band(wifi, "ifname", call.need("ifname")));
                return new JsonMap();
            case "wireless.set_master_info":
                for (JsonMap band : bands(wifi)) {
                    setInfo(call, band);
                }
                return new JsonMap();
            case "wireless.set_master_status":
                for (JsonMap band : bands(wifi)) {
                    band.put("disabled", "1".equals(call.need("status")) ? 0 : 1);
                }
                return new JsonMap();
            case "wireless.start":
            case "wireless.stop":
                band(wifi, "ifname", call.need("ifname")).put("disabled", "wireless.start".equals(call.method) ? 0 : 1);
                return new JsonMap();
            case "wireless.merge_wifi":
                merge(wifi);
                return new JsonMap();
            case "wireless.split_wifi":
                wifi.put("merge", 0);
                return new JsonMap();
            case "wireless.set_channel":
                setChannel(call, band(wifi, "device", call.need("device")));
                return new JsonMap();
            case "wireless.get_channel_quality":
                return new JsonMap().set("chlist", band(wifi, "device", call.need("device")).children("chlist"));
            case "wireless.get_channel_rank":
                // one rank per channel of the app's fixed list (a ROM before 1.3), 0 for a channel the band does not list
                JsonMap ranked = band(wifi, "device", call.need("device"));
                JsonList rank = new JsonList();
                for (int channel : ranked == wifi.child("bands").map("2.4G") ? CHANNELS_24G : CHANNELS_5G) {
                    JsonMap listed = ranked.children("chlist").find("channel", String.valueOf(channel));
                    rank.add(listed == null ? 0 : listed.num("quality", 0) / 1000.0);
                }
                return new JsonMap().set("rank", rank);
            case "wireless.set_htbw":
                setHtbw(call, band(wifi, "device", call.need("device")));
                return new JsonMap();
            case "wireless.get_txpwr_list":
                return new JsonMap().set("txpwr_list", wifi.children("txpwr_list"));
            case "wireless.get_txpwr":
                return new JsonMap().set("txpwr", band(wifi, "device", call.need("device")).str("txpwr"));
            case "wireless.set_txpwr":
                String txpwr = call.need("txpwr");
                if (wifi.children("txpwr_list").find("key", txpwr) == null) {
                    throw ApiError.param("txpwr");
                }
                band(wifi, "device", call.need("device")).put("txpwr", txpwr);
                return new JsonMap();
            case "wireless.get_wisp_status":
                JsonMap wisp = wifi.child("wisp");
                return new JsonMap().set("status", wisp.integer("status", 0))
                        .set("device", wisp.str("device")).set("ifname", wisp.str("ifname"));
            case "wireless.get_24g_sleep":
            case "wireless.get_5g_sleep":
            case "wireless.get_5g1_sleep":
                return sleep(wifi, call.method).child("sleep");
            case "wireless.set_24g_sleep":
            case "wireless.set_5g_sleep":
            case "wireless.set_5g1_sleep":
                setSleep(call, sleep(wifi, call.method).child("sleep"));
                return new JsonMap();
            default:
                return super.rom(call);
        }
    }

    /**
     * The router's own bands in the order 2.4G, 5G, 5G1 (other entries, such as a relay's
     * upstream link, are no band of its own).
     */
    private static List<JsonMap> bands(JsonMap wifi) {
        List<JsonMap> list = new ArrayList<JsonMap>();
        for (String name : BANDS) {
            if (wifi.child("bands").map(name) != null) {
                list.add(wifi.child("bands").map(name));
            }
        }
        return list;
    }

    /**
     * The interface whose key (device or ifname) has this value, the router's own bands first
     * (a relay's upstream link shares radio0 with 2.4G); none is a method-level not found.
     */
    private static JsonMap band(JsonMap wifi, String key, String value) throws ApiError {
        List<JsonMap> all = bands(wifi);
        for (Object item : wifi.child("bands").values()) {
            all.add((JsonMap) item);
        }
        for (JsonMap band : all) {
            if (band.str(key).equals(value)) {
                return band;
            }
        }
        throw ApiError.of(ApiError.NOT_FOUND, "no wireless " + key + " " + value);
    }

    /**
     * get/set_24g_sleep is the 2.4G band's timer, _5g_ the "5G" band's (radio1), _5g1_ the "5G1"
     * band's (radio2).
     */
    private static JsonMap sleep(JsonMap wifi, String method) throws ApiError {
        String name = method.endsWith("_24g_sleep") ? "2.4G" : method.endsWith("_5g1_sleep") ? "5G1" : "5G";
        JsonMap band = wifi.child("bands").map(name);
        if (band == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "no " + name + " band");
        }
        return band;
    }

    /**
     * {wifi_device {radioN {channel, channel_autoreal, htbw, htbw_autoreal, txpwr}}}: an
     * automatic width runs at ht40 on 2.4G and at ht80 on 5G.
     */
    private static Object deviceInfo(JsonMap wifi) {
        JsonMap devices = new JsonMap();
        for (JsonMap band : bands(wifi)) {
            String htbw = band.str("htbw");
            String real = !"auto".equals(htbw) ? htbw : "radio0".equals(band.str("device")) ? "ht40" : "ht80";
            devices.put(band.str("device"), new JsonMap()
                    .set("channel", band.integer("channel", 0))
                    .set("channel_autoreal", band.integer("channel_autoreal", 0))
                    .set("htbw", htbw)
                    .set("htbw_autoreal", real)
                    .set("txpwr", band.str("txpwr")));
        }
        return new JsonMap().set("wifi_device", devices);
    }

    private static Object iface(JsonMap wifi, JsonMap band) {
        return new JsonMap()
                .set("ifname", band.str("ifname"))
                .set("device", band.str("device"))
                .set("ssid", band.str("ssid"))
                .set("bssid", band.str("bssid"))
                .set("encryption", band.str("encryption"))
                .set("key", band.str("key"))
                .set("hidden", band.integer("hidden", 0))
                .set("disabled", band.integer("disabled", 0))
                .set("merge_2p4g", wifi.integer("merge", 0))
                .set("authurl", band.str("authurl"))
                .set("auth_key", band.str("auth_key"));
    }

    /**
     * ssid 1 to 32 characters and a known encryption: a psk one takes a key of 8 to 63 characters,
     * none clears the key, an 802.1x one (wpa) keeps the key the router has.
     */
    private static void setInfo(RomCall call, JsonMap band) throws ApiError {
        String ssid = call.str("ssid");
        String encryption = call.need("encryption");
        String key = call.str("key");
        if (ssid.length() < 1 || ssid.length() > 32) {
            throw ApiError.param("ssid");
        }
        if (!Arrays.asList(ENCRYPTIONS).contains(encryption)) {
            throw ApiError.param("encryption");
        }
        if (encryption.contains("psk") && (key.length() < 8 || key.length() > 63)) {
            throw ApiError.param("key");
        }
        band.put("ssid", ssid);
        band.put("hidden", "1".equals(call.str("hidden")) ? 1 : 0);
        band.put("encryption", encryption);
        if (!encryption.contains("wpa")) {
            band.put("key", "none".equals(encryption) ? "" : key);
        }
        band.put("authurl", call.str("authurl"));
    }

    /**
     * The other bands take the 2.4G band's name, password, visibility and on/off state.
     */
    private static void merge(JsonMap wifi) {
        JsonMap main = wifi.child("bands").map("2.4G");
        for (JsonMap band : bands(wifi)) {
            if (main != null && band != main) {
                for (String key : new String[]{"ssid", "key", "encryption", "hidden", "disabled"}) {
                    band.put(key, main.get(key));
                }
            }
        }
        wifi.put("merge", 1);
    }

    private static void setChannel(RomCall call, JsonMap band) throws ApiError {
        int channel = call.data.integer("channel", -1);
        JsonList chlist = band.children("chlist");
        if (channel == 0) {
            JsonMap freest = null;
            for (Object item : chlist) {
                JsonMap one = (JsonMap) item;
                if (freest == null || one.num("quality", 0) < freest.num("quality", 0)) {
                    freest = one;
                }
            }
            band.put("channel", 0);
            band.put("channel_autoreal", freest == null ? band.integer("channel_autoreal", 0) : freest.integer("channel", 0));
        } else if (chlist.find("channel", String.valueOf(channel)) != null) {
            band.put("channel", channel);
            band.put("channel_autoreal", channel);
        } else {
            throw ApiError.param("channel");
        }
    }

    /**
     * ht80 only on a 5G band.
     */
    private static void setHtbw(RomCall call, JsonMap band) throws ApiError {
        String htbw = call.need("htbw");
        if (!Arrays.asList(HTBWS).contains(htbw) || ("ht80".equals(htbw) && "radio0".equals(band.str("device")))) {
            throw ApiError.param("htbw");
        }
        band.put("htbw", htbw);
    }

    /**
     * status 0 turns the timer off and keeps its times; status 1 needs hours 0-23, minutes 0-59 and
     * an up time other than the down time.
     */
    private static void setSleep(RomCall call, JsonMap sleep) throws ApiError {
        JsonMap data = call.data;
        if (!"1".equals(call.need("status"))) {
            sleep.put("status", 0);
            return;
        }
        String[] keys = {"up_hour", "up_min", "down_hour", "down_min"};
        int[] values = new int[4];
        for (int i = 0; i < keys.length; i++) {
            values[i] = data.integer(keys[i], -1);
            if (values[i] < 0 || values[i] > (i % 2 == 0 ? 23 : 59)) {
                throw ApiError.param(keys[i]);
            }
        }
        if (values[0] == values[2] && values[1] == values[3]) {
            throw ApiError.param("down_hour");
        }
        sleep.put("status", 1);
        for (int i = 0; i < keys.length; i++) {
            sleep.put(keys[i], values[i]);
        }
        sleep.put("weekday_active", "1".equals(call.str("weekday_active")) ? 1 : 0);
    }
}
