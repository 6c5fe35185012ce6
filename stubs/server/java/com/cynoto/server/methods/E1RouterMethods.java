/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the router methods of the oldest version's (E1) router screens that no
 * other group answers in the shape those screens read, from the same router state:
 * - system.get_status: {name, ip, model, version, online, rom_name, uptime, led, remote_debug,
 *   client_count (devices online), network_status (the WAN's protocol while it is up), htbw
 *   (2.4G), place, rom_upgrade, wifi_24g {..}, wifi_5g {..}}, a band as {ssid, key, encryption,
 *   hidden, disabled, support, channel, sleep_info {status, weekday_active, down_hour, down_min,
 *   up_hour, up_min}}, the 5G band with merge_2p4g.
 * - system.remote_debug.set_status {status}: {remote_debug}.
 * - wireless.get_htbw: {htbw} of the 2.4G band.
 * - wireless.set_iface_status {ifname, status}: the band on (1) or off; while the bands are
 *   merged, all of them.
 * - wireless.get_ifaces_info: {wifi_24g, wifi_5g}. wireless.set_ifaces_info {list [{ifname, ssid,
 *   key, encryption, hidden}]}: ssid 1 to 32 characters, a psk key 8 to 63 ("none" clears it); a
 *   wrong entry changes nothing; merged bands take the 2.4G band's name and key. Answers
 *   {wifi_24g_rst {code}, wifi_5g_rst {code}}.
 * - service.ukbackup.get_backup_state: {has_backup 1 or 0, backup_time "yyyy-MM-dd HH:mm"}.
 * - device.sta.get_stats: {devices, traffic_devices, blocked_devices [device], history {slots 24,
 *   up [KB an hour], down [..]}}: every device seen today (traffic_devices, the same by today's
 *   traffic), the blocked MACs (the "black" list of "macfilter") and today's traffic of all
 *   devices spread evenly over the hours so far; a device as E1DeviceMethods gives it.
 * - device.macfilter.clear_list {macfilter}: empties the "black" list ("white" for allow).
 * - device.sta.get_report {mac}: {device {mac, name, report {router_name, today [24], yesterday
 *   [24], traffic, total_traffic, total_online_time, traffic_list [{date, traffic}], time_list
 *   [{date, online_time}]}}}: traffic in KB, today from the device's totals and its history
 *   entries for the days before, each day's traffic spread evenly over its hours.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.Json;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;
import com.cynoto.server.State;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class E1RouterMethods extends MethodGroup {

    private static final String[] BANDS = {"2.4G", "5G"};
    private static final String[] RESULTS = {"wifi_24g_rst", "wifi_5g_rst"};

    @Override
    public void register(Registry registry) {
        registry.rom(this,
                "system.get_status", "system.remote_debug.set_status",
                "wireless.get_htbw", "wireless.set_iface_status",
                "wireless.get_ifaces_info", "wireless.set_ifaces_info",
                "service.ukbackup.get_backup_state",
                "device.sta.get_stats", "device.macfilter.clear_list", "device.sta.get_report");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonMap router = call.router;
        JsonMap wifi = router.child("wifi");
        switch (call.method) {
            case "system.get_status":
                return status(call);
            case "system.remote_debug.set_status":
                router.put("remote_debug", "1".equals(call.need("status")) ? 1 : 0);
                return new JsonMap().set("remote_debug", router.integer("remote_debug", 0));
            case "wireless.get_htbw":
                return new JsonMap().set("htbw", band(wifi, "2.4G").str("htbw"));
            case "wireless.set_iface_status":
                boolean merged = wifi.flag("merge");
                for (String name : BANDS) {
                    JsonMap band = wifi.child("bands").map(name);
                    if (band != null && (merged || band.str("ifname").equals(call.need("ifname")))) {
                        band.put("disabled", "1".equals(call.need("status")) ? 0 : 1);
                    }
                }
                return new JsonMap();
            case "wireless.get_ifaces_info":
                return bands(new JsonMap(), wifi);
            case "wireless.set_ifaces_info":
                return setInfo(call, wifi);
            case "service.ukbackup.get_backup_state":
                JsonMap backup = router.child("backup");
                boolean has = backup.containsKey("config");
                return new JsonMap().set("has_backup", has ? 1 : 0)
                        .set("backup_time", has ? format("yyyy-MM-dd HH:mm", backup.num("time", 0)) : "");
            case "device.sta.get_stats":
                return stats(call);
            case "device.macfilter.clear_list":
                router.child("macfilter").put("allow".equals(call.need("macfilter")) ? "white" : "black", new JsonList());
                return new JsonMap();
            default:
                return new JsonMap().set("device", report(call, call.device(call.need("mac"))));
        }
    }

    private static JsonMap band(JsonMap wifi, String name) throws ApiError {
        JsonMap band = wifi.child("bands").map(name);
        if (band == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "no " + name + " band");
        }
        return band;
    }

    private static Object status(RomCall call) {
        JsonMap router = call.router;
        JsonMap wan = router.child("wan");
        int online = 0;
        for (Object item : router.children("devices")) {
            online += ((JsonMap) item).flag("online") ? 1 : 0;
        }
        JsonMap band24 = router.child("wifi").child("bands").map("2.4G");
        JsonMap status = new JsonMap()
                .set("name", router.str("name")).set("ip", router.str("ip")).set("model", router.str("model"))
                .set("version", router.str("version")).set("online", router.integer("online", 0))
                .set("rom_name", router.str("model"))
                .set("uptime", router.num("uptime", 0) + call.state.runningMillis() / 1000L)
                .set("led", router.integer("led", 0)).set("remote_debug", router.integer("remote_debug", 0))
                .set("client_count", online).set("network_status", wan.flag("up") ? wan.str("proto") : "")
                .set("htbw", band24 == null ? "" : band24.str("htbw")).set("place", router.str("place"))
                .set("rom_upgrade", router.child("rom_upgrade"));
        return bands(status, router.child("wifi"));
    }

    /**
     * Adds wifi_24g and wifi_5g for the bands the router has.
     */
    private static JsonMap bands(JsonMap to, JsonMap wifi) {
        for (int i = 0; i < BANDS.length; i++) {
            JsonMap band = wifi.child("bands").map(BANDS[i]);
            if (band == null) {
                continue;
            }
            JsonMap sleep = band.child("sleep");
            JsonMap e1 = new JsonMap().set("ssid", band.str("ssid")).set("key", band.str("key"))
                    .set("encryption", band.str("encryption")).set("hidden", band.integer("hidden", 0))
                    .set("disabled", band.integer("disabled", 0)).set("support", 1)
                    .set("channel", band.integer("channel", 0))
                    .set("sleep_info", new JsonMap().set("status", sleep.integer("status", 0))
                            .set("weekday_active", sleep.integer("weekday_active", 0))
                            .set("down_hour", sleep.integer("down_hour", 0)).set("down_min", sleep.integer("down_min", 0))
                            .set("up_hour", sleep.integer("up_hour", 0)).set("up_min", sleep.integer("up_min", 0)));
            if (i == 1) {
                e1.put("merge_2p4g", wifi.integer("merge", 0));
            }
            to.put(i == 0 ? "wifi_24g" : "wifi_5g", e1);
        }
        return to;
    }

    private static Object setInfo(RomCall call, JsonMap wifi) throws ApiError {
        JsonList list = call.data.list("list");
        if (list == null || list.isEmpty()) {
            throw ApiError.param("list");
        }
        for (Object item : list) {
            JsonMap entry = (JsonMap) item;
            String ssid = entry.str("ssid");
            String encryption = entry.str("encryption");
            String key = entry.str("key");
            if (ssid.length() < 1 || ssid.length() > 32) {
                throw ApiError.param("ssid");
            }
            if (!"none".equals(encryption) && !encryption.contains("psk")) {
                throw ApiError.param("encryption");
            }
            if (encryption.contains("psk") && (key.length() < 8 || key.length() > 63)) {
                throw ApiError.param("key");
            }
        }
        JsonMap results = new JsonMap();
        for (Object item : list) {
            JsonMap entry = (JsonMap) item;
            for (int i = 0; i < BANDS.length; i++) {
                JsonMap band = wifi.child("bands").map(BANDS[i]);
                if (band != null && band.str("ifname").equals(entry.str("ifname"))) {
                    band.set("ssid", entry.str("ssid")).set("encryption", entry.str("encryption"))
                            .set("key", "none".equals(entry.str("encryption")) ? "" : entry.str("key"))
                            .set("hidden", entry.integer("hidden", 0));
                    results.put(RESULTS[i], new JsonMap().set("code", 0));
                }
            }
        }
        if (wifi.flag("merge")) {
            JsonMap main = band(wifi, "2.4G");
            JsonMap other = wifi.child("bands").map("5G");
            for (String key : new String[]{"ssid", "key", "encryption", "hidden"}) {
                if (other != null) {
                    other.put(key, main.get(key));
                }
            }
        }
        for (String result : RESULTS) {
            if (!results.containsKey(result)) {
                results.put(result, new JsonMap().set("code", 0));
            }
        }
        return results;
    }

    private static Object stats(RomCall call) {
        JsonMap router = call.router;
        JsonList devices = new JsonList();
        long up = 0;
        long down = 0;
        for (Object item : router.children("devices")) {
            devices.add(E1DeviceMethods.e1Device(call, (JsonMap) item, true));
            up += ((JsonMap) item).num("up_total", 0);
            down += ((JsonMap) item).num("down_total", 0);
        }
        JsonList blocked = new JsonList();
        for (Object mac : router.child("macfilter").children("black")) {
            JsonMap known = devices.find("mac", State.colonMac(String.valueOf(mac)));
            blocked.add(known != null ? Json.copy(known) : new JsonMap().set("mac", State.colonMac(String.valueOf(mac))).set("blocked", 1));
        }
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        return new JsonMap().set("devices", devices).set("traffic_devices", Json.copy(devices))
                .set("blocked_devices", blocked)
                .set("history", new JsonMap().set("slots", 24).set("up", hourly(up, hours)).set("down", hourly(down, hours)));
    }

    /**
     * The amount spread evenly over the first hours of the day's 24.
     */
    private static JsonList hourly(long total, int hours) {
        JsonList list = new JsonList();
        for (int i = 0; i < 24; i++) {
            list.add(i < hours ? (double) total / hours : 0);
        }
        return list;
    }

    private static Object report(RomCall call, JsonMap device) {
        long midnight = DeviceMethods.midnight(0);
        long todayTime = device.flag("online") ? State.nowSeconds() - Math.max(midnight, device.num("online_since", 0)) : 0;
        long today = device.num("down_total", 0) + device.num("up_total", 0);
        JsonList trafficList = new JsonList();
        JsonList timeList = new JsonList();
        trafficList.add(new JsonMap().set("date", format("MM-dd", midnight)).set("traffic", today));
        timeList.add(new JsonMap().set("date", format("MM-dd", midnight)).set("online_time", todayTime));
        long totalTraffic = today;
        long totalTime = todayTime;
        long yesterday = 0;
        for (Object item : device.children("history")) {
            JsonMap day = (JsonMap) item;
            long traffic = day.num("down_total", 0) + day.num("up_total", 0);
            long time = 0;
            for (Object session : day.children("sessions")) {
                time += ((Number) ((JsonList) session).get(1)).longValue() - ((Number) ((JsonList) session).get(0)).longValue();
            }
            String date = format("MM-dd", DeviceMethods.midnight(day.integer("days_ago", 1)));
            trafficList.add(new JsonMap().set("date", date).set("traffic", traffic));
            timeList.add(new JsonMap().set("date", date).set("online_time", time));
            totalTraffic += traffic;
            totalTime += time;
            yesterday += day.integer("days_ago", 0) == 1 ? traffic : 0;
        }
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        return new JsonMap().set("mac", device.str("mac")).set("name", device.str("name"))
                .set("report", new JsonMap().set("router_name", call.router.str("name"))
                        .set("today", hourly(today, hours)).set("yesterday", hourly(yesterday, 24))
                        .set("traffic", today).set("total_traffic", totalTraffic).set("total_online_time", totalTime)
                        .set("traffic_list", trafficList).set("time_list", timeList));
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000L));
    }
}
