/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the oldest version's (E1) calls about a router's devices and satellites
 * that no other group answers. E1 reads a device as one object: {mac, name, ip, online, conn,
 * band, vendor, type, model, rom_version, online_since, last_offline, conn_ap, down_speed,
 * up_speed (KB/s), down_total, up_total (KB), notify_type, blocked, place, signal (0-100), qos
 * {enabled, limit_up, limit_down (KB/s), time (minutes)}, ap {.., is_bind, upgrade}}, made from
 * the device's record in the router's "devices": a limit kept in kbit/s is 8 kbit/s a KB/s;
 * blocked means its MAC is on the black list of a black-list filter; a satellite (type "star")
 * listed there is bound to that router (is_bind 1), one of the "waiting_devices" is not (0), and
 * its upgrade (0 none, 1 optional, 2 forced) is its own router record's rom_upgrade.
 * - device.sta.get_list: {devices [device]}. device.sta.get_info and device.apmgr.get_info {mac}:
 *   {device}, also of a Star waiting to join.
 * - device.sta.set_notify {mac, notify_type}: the online notice goes to_app, to_wechat or
 *   no_report; {device}.
 * - device.sta.get_place / set_place {mac, place}: {place}, the device's place code.
 * - network.qos.unset {mac}: the device's limits end.
 * - device.apmgr.rom_upgrade {mac}: the satellite's router runs the version of its rom_upgrade.
 * - app.api_v1.mobile.GetDeviceIcon {rid, mac}: {icon_id, custom_icon, brand_icon}: the icon the
 *   user picked (the record's "icon_id"), the brand's icon (100 + the vendor_id of the seed's
 *   "device_vendors" that its vendor names), -1 for none; icon_id is the picked one, else the
 *   brand's. app.api_v1.mobile.SetDeviceIcon {rid, mac, icon}: the user picks the icon.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.Json;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;
import com.cynoto.server.StCall;
import com.cynoto.server.State;

public class E1DeviceMethods extends MethodGroup {

    private static final int BRAND_ICONS = 100;

    @Override
    public void register(Registry registry) {
        registry.rom(this, "device.sta.get_list", "device.sta.get_info", "device.sta.set_notify",
                "device.sta.get_place", "device.sta.set_place", "network.qos.unset",
                "device.apmgr.get_info", "device.apmgr.rom_upgrade");
        registry.st(this, "app.api_v1.mobile.GetDeviceIcon", "app.api_v1.mobile.SetDeviceIcon");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        switch (call.method) {
            case "device.sta.get_list":
                JsonList devices = new JsonList();
                for (Object item : call.router.children("devices")) {
                    devices.add(e1Device(call, (JsonMap) item, true));
                }
                return new JsonMap().set("devices", devices);
            case "device.sta.get_info":
            case "device.apmgr.get_info":
                return new JsonMap().set("device", info(call, call.need("mac")));
            case "device.sta.set_notify":
                String type = call.need("notify_type");
                if (!"to_app".equals(type) && !"to_wechat".equals(type) && !"no_report".equals(type)) {
                    throw ApiError.param("notify_type");
                }
                JsonMap notified = call.device(call.need("mac"));
                notified.put("notify_type", type);
                notified.put("notify", "no_report".equals(type) ? 0 : 1);
                return new JsonMap().set("device", e1Device(call, notified, true));
            case "device.sta.get_place":
                return new JsonMap().set("place", call.device(call.need("mac")).str("place"));
            case "device.sta.set_place":
                JsonMap placed = call.device(call.need("mac"));
                placed.put("place", call.need("place"));
                return new JsonMap().set("place", placed.str("place"));
            case "network.qos.unset":
                call.device(call.need("mac")).child("qos").set("limit_up", 0).set("limit_down", 0).set("stop_timeout", 0);
                return new JsonMap();
            case "device.apmgr.rom_upgrade":
                JsonMap star = call.device(call.need("mac"));
                JsonMap starRouter = call.state.routerByMac(star.str("mac"));
                if (!"star".equals(star.str("type")) || upgrade(starRouter) == 0) {
                    throw ApiError.of(ApiError.NOT_FOUND, "no upgrade for " + call.str("mac"));
                }
                starRouter.put("version", starRouter.child("rom_upgrade").str("version"));
                return new JsonMap();
            default:
                return super.rom(call);
        }
    }

    @Override
    public Object st(StCall call) throws ApiError {
        JsonMap router = call.ownRouter();
        JsonMap device = null;
        for (Object item : router.children("devices")) {
            if (State.plainMac(((JsonMap) item).str("mac")).equals(State.plainMac(call.need("mac")))) {
                device = (JsonMap) item;
            }
        }
        if (device == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "no device " + call.str("mac"));
        }
        if ("app.api_v1.mobile.SetDeviceIcon".equals(call.method)) {
            String icon = call.need("icon");
            if (!icon.matches("-?\\d+")) {
                throw ApiError.param("icon");
            }
            device.put("icon_id", Integer.parseInt(icon));
            return new JsonMap();
        }
        JsonMap vendor = null;
        for (Object item : call.state.root().children("device_vendors")) {
            if (((JsonMap) item).str("cn_vendorname").equalsIgnoreCase(device.str("vendor"))) {
                vendor = (JsonMap) item;
            }
        }
        int brand = vendor == null ? -1 : BRAND_ICONS + vendor.integer("vendor_id", 0);
        int picked = device.integer("icon_id", -1);
        return new JsonMap().set("icon_id", picked >= 0 ? picked : brand).set("custom_icon", picked)
                .set("brand_icon", brand);
    }

    /**
     * The device of the router's "devices", or a Star of its "waiting_devices" (not bound).
     */
    private static JsonMap info(RomCall call, String mac) throws ApiError {
        for (Object item : call.router.children("waiting_devices")) {
            JsonMap waiting = (JsonMap) item;
            if ("star".equals(waiting.str("type")) && State.plainMac(waiting.str("mac")).equals(State.plainMac(mac))) {
                return e1Device(call, waiting, false);
            }
        }
        return e1Device(call, call.device(mac), true);
    }

    static JsonMap e1Device(RomCall call, JsonMap device, boolean listed) {
        boolean wifi = "wifi".equals(device.str("conn"));
        JsonMap qos = device.child("qos");
        JsonMap filter = call.router.child("macfilter");
        boolean blocked = false;
        for (Object mac : filter.children("black")) {
            blocked |= "black".equals(filter.str("mode")) && State.plainMac(String.valueOf(mac)).equals(State.plainMac(device.str("mac")));
        }
        JsonMap e1 = new JsonMap().set("mac", device.str("mac")).set("name", device.str("name"))
                .set("ip", device.str("ip")).set("online", device.flag("online") ? 1 : 0)
                .set("conn", device.str("conn")).set("band", device.str("band")).set("vendor", device.str("vendor"))
                .set("type", device.str("type")).set("model", device.str("model"))
                .set("online_since", device.num("online_since", 0)).set("last_offline", device.num("last_offline", 0))
                .set("conn_ap", device.str("conn_ap")).set("down_speed", device.num("down_speed", 0))
                .set("up_speed", device.num("up_speed", 0)).set("down_total", device.num("down_total", 0))
                .set("up_total", device.num("up_total", 0))
                .set("notify_type", device.str("notify_type", device.flag("notify") ? "to_app" : "no_report"))
                .set("blocked", blocked ? 1 : 0).set("place", device.str("place"))
                .set("signal", wifi ? Math.max(0, Math.min(100, 2 * (device.integer("rssi", -100) + 100))) : 100)
                .set("qos", new JsonMap().set("enabled", qos.num("limit_up", 0) > 0 || qos.num("limit_down", 0) > 0 ? 1 : 0)
                        .set("limit_up", qos.num("limit_up", 0) / 8).set("limit_down", qos.num("limit_down", 0) / 8)
                        .set("time", qos.num("stop_timeout", 0)));
        boolean star = "star".equals(device.str("type"));
        if (star || device.map("ap") != null) {
            JsonMap ap = device.map("ap") == null ? new JsonMap() : (JsonMap) Json.copy(device.map("ap"));
            JsonMap ownRouter = call.state.routerByMac(device.str("mac"));
            if (star) {
                ap.put("device_type", "star");
                ap.put("is_bind", listed ? 1 : 0);
            }
            if (ownRouter != null) {
                ap.put("rom_version", ownRouter.str("version"));
                e1.put("rom_version", ownRouter.str("version"));
            }
            ap.put("upgrade", upgrade(ownRouter));
            e1.put("ap", ap);
        }
        return e1;
    }

    /**
     * 0 none, 1 optional, 2 forced: the router's rom_upgrade names another version than it runs.
     */
    private static int upgrade(JsonMap router) {
        if (router == null) {
            return 0;
        }
        String version = router.child("rom_upgrade").str("version");
        if (version.length() == 0 || version.equals(router.str("version"))) {
            return 0;
        }
        return router.child("rom_upgrade").flag("force") ? 2 : 1;
    }
}
