/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): a router's connected devices (list, rename, online notify, per-day records
 * and traffic), its MAC filter (black/white list), the AP list, and the cloud's device brands and
 * intrusion-protection (fcw) data. Answers come from the router's "devices", "macfilter" and "fcw"
 * in the seed; times of a day's sessions are seconds after that day's local midnight, speeds KB/s
 * and totals KB (sent as bits/s and bytes).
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeviceMethods extends MethodGroup {

    private static final int DAYS_KEPT = 7;

    @Override
    public void register(Registry registry) {
        registry.rom(this,
                "device.sta.list", "device.sta.set", "device.sta.get_conn_record", "device.sta.get_history_index",
                "device.apmgr.list", "device.notify.list", "device.notify.get", "device.notify.set",
                "device.macfilter.get_status", "device.macfilter.open", "device.macfilter.get_list",
                "device.macfilter.add_list", "device.macfilter.del_list", "device.macfilter.check_status",
                "device.macfilter.allow", "device.macfilter.forbid",
                "network.ipstat.get_realspeed", "network.ipstat.get_total_load", "network.ipstat.get_history_speed");
        registry.st(this,
                "app.api_v1.mobile.MatchDeviceInfoVendor", "app.api_v1.mobile.GetDeviceVendorList",
                "app.api_v1.mobile.SetDeviceVendor", "app.api_v1.router.Checkbindwechat",
                "m.api_v1.fcw.GetProtectSwitchStatus", "m.api_v1.fcw.SetProtectSwitchStatus",
                "app.api_v1.mobile.GetFcwDeviceNum");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonMap filter = call.router.child("macfilter");
        switch (call.method) {
            case "device.sta.list":
                return new JsonMap().set("list", stations(call, daysAgo(call.str("date"))));
            case "device.sta.set":
                call.device(call.need("mac")).put("name", call.need("name"));
                return new JsonMap();
            case "device.sta.get_conn_record":
                return records(call);
            case "device.sta.get_history_index":
                JsonList index = new JsonList();
                for (int day = 0; day < DAYS_KEPT; day++) {
                    index.add(dateOf(day));
                }
                return new JsonMap().set("index", index);
            case "device.apmgr.list":
                return apList(call);
            case "device.notify.list":
                JsonList notifyList = new JsonList();
                for (Object item : call.router.children("devices")) {
                    notifyList.add(new JsonMap().set("mac", ((JsonMap) item).str("mac"))
                            .set("notify_type", notifyType((JsonMap) item)));
                }
                return notifyList;
            case "device.notify.get":
                return new JsonMap().set("notify_type", notifyType(call.device(call.need("mac"))));
            case "device.notify.set":
                String type = call.need("notify_type");
                if (!"to_app".equals(type) && !"to_wechat".equals(type) && !"no_report".equals(type)) {
                    throw ApiError.param("notify_type");
                }
                JsonMap notified = call.device(call.need("mac"));
                notified.put("notify_type", type);
                notified.put("notify", "no_report".equals(type) ? 0 : 1);
                return new JsonMap();
            case "device.macfilter.get_status":
                return new JsonMap().set("macfilter", "white".equals(filter.str("mode")) ? "allow" : "deny");
            case "device.macfilter.open":
                filter.put("mode", "allow".equals(call.need("macfilter")) ? "white" : "black");
                return new JsonMap();
            case "device.macfilter.get_list":
                return new JsonMap().set("maclist", filter.children(listName(call)));
            case "device.macfilter.add_list":
                for (String mac : macs(call)) {
                    add(filter.children(listName(call)), mac);
                }
                return new JsonMap();
            case "device.macfilter.del_list":
                for (String mac : macs(call)) {
                    remove(filter.children(listName(call)), mac);
                }
                return new JsonMap();
            case "device.macfilter.check_status":
                return new JsonMap().set("status", allowed(filter, call.need("mac")) ? 1 : 0);
            case "device.macfilter.allow":
            case "device.macfilter.forbid":
                boolean allow = call.method.endsWith("allow");
                boolean white = "white".equals(filter.str("mode"));
                for (String mac : macs(call)) {
                    if (allow == white) {
                        add(filter.children(white ? "white" : "black"), mac);
                    } else {
                        remove(filter.children(white ? "white" : "black"), mac);
                    }
                }
                return new JsonMap();
            case "network.ipstat.get_realspeed":
                return realSpeed(call);
            case "network.ipstat.get_total_load":
                JsonMap day = day(call.device(call.need("mac")), daysAgo(call.str("date")));
                return new JsonMap().set("details", new JsonMap().set("mac", call.str("mac"))
                        .set("download", day == null ? 0 : day.num("down_total", 0) * 1000)
                        .set("upload", day == null ? 0 : day.num("up_total", 0) * 1000));
            case "network.ipstat.get_history_speed":
                return historySpeed(call);
            default:
                return super.rom(call);
        }
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "app.api_v1.mobile.MatchDeviceInfoVendor":
                return matchVendors(call);
            case "app.api_v1.mobile.GetDeviceVendorList":
                call.user();
                return call.state.root().children("device_vendors");
            case "app.api_v1.mobile.SetDeviceVendor":
                String vendorId = call.need("vendor_id");
                if (call.state.root().children("device_vendors").find("vendor_id", vendorId) == null) {
                    throw ApiError.param("vendor_id");
                }
                call.user().child("device_brands").put(State.plainMac(call.need("device_mac")), vendorId);
                return new JsonMap();
            case "app.api_v1.router.Checkbindwechat":
                return new JsonMap().set("isbind", call.user().integer("wechat_bound", 0));
            case "m.api_v1.fcw.GetProtectSwitchStatus":
                return new JsonMap().set("status", call.ownRouter().child("fcw").integer("quiet", 0));
            case "m.api_v1.fcw.SetProtectSwitchStatus":
                String status = call.need("status");
                if (!"0".equals(status) && !"1".equals(status)) {
                    throw ApiError.param("status");
                }
                call.ownRouter().child("fcw").put("quiet", Integer.parseInt(status));
                return new JsonMap();
            case "app.api_v1.mobile.GetFcwDeviceNum":
                JsonMap fcw = call.ownRouter().child("fcw");
                JsonMap counts = new JsonMap();
                for (String key : new String[]{"strangers", "unknown_join_waring", "twx_password_waring"}) {
                    counts.put(key, fcw.child(key));
                }
                return counts;
            default:
                return super.st(call);
        }
    }

    /**
     * The devices seen on the day: today all of them as they are now, an earlier day those with
     * a history entry for it (offline).
     */
    private static JsonList stations(RomCall call, int daysAgo) {
        JsonList list = new JsonList();
        for (Object item : call.router.children("devices")) {
            JsonMap device = (JsonMap) item;
            if (day(device, daysAgo) == null) {
                continue;
            }
            boolean online = daysAgo == 0 && device.flag("online");
            list.add(new JsonMap()
                    .set("mac", device.str("mac"))
                    .set("name", device.str("name"))
                    .set("ip", device.str("ip"))
                    .set("online", online ? 1 : 0)
                    .set("type", device.str("type", "station"))
                    .set("phy", "wired".equals(device.str("conn")) ? "wire" : device.str("band"))
                    .set("rssi", "wired".equals(device.str("conn")) ? 0 : Math.max(0, Math.min(100, 2 * (device.integer("rssi", -100) + 100))))
                    .set("conn_ap", device.str("conn_ap"))
                    .set("conn_aptype", device.str("conn_aptype", "router"))
                    .set("master", 1)
                    .set("vendor", device.str("vendor"))
                    .set("model", device.str("model"))
                    .set("last_online", device.num("online_since", 0))
                    .set("last_offline", device.num("last_offline", 0)));
        }
        return list;
    }

    /**
     * The device's data for a day: today its current totals and sessions (an online device's
     * session runs from midnight on), an earlier day its history entry; null when it was not
     * seen that day.
     */
    private static JsonMap day(JsonMap device, int daysAgo) {
        if (daysAgo == 0) {
            JsonList sessions = new JsonList();
            if (device.flag("online")) {
                JsonList open = new JsonList();
                open.add(0L);
                open.add(-1L);
                sessions.add(open);
            }
            return new JsonMap().set("sessions", sessions)
                    .set("down_total", device.num("down_total", 0)).set("up_total", device.num("up_total", 0));
        }
        for (Object item : device.children("history")) {
            if (((JsonMap) item).integer("days_ago", -1) == daysAgo) {
                return (JsonMap) item;
            }
        }
        return null;
    }

    /**
     * With a mac: {mac, totaltime, record [{onlinetime, offlinetime}]} of that day (offlinetime 0
     * while online); without: [{mac, record}] for every device seen that day.
     */
    private static Object records(RomCall call) throws ApiError {
        int daysAgo = daysAgo(call.str("date"));
        if (call.str("mac").length() > 0) {
            JsonMap device = call.device(call.str("mac"));
            JsonList record = record(day(device, daysAgo), daysAgo);
            long total = 0;
            for (Object item : record) {
                JsonMap session = (JsonMap) item;
                long end = session.num("offlinetime", 0) == 0 ? State.nowSeconds() : session.num("offlinetime", 0);
                total += Math.max(0, end - session.num("onlinetime", 0));
            }
            return new JsonMap().set("mac", device.str("mac")).set("totaltime", total).set("record", record);
        }
        JsonList all = new JsonList();
        for (Object item : call.router.children("devices")) {
            JsonMap day = day((JsonMap) item, daysAgo);
            if (day != null) {
                all.add(new JsonMap().set("mac", ((JsonMap) item).str("mac")).set("record", record(day, daysAgo)));
            }
        }
        return all;
    }

    private static JsonList record(JsonMap day, int daysAgo) {
        JsonList record = new JsonList();
        long midnight = midnight(daysAgo);
        for (Object item : day == null ? new JsonList() : day.children("sessions")) {
            JsonList session = (JsonList) item;
            long to = ((Number) session.get(1)).longValue();
            record.add(new JsonMap().set("onlinetime", midnight + ((Number) session.get(0)).longValue())
                    .set("offlinetime", to < 0 ? 0 : midnight + to));
        }
        return record;
    }

    /**
     * {slave_list}: the devices that are APs or routers that could be one, with their binding.
     */
    private static Object apList(RomCall call) {
        JsonList slaves = new JsonList();
        for (Object item : call.router.children("devices")) {
            JsonMap ap = ((JsonMap) item).map("ap");
            if (ap != null) {
                JsonMap slave = new JsonMap().set("mac", ((JsonMap) item).str("mac")).set("name", ((JsonMap) item).str("name"));
                slave.putAll(ap);
                slaves.add(slave);
            }
        }
        return new JsonMap().set("slave_list", slaves);
    }

    /**
     * With a mac: {details {download_speed, upload_speed}} in bits/s; without: {total, details
     * [{mac, ...}]} of the online devices.
     */
    private static Object realSpeed(RomCall call) throws ApiError {
        if (call.str("mac").length() > 0) {
            return new JsonMap().set("details", speed(call.device(call.str("mac"))));
        }
        JsonList details = new JsonList();
        long down = 0;
        long up = 0;
        for (Object item : call.router.children("devices")) {
            JsonMap speed = speed((JsonMap) item).set("mac", ((JsonMap) item).str("mac"));
            down += speed.num("download_speed", 0);
            up += speed.num("upload_speed", 0);
            details.add(speed);
        }
        return new JsonMap().set("total", new JsonMap().set("download_speed", down).set("upload_speed", up))
                .set("details", details);
    }

    private static JsonMap speed(JsonMap device) {
        boolean online = device.flag("online");
        return new JsonMap().set("download_speed", online ? device.num("down_speed", 0) * 8000 : 0)
                .set("upload_speed", online ? device.num("up_speed", 0) * 8000 : 0);
    }

    /**
     * {cnt 288, speed_map}: download bits/s in 5-minute steps over the day, the day's total
     * (of the device, or of all devices) spread evenly; today up to now.
     */
    private static Object historySpeed(RomCall call) throws ApiError {
        int daysAgo = daysAgo(call.str("date"));
        long totalKb = 0;
        if (call.str("mac").length() > 0) {
            JsonMap day = day(call.device(call.str("mac")), daysAgo);
            totalKb = day == null ? 0 : day.num("down_total", 0);
        } else {
            for (Object item : call.router.children("devices")) {
                JsonMap day = day((JsonMap) item, daysAgo);
                totalKb += day == null ? 0 : day.num("down_total", 0);
            }
        }
        int steps = daysAgo == 0 ? (int) Math.min(288, (State.nowSeconds() - midnight(0)) / 300 + 1) : 288;
        JsonList map = new JsonList();
        for (int i = 0; i < steps; i++) {
            map.add(totalKb * 8000 / 86400);
        }
        return new JsonMap().set("cnt", 288).set("speed_map", map);
    }

    /**
     * trans_data [{device_mac, device_name, device_icon, vendor_id, cn_vendorname, msg}] for each
     * device of the source [{device_mac, device_name, device_vendor, ...}]: the brand the user set
     * for the MAC, else the one named by the device's vendor. A name or vendor the source leaves
     * out is the one of the device with that MAC on the user's routers.
     */
    private static Object matchVendors(StCall call) throws ApiError {
        JsonMap user = call.user();
        JsonMap known = new JsonMap();
        for (Object router : call.state.routers()) {
            if (user.str("uid").equals(((JsonMap) router).str("owner"))) {
                for (Object item : ((JsonMap) router).children("devices")) {
                    known.put(State.plainMac(((JsonMap) item).str("mac")), item);
                }
            }
        }
        JsonMap brands = user.child("device_brands");
        JsonList vendors = call.state.root().children("device_vendors");
        JsonList source;
        try {
            source = (JsonList) Json.parse(call.need("source"));
        } catch (RuntimeException e) {
            throw ApiError.param("source");
        }
        JsonList result = new JsonList();
        for (Object item : source) {
            JsonMap device = (JsonMap) item;
            String mac = State.plainMac(device.str("device_mac"));
            JsonMap seen = known.map(mac) == null ? new JsonMap() : known.map(mac);
            String name = device.str("device_name").length() > 0 ? device.str("device_name") : seen.str("name");
            String vendorName = device.str("device_vendor").length() > 0 ? device.str("device_vendor") : seen.str("vendor");
            JsonMap vendor = vendors.find("vendor_id", brands.str(mac, null));
            for (int i = 0; vendor == null && i < vendors.size(); i++) {
                if (vendors.map(i).str("cn_vendorname").equalsIgnoreCase(vendorName)) {
                    vendor = vendors.map(i);
                }
            }
            String id = vendor == null ? "" : vendor.str("vendor_id");
            String brandName = vendor == null ? "" : vendor.str("cn_vendorname");
            result.add(new JsonMap()
                    .set("device_mac", device.str("device_mac"))
                    .set("device_name", name)
                    .set("device_icon", id.length() == 0 ? "" : "http://static.example/brand/" + id + ".png")
                    .set("vendor_id", id)
                    .set("cn_vendorname", brandName)
                    .set("msg", brandName));
        }
        return result;
    }

    /**
     * "to_app", "to_wechat" or "no_report"; without a notify_type, the seed's notify 1 is "to_app".
     */
    private static String notifyType(JsonMap device) {
        return device.str("notify_type", device.flag("notify") ? "to_app" : "no_report");
    }

    private static String listName(RomCall call) throws ApiError {
        return "allow".equals(call.need("macfilter")) ? "white" : "black";
    }

    /**
     * The maclist param, each MAC checked and written with colons in upper case.
     */
    private static List<String> macs(RomCall call) throws ApiError {
        JsonList list = call.data.list("maclist");
        if (list == null) {
            throw ApiError.param("maclist");
        }
        List<String> macs = new ArrayList<String>();
        for (Object item : list) {
            String plain = State.plainMac(String.valueOf(item));
            if (!plain.matches("[0-9A-F]{12}")) {
                throw ApiError.param("maclist");
            }
            macs.add(State.colonMac(plain));
        }
        return macs;
    }

    private static void add(JsonList list, Object mac) {
        remove(list, mac);
        list.add(mac);
    }

    private static void remove(JsonList list, Object mac) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (State.plainMac(String.valueOf(list.get(i))).equals(State.plainMac(String.valueOf(mac)))) {
                list.remove(i);
            }
        }
    }

    private static boolean allowed(JsonMap filter, String mac) {
        String mode = filter.str("mode");
        boolean listed = false;
        for (Object item : filter.children("white".equals(mode) ? "white" : "black")) {
            listed |= State.plainMac(String.valueOf(item)).equals(State.plainMac(mac));
        }
        return "white".equals(mode) ? listed : !("black".equals(mode) && listed);
    }

    /**
     * Days before today of a yyyyMMdd date (0 when empty or unknown).
     */
    private static int daysAgo(String date) {
        for (int day = 0; day < DAYS_KEPT; day++) {
            if (dateOf(day).equals(date)) {
                return day;
            }
        }
        return date.length() == 0 ? 0 : DAYS_KEPT;
    }

    private static String dateOf(int daysAgo) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(midnight(daysAgo) * 1000L));
    }

    /**
     * Epoch seconds of local midnight, daysAgo days before today.
     */
    static long midnight(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return calendar.getTimeInMillis() / 1000L;
    }
}
