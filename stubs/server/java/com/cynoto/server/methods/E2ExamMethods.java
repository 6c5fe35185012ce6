/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the methods that the older version's (E2) router exam calls and no other
 * group answers, from the router's state:
 * - app.api_v1.mobile.GetFcwApiInfo {rid, type}: {unknown_join_waring, black_join_waring: {data:
 *   {device_info: {mac: tries}}}} from the "devices" of the router's fcw warnings of those names
 *   (none when a warning has no devices).
 * - app.api_v1.service.Getinstalledapplist {rid}: the installed "plugins" [{sid, name, function,
 *   icon, redirect_url, can_uninstall}].
 * - service.fsck.get_list: the partitions of the ready "disks" ["/dev/sda1", ..].
 *   service.fsck.check {device, level}: checks the partition (level 2 repairs it: its "fsck_ret",
 *   the check's exit code, 0 when clean, goes back to 0); service.fsck.get_state: {state
 *   "fsck_finish", progress {ret}} of the last check, or {state "idle"} before any.
 * - system.get_default_password: {currently_default} (the admin password is the factory "admin").
 * - wan.get_dns: {active_override_dns (1: the wan has "override_dns" servers), dns [..]}.
 *   wan.set_dns {active_override_dns}: 0 drops the wan's "override_dns" (the exam's DNS fix).
 * - service.plums.status and system.apps.status (the older name) {app_name}: {app_data:
 *   {status_obj: {status}}}, "running" when the router's plugin of that "app_name" has "running"
 *   set, else "stopped".
 * - device.netshield.get_status: {enable} of the router's "netshield" (0 when it has none).
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;
import com.cynoto.server.StCall;

public class E2ExamMethods extends MethodGroup {

    private static final String FACTORY_ADMIN_PASSWORD = "admin";

    @Override
    public void register(Registry registry) {
        registry.st(this, "app.api_v1.mobile.GetFcwApiInfo", "app.api_v1.service.Getinstalledapplist");
        registry.rom(this, "service.fsck.get_list", "service.fsck.check", "service.fsck.get_state",
                "system.get_default_password", "wan.get_dns", "wan.set_dns", "device.netshield.get_status",
                "service.plums.status", "system.apps.status");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "app.api_v1.mobile.GetFcwApiInfo":
                JsonMap fcw = call.ownRouter().child("fcw");
                return new JsonMap()
                        .set("unknown_join_waring", joinWarning(fcw, "unknown_join_waring"))
                        .set("black_join_waring", joinWarning(fcw, "black_join_waring"));
            case "app.api_v1.service.Getinstalledapplist":
                JsonList installed = new JsonList();
                for (Object item : call.ownRouter().children("plugins")) {
                    JsonMap plugin = (JsonMap) item;
                    if (plugin.flag("installed")) {
                        installed.add(new JsonMap().set("sid", plugin.str("sid")).set("name", plugin.str("name"))
                                .set("function", plugin.str("function")).set("icon", plugin.str("icon"))
                                .set("redirect_url", plugin.str("url")).set("can_uninstall", plugin.integer("can_uninstall", 1)));
                    }
                }
                return installed;
            default:
                return super.st(call);
        }
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        switch (call.method) {
            case "service.fsck.get_list":
                JsonList devices = new JsonList();
                for (Object item : call.router.children("disks")) {
                    JsonMap disk = (JsonMap) item;
                    if ("ready".equals(disk.str("status", "ready"))) {
                        for (Object p : disk.children("partitions")) {
                            devices.add("/dev/" + ((JsonMap) p).str("id"));
                        }
                    }
                }
                return devices;
            case "service.fsck.check":
                JsonMap partition = partition(call.router, call.need("device"));
                if ("2".equals(call.str("level"))) {
                    partition.put("fsck_ret", 0);
                }
                call.router.put("fsck", new JsonMap().set("device", call.str("device"))
                        .set("ret", partition.integer("fsck_ret", 0)));
                return new JsonMap();
            case "service.fsck.get_state":
                JsonMap fsck = call.router.map("fsck");
                return fsck == null ? new JsonMap().set("state", "idle")
                        : new JsonMap().set("state", "fsck_finish").set("progress", new JsonMap().set("ret", fsck.integer("ret", 0)));
            case "system.get_default_password":
                return new JsonMap().set("currently_default", FACTORY_ADMIN_PASSWORD.equals(call.router.str("admin_password")));
            case "wan.get_dns":
                JsonMap wan = call.router.child("wan");
                return new JsonMap().set("active_override_dns", wan.children("override_dns").isEmpty() ? 0 : 1)
                        .set("dns", wan.children("dns"));
            case "wan.set_dns":
                if ("0".equals(call.str("active_override_dns"))) {
                    call.router.child("wan").remove("override_dns");
                }
                return new JsonMap();
            case "service.plums.status":
            case "system.apps.status":
                JsonMap plugin = call.router.children("plugins").find("app_name", call.need("app_name"));
                String status = plugin != null && plugin.flag("running") ? "running" : "stopped";
                return new JsonMap().set("app_data", new JsonMap().set("status_obj", new JsonMap().set("status", status)));
            case "device.netshield.get_status":
                return new JsonMap().set("enable", call.router.child("netshield").integer("enable", 0));
            default:
                return super.rom(call);
        }
    }

    private static JsonMap joinWarning(JsonMap fcw, String name) {
        JsonMap devices = new JsonMap();
        JsonMap warning = fcw.map(name);
        if (warning != null && warning.map("devices") != null) {
            devices.putAll(warning.map("devices"));
        }
        return new JsonMap().set("data", new JsonMap().set("device_info", devices));
    }

    /**
     * The partition of a device path "/dev/<partition id>" on one of the router's disks.
     */
    private static JsonMap partition(JsonMap router, String device) throws ApiError {
        for (Object item : router.children("disks")) {
            JsonMap found = ((JsonMap) item).children("partitions").find("id", device.replaceFirst("^/dev/", ""));
            if (found != null) {
                return found;
            }
        }
        throw ApiError.of(ApiError.NOT_FOUND, "no such partition");
    }
}
