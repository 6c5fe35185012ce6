/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the router's system methods: its info (model, ROM version, bands, uptime)
 * and the LED switch; remote debug, reboot, the full and the partial reset (both restart the
 * router: its uptime counts from 0 again; the full reset also undoes the setup), the admin
 * password, and the count of connected devices.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;
import com.cynoto.server.State;

public class RouterSystemMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.rom(this,
                "system.get_info",
                "system.led.get_status",
                "system.led.set_status",
                "system.remote_debug.get_status",
                "system.remote_debug.enable",
                "system.remote_debug.disable",
                "system.reboot",
                "system.reset",
                "system.reset_not_all_config",
                "system.set_password",
                "device.sta.get_sta_stat");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        switch (call.method) {
            case "system.get_info":
                return info(call);
            case "system.led.get_status":
                return new JsonMap().set("status", call.router.flag("led") ? 1 : 0);
            case "system.led.set_status":
                call.router.put("led", "1".equals(call.need("status")) ? 1 : 0);
                return new JsonMap();
            case "system.remote_debug.get_status":
                return new JsonMap().set("enabled", call.router.flag("remote_debug"));
            case "system.remote_debug.enable":
            case "system.remote_debug.disable":
                call.router.put("remote_debug", "system.remote_debug.enable".equals(call.method) ? 1 : 0);
                return new JsonMap();
            case "system.reset":
                call.router.put("setup_done", 0);
                call.router.put("agreement_accepted", 0);
                return restart(call);
            case "system.reboot":
            case "system.reset_not_all_config":
                return restart(call);
            case "system.set_password":
                return setPassword(call);
            case "device.sta.get_sta_stat":
                JsonMap stat = new JsonMap().set("all_cnt", 0).set("online_wire_cnt", 0)
                        .set("online_w2p4g_master_cnt", 0).set("online_w5g_master_cnt", 0);
                for (Object item : call.router.children("devices")) {
                    JsonMap device = (JsonMap) item;
                    if (device.flag("online")) {
                        String key = "wired".equals(device.str("conn")) ? "online_wire_cnt"
                                : "5G".equals(device.str("band")) ? "online_w5g_master_cnt" : "online_w2p4g_master_cnt";
                        stat.put(key, stat.num(key, 0) + 1);
                        stat.put("all_cnt", stat.num("all_cnt", 0) + 1);
                    }
                }
                return stat;
            default:
                return super.rom(call);
        }
    }

    /**
     * The router starts again: the uptime that system.get_info reports counts from 0 from now.
     */
    private Object restart(RomCall call) {
        call.router.put("uptime", -(call.state.runningMillis() / 1000L));
        return new JsonMap();
    }

    /**
     * {old_password, password}: the old one must be the router's admin password.
     */
    private Object setPassword(RomCall call) throws ApiError {
        if (!call.router.str("admin_password").equals(call.str("old_password"))) {
            throw ApiError.of(ApiError.LOGIN_FAILED, "the old admin password is wrong");
        }
        call.router.put("admin_password", call.need("password"));
        return new JsonMap();
    }

    /**
     * {mac, model, board, pcba, arch, version, country, uuid, type, place, uptime, systime,
     * wireless {"2.4G" {available}, "5G" {available}, "5G1" {available}}}: uptime counts on from the
     * seed's.
     */
    private Object info(RomCall call) {
        JsonMap router = call.router;
        JsonMap bands = router.child("wifi").child("bands");
        JsonMap wireless = new JsonMap();
        for (String band : new String[]{"2.4G", "5G", "5G1"}) {
            wireless.put(band, new JsonMap().set("available", bands.containsKey(band)));
        }
        return new JsonMap()
                .set("mac", State.colonMac(router.str("mac")))
                .set("model", router.str("model"))
                .set("board", router.str("board"))
                .set("pcba", router.str("pcba"))
                .set("arch", router.str("arch"))
                .set("version", router.str("version"))
                .set("country", router.str("country"))
                .set("uuid", router.str("uuid"))
                .set("type", router.str("type"))
                .set("place", router.str("place"))
                .set("uptime", router.num("uptime", 0) + call.state.runningMillis() / 1000L)
                .set("systime", State.nowSeconds())
                .set("wireless", wireless);
    }
}
