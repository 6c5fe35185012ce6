/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the one-key check and the speed test.
 * - network.tester.wan_status: the WAN link and internet state from the router's "wan" {up, proto,
 *   gateway, dns}: link down gives no state, no gateway no default route (2), no DNS server a DNS
 *   failure (3), else OK (0).
 * - wireless.get_optimize_info / wireless.up: a band needs fixing when its channel in use is busier
 *   than BUSY in its "chlist" (congestion in thousandths, as WifiMethods keeps it) and a freer
 *   channel exists; auto_channel tells whether the band picks its channel (channel 0). wireless.up
 *   restarts a band: an automatic one moves to its freest channel.
 * - A speed test runs on the router in time: network.speedtest.start records the start under the
 *   router's "speedtest" {history, speed_up_sid, down_threshold}; the cloud's GetSpeedTest hands out
 *   the samples due by now, STEP_MS apart: SAMPLES rising download samples then the download result,
 *   then the same for upload. The result is the WAN bandwidth ("wan" down_bw/up_bw, KB/s) less what
 *   the online devices use now (their down_speed/up_speed). A finished test joins the history.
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

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckMethods extends MethodGroup {

    private static final long STEP_MS = 250;
    private static final int SAMPLES = 4;
    private static final int BUSY = 500;
    private static final int WAN_DOWN = 20101;

    @Override
    public void register(Registry registry) {
        registry.rom(this,
                "network.tester.wan_status",
                "wireless.get_optimize_info",
                "wireless.up",
                "network.speedtest.start",
                "network.speedtest.stop");
        registry.st(this,
                "m.api_v1.speedtest.GetSpeedTest",
                "app.api_v1.speedtest.GetSpeedTestHistory",
                "app.api_v1.speedtest.RecommendPlugin");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonMap router = call.router;
        switch (call.method) {
            case "network.tester.wan_status":
                return wanStatus(router.child("wan"));
            case "wireless.get_optimize_info":
                JsonMap info = new JsonMap();
                for (Object item : router.child("wifi").child("bands").values()) {
                    JsonMap band = (JsonMap) item;
                    info.put(band.str("device"), new JsonMap()
                            .set("auto_channel", band.integer("channel", 0) == 0 ? 1 : 0)
                            .set("fix_channel", freer(band) != null ? 1 : 0)
                            .set("auto_htbw", "auto".equals(band.str("htbw")) ? 1 : 0)
                            .set("fix_htbw", 0));
                }
                return new JsonMap().set("optimize_info", info);
            case "wireless.up":
                JsonMap band = band(router, call.need("device"));
                JsonMap freest = freer(band);
                if (band.integer("channel", 0) == 0 && freest != null) {
                    band.put("channel_autoreal", freest.integer("channel", 0));
                }
                return new JsonMap();
            case "network.speedtest.start":
                if (!router.child("wan").flag("up")) {
                    throw ApiError.of(WAN_DOWN, "the WAN is down");
                }
                String actid = State.randomHex(8);
                router.child("speedtest").put("running", new JsonMap().set("actid", actid)
                        .set("start", System.currentTimeMillis())
                        .set("down", bandwidth(router, "down")).set("up", bandwidth(router, "up")));
                return new JsonMap().set("actid", actid);
            case "network.speedtest.stop":
                router.child("speedtest").remove("running");
                return new JsonMap();
            default:
                return super.rom(call);
        }
    }

    @Override
    public Object st(StCall call) throws ApiError {
        JsonMap router = call.ownRouter();
        JsonMap test = router.child("speedtest");
        switch (call.method) {
            case "m.api_v1.speedtest.GetSpeedTest":
                JsonMap running = test.map("running");
                if (running == null || !running.str("actid").equals(call.str("actid"))) {
                    throw ApiError.of(ApiError.NOT_FOUND, "no such speed test");
                }
                return samples(test, running);
            case "app.api_v1.speedtest.GetSpeedTestHistory":
                JsonList history = test.children("history");
                int count = call.params.integer("count", history.size());
                JsonList latest = new JsonList();
                latest.addAll(history.subList(0, Math.min(count, history.size())));
                return latest;
            case "app.api_v1.speedtest.RecommendPlugin":
                JsonMap plugin = router.children("plugins").find("sid", test.str("speed_up_sid"));
                return new JsonMap().set("support_speed_up", plugin == null ? 0 : 1)
                        .set("sid", plugin == null ? "" : plugin.str("sid"))
                        .set("redirect_url", plugin == null ? "" : plugin.str("url"))
                        .set("down_threshold", test.integer("down_threshold", 0));
            default:
                return super.st(call);
        }
    }

    /**
     * {link, wan_net_state, pppoe {connect}} (pppoe for a PPPoE WAN only).
     */
    private static JsonMap wanStatus(JsonMap wan) {
        boolean up = wan.flag("up");
        JsonMap status = new JsonMap().set("link", up ? "up" : "down")
                .set("wan_net_state", !up ? -1 : wan.str("gateway").isEmpty() ? 2 : wan.children("dns").isEmpty() ? 3 : 0);
        if ("pppoe".equals(wan.str("proto"))) {
            status.set("pppoe", new JsonMap().set("connect", up ? "success" : "fail"));
        }
        return status;
    }

    /**
     * The freest channel of the band's list when the channel in use is busy and that one is
     * freer, else null.
     */
    private static JsonMap freer(JsonMap band) {
        JsonList chlist = band.children("chlist");
        JsonMap current = chlist.find("channel", band.str("channel_autoreal"));
        if (current == null || current.num("quality", 0) <= BUSY) {
            return null;
        }
        JsonMap freest = current;
        for (Object item : chlist) {
            if (((JsonMap) item).num("quality", 0) < freest.num("quality", 0)) {
                freest = (JsonMap) item;
            }
        }
        return freest == current ? null : freest;
    }

    private static JsonMap band(JsonMap router, String device) throws ApiError {
        for (Object item : router.child("wifi").child("bands").values()) {
            if (device.equals(((JsonMap) item).str("device"))) {
                return (JsonMap) item;
            }
        }
        throw ApiError.of(ApiError.NOT_FOUND, "no wireless device " + device);
    }

    /**
     * KB/s left for the test in a direction: the WAN bandwidth less the online devices' traffic.
     */
    private static long bandwidth(JsonMap router, String dir) {
        long used = 0;
        for (Object item : router.children("devices")) {
            JsonMap device = (JsonMap) item;
            if (device.flag("online")) {
                used += device.num(dir + "_speed", 0);
            }
        }
        return Math.max(0, router.child("wan").num(dir + "_bw", 0) - used);
    }

    /**
     * The samples due by now: seq 1..SAMPLES download "running" rising to the result, seq
     * SAMPLES+1 its "finish", then the same for upload. A complete test is added to the history
     * once, newest first.
     */
    private static JsonList samples(JsonMap test, JsonMap running) {
        long start = running.num("start", 0);
        int due = (int) ((System.currentTimeMillis() - start) / STEP_MS);
        JsonList list = new JsonList();
        for (int seq = 1; seq <= Math.min(due, 2 * (SAMPLES + 1)); seq++) {
            boolean down = seq <= SAMPLES + 1;
            int step = down ? seq : seq - SAMPLES - 1;
            long result = running.num(down ? "down" : "up", 0);
            long time = (start + seq * STEP_MS) / 1000;
            list.add(new JsonMap().set("seq", seq).set("dir", down ? "down" : "up")
                    .set("status", step > SAMPLES ? "finish" : "running")
                    .set("speed", step > SAMPLES ? result : result * step / SAMPLES)
                    .set("time", time).set("create_date", format(time)));
        }
        if (due >= 2 * (SAMPLES + 1) && !running.flag("recorded")) {
            running.put("recorded", 1);
            test.children("history").add(0, new JsonMap().set("create_time", format(State.nowSeconds()))
                    .set("down", running.num("down", 0)).set("up", running.num("up", 0)));
        }
        return list;
    }

    private static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }
}
