/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the guest Wi-Fi, WPS and the router's clock.
 * - Guest Wi-Fi, from the router's "guest" {enabled, ssid, key, encryption, start_time,
 *   stop_timeout (minutes, 0: on all the time), devices [{mac, name, ip, band, rssi, online}]}.
 *   A network started (at start_time) with a stop_timeout stops by itself once that time has
 *   passed. A guest
 *   device is on the network while it is online, the guest network runs and the router's MAC
 *   filter ("macfilter", as DeviceMethods keeps it) lets it in.
 * - The guest devices are the routers' station list for master 0: this group answers
 *   device.sta.list when it asks for master 0 and hands every other call to the group that
 *   registered it; it adds the online guest counts per band to device.sta.get_sta_stat.
 * - WPS runs on the router in time, from the router's "wps" {status (open, success, close),
 *   start_time, open_time (s), last_mac, last_name, pressed [{mac, name, vendor}]}: wps_start opens
 *   it for open_time seconds; a device in "pressed" (one whose WPS button was pressed) joins the
 *   2.4G Wi-Fi PAIR_MS after the start while it is open: the status turns to success and the
 *   device joins the router's "devices"; when open_time has passed with no device, it closes.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;
import com.cynoto.server.State;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GuestWifiMethods extends MethodGroup {

    static final long PAIR_MS = 1000;

    private MethodGroup stations;
    private MethodGroup stationStat;

    @Override
    public void register(Registry registry) {
        registry.rom(this,
                "wireless.guest.get_status",
                "wireless.guest.start",
                "wireless.guest.stop",
                "wireless.guest.set_info",
                "wireless.wps_start",
                "wireless.wps_stop",
                "wireless.get_last_wps_status",
                "system.date.get_time");
        stations = registry.romGroup("device.sta.list");
        stationStat = registry.romGroup("device.sta.get_sta_stat");
        registry.romMethods().put("device.sta.list", this);
        registry.romMethods().put("device.sta.get_sta_stat", this);
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonMap guest = guest(call.router);
        switch (call.method) {
            case "wireless.guest.get_status":
                return status(guest, call.router);
            case "wireless.guest.start":
                guest.put("enabled", 1);
                guest.put("start_time", State.nowSeconds());
                guest.put("stop_timeout", call.data.integer("stop_timeout", 0));
                return new JsonMap();
            case "wireless.guest.stop":
                guest.put("enabled", 0);
                return new JsonMap();
            case "wireless.guest.set_info":
                return setInfo(call, guest);
            case "wireless.wps_start":
                JsonMap band = call.router.child("wifi").child("bands").map("2.4G");
                if (band == null || band.flag("disabled") || band.flag("hidden")) {
                    throw ApiError.of(ApiError.NO_PERMISSION, "the 2.4G Wi-Fi is off or hidden");
                }
                JsonMap wps = call.router.child("wps");
                wps.put("status", "open");
                wps.put("start_ms", System.currentTimeMillis());
                wps.put("start_time", State.nowSeconds());
                return new JsonMap();
            case "wireless.wps_stop":
                JsonMap stopped = wps(call.router);
                if ("open".equals(stopped.str("status"))) {
                    stopped.put("status", "close");
                }
                return new JsonMap();
            case "wireless.get_last_wps_status":
                JsonMap last = wps(call.router);
                return new JsonMap().set("last_wps_status", last.str("status", "close"))
                        .set("last_wps_start_time", last.num("start_time", 0))
                        .set("default_open_time", last.num("open_time", 120))
                        .set("last_wps_mac", last.str("last_mac"))
                        .set("last_wps_device_name", last.str("last_name"));
            case "system.date.get_time":
                return new JsonMap().set("time", State.nowSeconds());
            case "device.sta.list":
                if ("0".equals(call.str("master"))) {
                    return new JsonMap().set("list", guestStations(call, guest));
                }
                return passOn(stations, call);
            case "device.sta.get_sta_stat":
                Object stat = passOn(stationStat, call);
                if (stat instanceof JsonMap) {
                    ((JsonMap) stat).put("online_w2p4g_guest_cnt", onlineGuests(call.router, guest, "2.4G"));
                    ((JsonMap) stat).put("online_w5g_guest_cnt", onlineGuests(call.router, guest, "5G"));
                }
                return stat;
            default:
                return super.rom(call);
        }
    }

    private Object passOn(MethodGroup group, RomCall call) throws ApiError {
        return group == null ? new JsonMap() : group.rom(call);
    }

    /**
     * The guest state, stopped once its stop_timeout has passed since its start.
     */
    private static JsonMap guest(JsonMap router) {
        JsonMap guest = router.child("guest");
        long start = guest.num("start_time", 0);
        long timeout = guest.num("stop_timeout", 0);
        if (guest.flag("enabled") && start > 0 && timeout > 0 && State.nowSeconds() >= start + timeout * 60) {
            guest.put("enabled", 0);
        }
        return guest;
    }

    private static JsonMap status(JsonMap guest, JsonMap router) {
        boolean on = guest.flag("enabled");
        long start = guest.num("start_time", 0);
        long timeout = guest.num("stop_timeout", 0);
        return new JsonMap().set("ssid", guest.str("ssid")).set("key", guest.str("key"))
                .set("encryption", guest.str("encryption", "none"))
                .set("work", on ? 1 : 0).set("show", on ? 1 : 0)
                .set("start_time", start).set("stop_time", on && start > 0 && timeout > 0 ? start + timeout * 60 : 0)
                .set("stop_timeout", timeout).set("hide_timeout", 0)
                .set("systime", State.nowSeconds())
                .set("online_count_wifi_24g", onlineGuests(router, guest, "2.4G"))
                .set("allow_link", 1);
    }

    /**
     * {ssid (1 to 32 characters, left as it is when absent), key, encryption}: no key with "none",
     * 8 to 63 characters with an encryption.
     */
    private static Object setInfo(RomCall call, JsonMap guest) throws ApiError {
        String ssid = call.str("ssid");
        String key = call.str("key");
        String encryption = call.str("encryption");
        if (call.data.containsKey("ssid") && (ssid.length() < 1 || ssid.length() > 32)) {
            throw ApiError.param("ssid");
        }
        if ("none".equals(encryption) ? key.length() > 0 : key.length() < 8 || key.length() > 63) {
            throw ApiError.param("key");
        }
        if (call.data.containsKey("ssid")) {
            guest.put("ssid", ssid);
        }
        guest.put("key", key);
        guest.put("encryption", encryption);
        return new JsonMap();
    }

    /**
     * Today's guest devices (none for an earlier day); with online "1" only those on the network.
     */
    private static JsonList guestStations(RomCall call, JsonMap guest) {
        JsonList list = new JsonList();
        String date = call.str("date");
        if (date.length() > 0 && !date.equals(new SimpleDateFormat("yyyyMMdd").format(new Date()))) {
            return list;
        }
        for (Object item : guest.children("devices")) {
            JsonMap device = (JsonMap) item;
            boolean online = onNetwork(call.router, guest, device);
            if (online || !"1".equals(call.str("online"))) {
                list.add(new JsonMap().set("mac", device.str("mac")).set("name", device.str("name"))
                        .set("ip", device.str("ip")).set("online", online ? 1 : 0).set("type", "station")
                        .set("phy", device.str("band")).set("rssi", device.integer("rssi", 0))
                        .set("signal", device.integer("rssi", 0)).set("master", 0));
            }
        }
        return list;
    }

    private static int onlineGuests(JsonMap router, JsonMap guest, String band) {
        int count = 0;
        for (Object item : guest.children("devices")) {
            JsonMap device = (JsonMap) item;
            if (band.equals(device.str("band")) && onNetwork(router, guest, device)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Online, with the guest network running, and let in by the MAC filter.
     */
    private static boolean onNetwork(JsonMap router, JsonMap guest, JsonMap device) {
        JsonMap filter = router.child("macfilter");
        String mode = filter.str("mode");
        boolean listed = false;
        for (Object mac : filter.children("white".equals(mode) ? "white" : "black")) {
            listed |= State.plainMac(String.valueOf(mac)).equals(State.plainMac(device.str("mac")));
        }
        boolean allowed = "white".equals(mode) ? listed : !("black".equals(mode) && listed);
        return guest.flag("enabled") && device.flag("online") && allowed;
    }

    /**
     * The WPS state as time has moved it on: while open, a pressed device joins PAIR_MS after the
     * start; with none, it closes when open_time has passed.
     */
    private static JsonMap wps(JsonMap router) {
        JsonMap wps = router.child("wps");
        if (!"open".equals(wps.str("status"))) {
            return wps;
        }
        long elapsed = System.currentTimeMillis() - wps.num("start_ms", 0);
        JsonList pressed = wps.children("pressed");
        if (!pressed.isEmpty() && elapsed >= PAIR_MS && elapsed < wps.num("open_time", 120) * 1000) {
            JsonMap device = (JsonMap) pressed.remove(0);
            JsonList devices = router.children("devices");
            devices.add(new JsonMap().set("mac", device.str("mac")).set("name", device.str("name"))
                    .set("ip", "192.168.199." + (110 + devices.size())).set("online", 1).set("conn", "wifi")
                    .set("band", "2.4G").set("rssi", -50).set("vendor", device.str("vendor"))
                    .set("online_since", State.nowSeconds()).set("down_speed", 0).set("up_speed", 0)
                    .set("down_total", 0).set("up_total", 0).set("notify", 0).set("blocked", 0)
                    .set("qos", new JsonMap().set("limit_down", 0).set("limit_up", 0).set("priority", 2)));
            wps.put("status", "success");
            wps.put("last_mac", device.str("mac"));
            wps.put("last_name", device.str("name"));
        } else if (elapsed >= wps.num("open_time", 120) * 1000) {
            wps.put("status", "close");
        }
        return wps;
    }
}
