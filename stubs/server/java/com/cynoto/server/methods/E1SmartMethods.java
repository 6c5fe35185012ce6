/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router and no device): the methods of the oldest version's (E1) smart control,
 * smart device, message and PPPoE screens that no other group answers in the shape they read,
 * from the same state.
 * - system.get_smart_overview: {online_device_count, speedup_device (MAC), speedup_time_over (s
 *   left), wifi_24g / wifi_5g {support, channel, wide_mode (1: ht40), sleep_info {status,
 *   weekday_active, down_hour, down_min, up_hour, up_min}}, wifi_5g also merge_2p4g (1: the bands
 *   share the 2.4G name), guest_status {work}, speedtest {up,
 *   down} (the last test of the router's "speedtest" history)}.
 * - device.iot.get_bindlist: {list [{id, mac, name, display_name, model, type, icon, vendor,
 *   online}]} of the router's "iot": a device that is also one of the router's stations (same
 *   MAC, or an id that is its MAC) shows the station's name and online state; its icon is its
 *   kind's logo (the seed's "uhome").
 * - The PPPoE search on a router: an old router plugged into a LAN port is the router's
 *   "lan_peer" {pppoe {username, password}}. network.get_lan_status: {lan_link [port 1, 2, 3]},
 *   port 1 "up" while a peer is plugged in. network.pppoe.find_account {timeout (s)} starts the
 *   search ("pppoe_search" {start (ms), timeout}); network.pppoe.get_found_account answers {found
 *   1, username, password} of the peer's account while the search runs, else {found 0}.
 * - m.api_v1.speedtest.GetLastSpeedTest {rid}: {speed_result {speed_up, speed_down}} of the last
 *   test.
 * - Wi-Fi protection from the router's "fcw" {strangers, unknown_join_waring, twx_password_waring
 *   (each {device_count, try_times}), viewed}: m.api_v1.fcw.GetNewMsgStatus {rid}: {new_msg (1:
 *   a warning not yet viewed)}; m.api_v1.fcw.GetViewList {rid}: {suggestion, strategy, blocked,
 *   crack_admin, crack_wifi}, each {text, is_new}, and the warnings count as viewed.
 * - app.api_v1.pppoe.GetSinglePppoe {id}: one of the user's backups as GetPppoeList gives it, with
 *   last_online_time (s, the backup's time).
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;
import com.cynoto.server.StCall;
import com.cynoto.server.State;

public class E1SmartMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.rom(this, "system.get_smart_overview", "device.iot.get_bindlist", "network.get_lan_status",
                "network.pppoe.find_account", "network.pppoe.get_found_account");
        registry.st(this, "m.api_v1.speedtest.GetLastSpeedTest", "m.api_v1.fcw.GetNewMsgStatus",
                "m.api_v1.fcw.GetViewList", "app.api_v1.pppoe.GetSinglePppoe");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonMap router = call.router;
        JsonMap peer = router.map("lan_peer");
        switch (call.method) {
            case "system.get_smart_overview":
                return overview(router);
            case "device.iot.get_bindlist":
                return new JsonMap().set("list", boundDevices(call));
            case "network.get_lan_status":
                JsonList links = new JsonList();
                for (int port = 1; port <= 3; port++) {
                    links.add(port == 1 && peer != null ? "up" : "down");
                }
                return new JsonMap().set("lan_link", links);
            case "network.pppoe.find_account":
                router.put("pppoe_search", new JsonMap().set("start", System.currentTimeMillis())
                        .set("timeout", call.data.integer("timeout", 60)));
                return new JsonMap();
            case "network.pppoe.get_found_account":
                JsonMap search = router.map("pppoe_search");
                boolean running = search != null
                        && System.currentTimeMillis() < search.num("start", 0) + search.num("timeout", 0) * 1000;
                if (!running || peer == null) {
                    return new JsonMap().set("found", 0);
                }
                JsonMap account = peer.child("pppoe");
                return new JsonMap().set("found", 1).set("username", account.str("username"))
                        .set("password", account.str("password"));
            default:
                return super.rom(call);
        }
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "m.api_v1.speedtest.GetLastSpeedTest":
                JsonMap last = first(call.ownRouter().child("speedtest").children("history"));
                return new JsonMap().set("speed_result", new JsonMap()
                        .set("speed_up", last == null ? 0 : last.num("up", 0))
                        .set("speed_down", last == null ? 0 : last.num("down", 0)));
            case "m.api_v1.fcw.GetNewMsgStatus":
                JsonMap fcw = call.ownRouter().child("fcw");
                return new JsonMap().set("new_msg", warnings(fcw) > 0 && !fcw.flag("viewed") ? 1 : 0);
            case "m.api_v1.fcw.GetViewList":
                return viewList(call.ownRouter());
            case "app.api_v1.pppoe.GetSinglePppoe":
                return pppoeAccount(call);
            default:
                return super.st(call);
        }
    }

    private static JsonMap overview(JsonMap router) {
        int online = 0;
        for (Object item : router.children("devices")) {
            online += ((JsonMap) item).flag("online") ? 1 : 0;
        }
        JsonMap speedUp = first(router.child("qos").children("speedup"));
        long left = speedUp == null ? 0
                : speedUp.num("start", 0) + speedUp.num("stop_timeout", 0) * 60 - State.nowSeconds();
        JsonMap bands = router.child("wifi").child("bands");
        JsonMap last = first(router.child("speedtest").children("history"));
        return new JsonMap()
                .set("online_device_count", online)
                .set("speedup_device", left > 0 ? speedUp.str("mac") : "")
                .set("speedup_time_over", Math.max(0, left))
                .set("wifi_24g", band(bands.map("2.4G")))
                .set("wifi_5g", band(bands.map("5G")).set("merge_2p4g", router.child("wifi").integer("merge", 0)))
                .set("guest_status", new JsonMap().set("work", router.child("guest").flag("enabled") ? 1 : 0))
                .set("speedtest", new JsonMap().set("up", last == null ? 0 : last.num("up", 0))
                        .set("down", last == null ? 0 : last.num("down", 0)));
    }

    /** The first entry of the list, or null when it is empty. */
    private static JsonMap first(JsonList list) {
        return list.isEmpty() ? null : list.map(0);
    }

    private static JsonMap band(JsonMap band) {
        if (band == null) {
            return new JsonMap().set("support", 0).set("channel", "0").set("wide_mode", 0)
                    .set("sleep_info", new JsonMap().set("status", 0));
        }
        JsonMap sleep = band.child("sleep");
        int channel = band.integer("channel", 0);
        return new JsonMap().set("support", 1)
                .set("channel", String.valueOf(channel == 0 ? band.integer("channel_autoreal", 0) : channel))
                .set("wide_mode", "ht40".equalsIgnoreCase(band.str("htbw")) ? 1 : 0)
                .set("sleep_info", new JsonMap().set("status", sleep.integer("status", 0))
                        .set("weekday_active", sleep.integer("weekday_active", 0))
                        .set("down_hour", String.valueOf(sleep.integer("down_hour", 0)))
                        .set("down_min", String.valueOf(sleep.integer("down_min", 0)))
                        .set("up_hour", String.valueOf(sleep.integer("up_hour", 0)))
                        .set("up_min", String.valueOf(sleep.integer("up_min", 0))));
    }

    private static JsonList boundDevices(RomCall call) {
        JsonList list = new JsonList();
        for (Object item : call.router.children("iot")) {
            JsonMap device = (JsonMap) item;
            String mac = device.str("mac", device.str("id"));
            JsonMap station = null;
            for (Object each : call.router.children("devices")) {
                if (State.plainMac(((JsonMap) each).str("mac")).equals(State.plainMac(mac))) {
                    station = (JsonMap) each;
                }
            }
            JsonMap kind = call.state.root().children("uhome").find("id", device.str("model"));
            boolean online = station != null ? station.flag("online") : device.integer("online", 1) == 1;
            list.add(new JsonMap().set("id", device.str("id")).set("mac", mac).set("name", device.str("name"))
                    .set("display_name", station != null ? station.str("name") : device.str("name"))
                    .set("model", device.str("model")).set("type", device.str("model"))
                    .set("icon", kind == null ? "" : kind.str("logo_url")).set("vendor", device.str("vendor"))
                    .set("online", online ? 1 : 0));
        }
        return list;
    }

    private static final String[] WARNINGS = {"strangers", "unknown_join_waring", "twx_password_waring"};

    private static long warnings(JsonMap fcw) {
        long count = 0;
        for (String key : WARNINGS) {
            count += fcw.child(key).num("device_count", 0);
        }
        return count;
    }

    private static JsonMap viewList(JsonMap router) {
        JsonMap fcw = router.child("fcw");
        boolean fresh = !fcw.flag("viewed");
        int blocked = router.child("macfilter").children("black").size();
        JsonMap view = new JsonMap()
                .set("suggestion", warnings(fcw) > 0 ? "Change the Wi-Fi and admin passwords" : "No one is trying to get in")
                .set("blocked", new JsonMap().set("text", blocked + " devices blocked").set("is_new", 0));
        String[] items = {"strategy", "crack_wifi", "crack_admin"};
        for (int i = 0; i < WARNINGS.length; i++) {
            JsonMap warning = fcw.child(WARNINGS[i]);
            long devices = warning.num("device_count", 0);
            view.put(items[i], new JsonMap().set("is_new", fresh && devices > 0 ? 1 : 0)
                    .set("text", devices + " devices tried " + warning.num("try_times", 0) + " times"));
        }
        fcw.put("viewed", 1);
        return view;
    }

    private static Object pppoeAccount(StCall call) throws ApiError {
        JsonMap account = call.user().child("pppoe").children("accounts").find("id", call.need("id"));
        if (account == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "account not found");
        }
        JsonMap router = call.state.router(account.str("rid"));
        return new JsonMap()
                .set("id", account.str("id"))
                .set("router_name", router == null ? "" : router.str("name"))
                .set("mac", router == null ? "" : State.colonMac(router.str("mac")))
                .set("username", account.str("account"))
                .set("password", account.str("password"))
                .set("operators", router == null ? "" : router.child("wan").str("isp"))
                .set("date", account.num("time", 0))
                .set("last_online_time", String.valueOf(account.num("time", 0)));
    }
}
