/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): devices that ask a router to let them join, the router's satellites, and a
 * Star's own devices.
 * - A router's "waiting_devices" are the devices near it that ask to join: each is the device
 *   record it gets in "devices" once let in, with its "devid" (8 hex digits; the last two "01"
 *   mark a device that may join by fastlink) and its "type": "ap" (a smart-connect AP, with an
 *   "ap" entry as DeviceMethods lists it) or "star" (a Star that joins as a satellite).
 * - device.apmgr.discover_fastlink: {dev_list [{mac, devid}]} of the waiting devices.
 *   device.apmgr.discover_rpt: {rpt_list [{mac, smart}]} of the Stars: smart 1 for a waiting one,
 *   0 for a satellite the router holds.
 * - device.apmgr.allow_fastlink {mac} lets any waiting device in; device.apmgr.bind_rpt {mac} a
 *   waiting Star. The device moves to "devices", online from now (an AP bound: is_bind 1).
 * - device.apmgr.unbind {mac}: a satellite (a device of type "star") leaves "devices".
 * - device.apmgr.remote_reboot {mac}: the called router itself, or a satellite or AP of it,
 *   starts again: its online time counts from now, and a router of that MAC counts its uptime
 *   from 0 (as system.reboot does).
 * - device.star.device_list (called on a Star, rpt 1): {client_list [{mac, name, ip, model,
 *   type}]} of its online devices.
 * - app.api_v1.router.GetVendorInfo {device_list: JSON array of devids}: {device_list
 *   [{device_id, device_name, icon}]} from the seed's "fastlink_devices" [{devid, name, icon}]
 *   (the kinds of device the cloud knows); unknown devids are left out.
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

public class SatelliteMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.rom(this,
                "device.apmgr.discover_fastlink", "device.apmgr.discover_rpt",
                "device.apmgr.allow_fastlink", "device.apmgr.bind_rpt",
                "device.apmgr.unbind", "device.apmgr.remote_reboot",
                "device.star.device_list");
        registry.st(this, "app.api_v1.router.GetVendorInfo");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonList waiting = call.router.children("waiting_devices");
        switch (call.method) {
            case "device.apmgr.discover_fastlink":
                JsonList devList = new JsonList();
                for (Object item : waiting) {
                    devList.add(new JsonMap().set("mac", ((JsonMap) item).str("mac"))
                            .set("devid", ((JsonMap) item).str("devid")));
                }
                return new JsonMap().set("dev_list", devList);
            case "device.apmgr.discover_rpt":
                JsonList rptList = new JsonList();
                for (Object item : waiting) {
                    if (isStar((JsonMap) item)) {
                        rptList.add(new JsonMap().set("mac", ((JsonMap) item).str("mac")).set("smart", 1));
                    }
                }
                for (Object item : call.router.children("devices")) {
                    if (isStar((JsonMap) item)) {
                        rptList.add(new JsonMap().set("mac", ((JsonMap) item).str("mac")).set("smart", 0));
                    }
                }
                return new JsonMap().set("rpt_list", rptList);
            case "device.apmgr.allow_fastlink":
            case "device.apmgr.bind_rpt":
                JsonMap joining = find(waiting, call.need("mac"));
                if (joining == null || "device.apmgr.bind_rpt".equals(call.method) && !isStar(joining)) {
                    throw ApiError.of(ApiError.NOT_FOUND, "no device " + call.str("mac") + " asks to join");
                }
                waiting.remove(joining);
                call.router.children("devices").add(joined(joining));
                return new JsonMap();
            case "device.apmgr.unbind":
                JsonMap satellite = call.device(call.need("mac"));
                if (!isStar(satellite)) {
                    throw ApiError.of(ApiError.NOT_FOUND, call.str("mac") + " is no satellite of this router");
                }
                call.router.children("devices").remove(satellite);
                return new JsonMap();
            case "device.apmgr.remote_reboot":
                return remoteReboot(call);
            case "device.star.device_list":
                if (!call.router.flag("rpt")) {
                    throw ApiError.of(ApiError.NOT_FOUND, "the router is no Star");
                }
                JsonList clients = new JsonList();
                for (Object item : call.router.children("devices")) {
                    JsonMap device = (JsonMap) item;
                    if (device.flag("online")) {
                        clients.add(new JsonMap().set("mac", device.str("mac")).set("name", device.str("name"))
                                .set("ip", device.str("ip")).set("model", device.str("model"))
                                .set("type", device.str("type", "station")));
                    }
                }
                return new JsonMap().set("client_list", clients);
            default:
                return super.rom(call);
        }
    }

    @Override
    public Object st(StCall call) throws ApiError {
        call.user();
        JsonList ids;
        try {
            ids = (JsonList) Json.parse(call.need("device_list"));
        } catch (RuntimeException e) {
            throw ApiError.param("device_list");
        }
        JsonList kinds = call.state.root().children("fastlink_devices");
        JsonList list = new JsonList();
        for (Object id : ids) {
            JsonMap kind = kinds.find("devid", String.valueOf(id));
            if (kind != null) {
                list.add(new JsonMap().set("device_id", kind.str("devid")).set("device_name", kind.str("name"))
                        .set("icon", kind.str("icon")));
            }
        }
        return new JsonMap().set("device_list", list);
    }

    /**
     * The called router itself, or its device of the MAC, starts again.
     */
    private static Object remoteReboot(RomCall call) throws ApiError {
        String mac = call.need("mac");
        JsonMap router = call.state.routerByMac(mac);
        JsonMap device = null;
        if (router != call.router) {
            device = call.device(mac);
            device.put("online_since", State.nowSeconds());
        }
        if (router != null) {
            router.put("uptime", -(call.state.runningMillis() / 1000L));
        }
        return new JsonMap();
    }

    /**
     * The device record a waiting device gets in "devices": online from now, an AP bound.
     */
    private static JsonMap joined(JsonMap waiting) {
        JsonMap device = (JsonMap) Json.copy(waiting);
        device.put("online", 1);
        device.put("online_since", State.nowSeconds());
        for (String key : new String[]{"down_speed", "up_speed", "down_total", "up_total", "notify", "blocked"}) {
            if (!device.containsKey(key)) {
                device.put(key, 0);
            }
        }
        if (device.map("qos") == null) {
            device.put("qos", new JsonMap().set("limit_down", 0).set("limit_up", 0).set("priority", 2));
        }
        if (device.map("ap") != null) {
            device.map("ap").put("is_bind", 1);
        }
        return device;
    }

    private static boolean isStar(JsonMap device) {
        return "star".equals(device.str("type"));
    }

    private static JsonMap find(JsonList devices, String mac) {
        for (Object item : devices) {
            if (State.plainMac(((JsonMap) item).str("mac")).equals(State.plainMac(mac))) {
                return (JsonMap) item;
            }
        }
        return null;
    }
}
