/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): smart QoS, per-device limits and priorities, the guest Wi-Fi's cap, device
 * speed-up and game acceleration. Bandwidths are kept in kbit/s and sent as bit/s (x 1000), as
 * the app reads them.
 * - The router's "qos" {enabled, mode (1 smart, 2 priority, 3 limit), down, up, game_accelerate
 *   {enabled, down, up}, speedup [{mac, start, stop_timeout (minutes)}]}; the guest cap is the
 *   router's "guest" {down_limit, up_limit}.
 * - A device's settings are its "qos" {limit_down, limit_up, priority (1 high, 2 medium, 3 low),
 *   stop_timeout (minutes, 0: no end), update_time} in the router's "devices": a limit with a
 *   stop_timeout ends by itself once that time has passed.
 * - Speeding a device up (network.qos.set mode 4) needs the bandwidth: without it the router
 *   answers NEED_SPEED_TEST. One device is sped up at a time, until its stop_timeout has passed.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;
import com.cynoto.server.State;

public class QosMethods extends MethodGroup {

    static final int NEED_SPEED_TEST = 50397200;
    private static final int MODE_SPEED_UP = 4;

    @Override
    public void register(Registry registry) {
        registry.rom(this,
                "network.qos.get_total",
                "network.qos.start",
                "network.qos.stop",
                "network.qos.set",
                "network.qos.set_guest",
                "network.qos.list",
                "network.qos.get_speedup",
                "network.qos.del_speedup",
                "network.qos.get_game_accelerate",
                "network.qos.start_game_accelerate",
                "network.qos.stop_game_accelerate");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonMap qos = call.router.child("qos");
        JsonMap game = qos.child("game_accelerate");
        switch (call.method) {
            case "network.qos.get_total":
                JsonMap guest = call.router.child("guest");
                return new JsonMap().set("active", qos.flag("enabled")).set("mode", qos.integer("mode", 1))
                        .set("total_up", qos.num("up", 0) * 1000).set("total_down", qos.num("down", 0) * 1000)
                        .set("guest_up", guest.num("up_limit", 0) * 1000).set("guest_down", guest.num("down_limit", 0) * 1000);
            case "network.qos.start":
                int mode = call.data.integer("mode", 0);
                long up = call.data.num("total_up", 0) / 1000;
                long down = call.data.num("total_down", 0) / 1000;
                if (mode < 1 || mode > 3) {
                    throw ApiError.param("mode");
                }
                if (up <= 0 || down <= 0) {
                    throw ApiError.param(up <= 0 ? "total_up" : "total_down");
                }
                qos.set("enabled", 1).set("mode", mode).set("up", up).set("down", down);
                return new JsonMap();
            case "network.qos.stop":
                qos.put("enabled", 0);
                return new JsonMap();
            case "network.qos.set":
                return set(call, qos);
            case "network.qos.set_guest":
                call.router.child("guest").set("up_limit", limit(call, "guest_up")).set("down_limit", limit(call, "guest_down"));
                return new JsonMap();
            case "network.qos.list":
                if (call.str("mac").length() > 0) {
                    return deviceQos(call.device(call.str("mac")));
                }
                JsonList list = new JsonList();
                for (Object item : call.router.children("devices")) {
                    list.add(deviceQos((JsonMap) item));
                }
                return list;
            case "network.qos.get_speedup":
                Object first = speedUp(qos);
                if (first instanceof JsonMap) {
                    JsonMap running = (JsonMap) first;
                    return new JsonMap().set("mac", running.str("mac"))
                            .set("time_running", State.nowSeconds() - running.num("start", 0));
                }
                return new JsonMap().set("mac", first == null ? "" : String.valueOf(first)).set("time_running", 0);
            case "network.qos.del_speedup":
                JsonList speedup = qos.children("speedup");
                for (int i = speedup.size() - 1; i >= 0; i--) {
                    Object item = speedup.get(i);
                    String mac = item instanceof JsonMap ? ((JsonMap) item).str("mac") : String.valueOf(item);
                    if (State.plainMac(mac).equals(State.plainMac(call.need("mac")))) {
                        speedup.remove(i);
                    }
                }
                return new JsonMap();
            case "network.qos.get_game_accelerate":
                return new JsonMap().set("state", game.flag("enabled") ? "enable" : "disable")
                        .set("up", game.num("up", 0) * 1000).set("down", game.num("down", 0) * 1000);
            case "network.qos.start_game_accelerate":
                long gameUp = limit(call, "up");
                long gameDown = limit(call, "down");
                if (gameUp <= 0 || gameDown <= 0) {
                    throw ApiError.param(gameUp <= 0 ? "up" : "down");
                }
                game.set("enabled", 1).set("up", gameUp).set("down", gameDown);
                return new JsonMap();
            case "network.qos.stop_game_accelerate":
                game.put("enabled", 0);
                return new JsonMap();
            default:
                return super.rom(call);
        }
    }

    /**
     * {mac, mode, prio, up, down, stop_timeout}: mode 4 speeds the device up for stop_timeout
     * minutes; any other mode keeps the device's limits and priority.
     */
    private static Object set(RomCall call, JsonMap qos) throws ApiError {
        JsonMap device = call.device(call.need("mac"));
        int timeout = call.data.integer("stop_timeout", 0);
        if (call.data.integer("mode", 0) == MODE_SPEED_UP) {
            if (qos.num("up", 0) <= 0 || qos.num("down", 0) <= 0) {
                throw ApiError.of(NEED_SPEED_TEST, "the bandwidth is not known: run a speed test");
            }
            JsonList speedup = qos.children("speedup");
            speedup.clear();
            speedup.add(new JsonMap().set("mac", device.str("mac")).set("start", State.nowSeconds()).set("stop_timeout", timeout));
            return new JsonMap();
        }
        int prio = call.data.integer("prio", 2);
        if (prio < 1 || prio > 3) {
            throw ApiError.param("prio");
        }
        device.child("qos").set("limit_up", limit(call, "up")).set("limit_down", limit(call, "down"))
                .set("priority", prio).set("stop_timeout", timeout).set("update_time", State.nowSeconds());
        return new JsonMap();
    }

    /**
     * A bandwidth parameter in kbit/s (sent in bit/s); not negative.
     */
    private static long limit(RomCall call, String key) throws ApiError {
        long value = call.data.num(key, 0) / 1000;
        if (value < 0) {
            throw ApiError.param(key);
        }
        return value;
    }

    /**
     * {mac, prio, up, down, update_time, stop_timeout}; a limit whose time has passed is ended first.
     */
    private static JsonMap deviceQos(JsonMap device) {
        JsonMap qos = device.child("qos");
        long timeout = qos.num("stop_timeout", 0);
        if (timeout > 0 && State.nowSeconds() >= qos.num("update_time", 0) + timeout * 60) {
            qos.set("limit_up", 0).set("limit_down", 0).set("stop_timeout", 0);
        }
        return new JsonMap().set("mac", device.str("mac")).set("prio", qos.integer("priority", 2))
                .set("up", qos.num("limit_up", 0) * 1000).set("down", qos.num("limit_down", 0) * 1000)
                .set("update_time", qos.num("update_time", 0)).set("stop_timeout", qos.num("stop_timeout", 0));
    }

    /**
     * The device sped up now (a {mac, start, stop_timeout} or a MAC), or null; one whose
     * stop_timeout has passed is dropped.
     */
    private static Object speedUp(JsonMap qos) {
        JsonList speedup = qos.children("speedup");
        if (speedup.isEmpty()) {
            return null;
        }
        Object first = speedup.get(0);
        long timeout = first instanceof JsonMap ? ((JsonMap) first).num("stop_timeout", 0) : 0;
        if (timeout > 0 && State.nowSeconds() >= ((JsonMap) first).num("start", 0) + timeout * 60) {
            speedup.remove(0);
            return null;
        }
        return first;
    }
}
