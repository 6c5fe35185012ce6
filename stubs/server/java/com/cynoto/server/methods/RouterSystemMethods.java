/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the router's system methods: its info (model, ROM version, bands, uptime)
 * and the LED switch.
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
                "system.led.set_status");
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
            default:
                return super.rom(call);
        }
    }

    /**
     * {mac, model, board, pcba, arch, version, country, uuid, type, place, uptime, systime,
     * wireless {"2.4G" {available}, "5G" {available}}}: uptime counts on from the seed's.
     */
    private Object info(RomCall call) {
        JsonMap router = call.router;
        JsonMap bands = router.child("wifi").child("bands");
        JsonMap wireless = new JsonMap();
        for (String band : new String[]{"2.4G", "5G"}) {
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
