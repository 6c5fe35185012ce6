/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the router settings screens: the router's name, ROM upgrade, unbinding,
 * operator and hardware info (cloud); HNAT, the WAN status, the disks (service.storaged.*, and
 * the older version's system.storaged.device_list, umount and format) and the config backup
 * (router); the admin password reset by an SMS code or by an SMS the user sends (cloud). The
 * SMS codes and the received up-SMS are AccountMethods' (the seed's "sms": a code for the
 * "twxpwd" module, and "RESETADMIN#code#password" sent to up_number). A Star (rpt 1) relays the
 * Wi-Fi of another router: the networks it hears are the bands of the other online routers, and
 * its link to the one it relays is the band "relay" (ifname "slave") in its wifi. The seed's
 * "spare_routers" are routers no account has bound, not on any network until a test adds one to
 * "routers". An AP is a device of the router (AC) with an "ap" entry (DeviceMethods lists them):
 * {device_type ("router", or "ap" once bound), is_bind, init_flg, mode_changeable, rom_version,
 * base_mac, model}; a router whose is_ap is 1 is itself an AP of another.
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

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouterConfigMethods extends MethodGroup {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Registry registry) {
        registry.st(this,
                "app.api_v1.router.Checkrouterupgrade",
                "app.api_v1.router.RouterUpgrade",
                "app.api_v1.router.SetRouterName",
                "app.api_v1.router.GetNpNew",
                "app.api_v1.router.GetProductInfo",
                "app.api_v1.user.UnbindRouter",
                "user.api_v1.twx.ResetTwxpwd",
                "user.api_v1.twx.GetRoundMobileCode",
                "user.api_v1.twx.CheckUPTwxpwdStatus");
        registry.rom(this,
                "network.hnat.get_status",
                "network.hnat.start",
                "network.hnat.stop",
                "wan.get_status",
                "service.storaged.list",
                "service.storaged.umount",
                "service.storaged.format",
                "system.storaged.device_list",
                "system.storaged.umount",
                "system.storaged.format",
                "service.ukbackup.get_backup_info",
                "service.ukbackup.backup",
                "service.ukbackup.restore",
                "service.ukbackup.remove_all_backups",
                "wireless.get_aplist",
                "device.star.set_bridge_and_bind",
                "device.apmgr.ap_enable",
                "device.apmgr.ap_disable",
                "device.ap.ap_disable");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "app.api_v1.router.Checkrouterupgrade":
                return romUpgrade(call.ownRouter());
            case "app.api_v1.router.RouterUpgrade":
                return upgrade(call.ownRouter());
            case "app.api_v1.router.SetRouterName":
                JsonMap named = call.ownRouter();
                named.put("name", call.need("name"));
                return new JsonMap();
            case "app.api_v1.router.GetNpNew":
                return operator(call.ownRouter());
            case "app.api_v1.router.GetProductInfo":
                JsonMap router = call.ownRouter();
                JsonMap hardware = router.child("hardware");
                return new JsonMap()
                        .set("name", hardware.str("name"))
                        .set("board", router.str("board"))
                        .set("clockspeed", hardware.str("clockspeed"))
                        .set("memory", hardware.str("memory"))
                        .set("flashmemory", hardware.str("flashmemory"))
                        .set("memorytype", hardware.str("memorytype"));
            case "app.api_v1.user.UnbindRouter":
                JsonMap unbound = call.ownRouter();
                unbound.put("owner", "");
                unbound.put("clients", new JsonMap());
                return new JsonMap();
            case "user.api_v1.twx.ResetTwxpwd":
                return resetTwxPassword(call);
            case "user.api_v1.twx.GetRoundMobileCode":
                JsonMap user = call.user();
                String code = randomDigits(6);
                user.put("twx_upsms", new JsonMap().set("rid", call.ownRouter().str("rid")).set("code", code));
                return code;
            case "user.api_v1.twx.CheckUPTwxpwdStatus":
                return checkTwxUpSms(call);
            default:
                return super.st(call);
        }
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonMap router = call.router;
        switch (call.method) {
            case "network.hnat.get_status":
                return new JsonMap().set("support", 1).set("state", router.flag("hnat") ? 1 : 0);
            case "network.hnat.start":
            case "network.hnat.stop":
                router.put("hnat", "network.hnat.start".equals(call.method) ? 1 : 0);
                return new JsonMap();
            case "wan.get_status":
                return wanStatus(router);
            case "service.storaged.list":
                return disks(router);
            case "system.storaged.device_list":
                return deviceList(router);
            case "service.storaged.umount":
            case "system.storaged.umount":
                disk(router, call.need("device")).put("status", "umounting");
                return new JsonMap();
            case "service.storaged.format":
            case "system.storaged.format":
                JsonMap disk = disk(router, call.need("device"));
                disk.put("status", "formatting");
                disk.put("used", 0);
                for (Object item : disk.children("partitions")) {
                    ((JsonMap) item).put("used", 0);
                }
                return new JsonMap();
            case "service.ukbackup.get_backup_info":
                JsonMap backup = router.child("backup");
                return new JsonMap()
                        .set("has_backup", backup.containsKey("config"))
                        .set("backup_time", backup.containsKey("config")
                                ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(backup.num("time", 0) * 1000L))
                                : "");
            case "service.ukbackup.backup":
                router.put("backup", new JsonMap().set("time", State.nowSeconds()).set("config", new JsonMap()
                        .set("wan", Json.copy(router.child("wan"))).set("wifi", Json.copy(router.child("wifi")))));
                return new JsonMap();
            case "service.ukbackup.restore":
                JsonMap saved = router.child("backup").map("config");
                if (saved == null) {
                    throw ApiError.of(ApiError.NOT_FOUND, "no backup on the router");
                }
                router.put("wan", Json.copy(saved.child("wan")));
                router.put("wifi", Json.copy(saved.child("wifi")));
                return new JsonMap();
            case "service.ukbackup.remove_all_backups":
                router.put("backup", new JsonMap());
                return new JsonMap();
            case "wireless.get_aplist":
                JsonList aplist = new JsonList();
                for (JsonMap heard : heard(call)) {
                    if (!heard.flag("hidden")) {
                        aplist.add(new JsonMap().set("ssid", heard.str("ssid")).set("bssid", heard.str("bssid"))
                                .set("rssi", -50).set("encryption", heard.str("encryption"))
                                .set("channel", heard.integer("channel_autoreal", heard.integer("channel", 0))));
                    }
                }
                return new JsonMap().set("aplist", aplist);
            case "device.star.set_bridge_and_bind":
                return starBridge(call);
            case "device.apmgr.ap_enable":
                JsonMap ap = ap(router, call.need("ap_mac"));
                if (ap.flag("is_bind")) {
                    throw ApiError.of(ApiError.NO_PERMISSION, "the AP is bound already");
                }
                ap.put("is_bind", 1);
                ap.put("device_type", "ap");
                return new JsonMap();
            case "device.apmgr.ap_disable":
                JsonMap bound = ap(router, call.need("ap_mac"));
                bound.put("is_bind", 0);
                bound.put("device_type", "router");
                bound.put("recovery_configs", Json.copy(call.data.child("recovery_configs")));
                return new JsonMap();
            case "device.ap.ap_disable":
                // the AP leaves its AC and works as a router with the Wi-Fi and password given
                JsonMap band = router.child("wifi").child("bands").child("2.4G");
                band.put("ssid", call.need("ssid"));
                band.put("key", call.str("wifi_key"));
                band.put("encryption", call.str("wifi_key").length() == 0 ? "none" : "mixed-psk");
                if (call.str("router_passwd").length() > 0) {
                    router.put("admin_password", call.str("router_passwd"));
                }
                router.put("is_ap", 0);
                return new JsonMap();
            default:
                return super.rom(call);
        }
    }

    /**
     * trans_data {need_upgrade, force_upgrade, version, changelog, size}: an upgrade is needed
     * while the seed's rom_upgrade version differs from the router's.
     */
    private static Object romUpgrade(JsonMap router) {
        JsonMap upgrade = router.child("rom_upgrade");
        boolean need = upgrade.str("version").length() > 0 && !upgrade.str("version").equals(router.str("version"));
        return new JsonMap()
                .set("need_upgrade", need ? 1 : 0)
                .set("force_upgrade", need && upgrade.flag("force") ? 1 : 0)
                .set("version", need ? upgrade.str("version") : "")
                .set("changelog", need ? upgrade.str("changelog") : "")
                .set("size", need ? upgrade.num("size", 0) : 0);
    }

    /** The router takes the new ROM: its version becomes rom_upgrade's. */
    private static Object upgrade(JsonMap router) throws ApiError {
        String version = router.child("rom_upgrade").str("version");
        if (version.length() == 0 || version.equals(router.str("version"))) {
            throw ApiError.of(ApiError.NOT_FOUND, "no new ROM for this router");
        }
        router.put("version", version);
        return new JsonMap();
    }

    /**
     * trans_data {ip, np, detail_info {isp, show_speedup, speedup_url, up, down, max_up,
     * max_down, speedup_status}} from the router's wan.
     */
    private static Object operator(JsonMap router) {
        JsonMap wan = router.child("wan");
        return new JsonMap()
                .set("ip", wan.str("ip"))
                .set("np", wan.str("isp"))
                .set("detail_info", new JsonMap()
                        .set("isp", wan.str("isp"))
                        .set("show_speedup", 0)
                        .set("speedup_url", "")
                        .set("up", wan.num("up_bw", 0))
                        .set("down", wan.num("down_bw", 0))
                        .set("max_up", wan.num("up_bw", 0))
                        .set("max_down", wan.num("down_bw", 0))
                        .set("speedup_status", 0));
    }

    /**
     * {wan_ip, wan_mask, gateway, dns [..], wan_type (pppoe, dhcp, static, wisp), dev_link,
     * inet_status, duplex, speed}.
     */
    private static Object wanStatus(JsonMap router) {
        JsonMap wan = router.child("wan");
        boolean up = wan.flag("up");
        JsonList dns = new JsonList();
        for (Object server : wan.children("dns")) {
            dns.add(server);
        }
        return new JsonMap()
                .set("wan_ip", up ? wan.str("ip") : "0.0.0.0")
                .set("wan_mask", up ? wan.str("mask") : "0.0.0.0")
                .set("gateway", up ? wan.str("gateway") : "0.0.0.0")
                .set("dns", up ? dns : new JsonList())
                .set("wan_type", wan.str("proto"))
                .set("dev_link", up)
                .set("inet_status", up ? 1 : 0)
                .set("duplex", "full")
                .set("speed", "1000");
    }

    /**
     * {disks: [{dev_path, dev_type, status, size_mb, permit {removeable, formatable},
     * partitions: [{dev_path, label, status, size_mb, avai_mb, feature}]}]} from the seed's disks
     * (sizes in KB). An ejected disk stays listed as umounted; a disk being formatted or ejected
     * shows that state once, then is ready or umounted.
     */
    private static Object disks(JsonMap router) {
        JsonList list = new JsonList();
        for (Object item : router.children("disks")) {
            JsonMap disk = (JsonMap) item;
            String status = disk.str("status", "ready");
            JsonList partitions = new JsonList();
            for (Object p : disk.children("partitions")) {
                JsonMap partition = (JsonMap) p;
                partitions.add(new JsonMap()
                        .set("dev_path", "/dev/" + partition.str("id"))
                        .set("label", partition.str("name"))
                        .set("status", "ready".equals(status) ? "mounted" : "umounted")
                        .set("size_mb", partition.num("total", 0) / 1024)
                        .set("avai_mb", (partition.num("total", 0) - partition.num("used", 0)) / 1024)
                        .set("feature", partition.str("feature")));
            }
            list.add(new JsonMap()
                    .set("dev_path", "/dev/" + disk.str("id"))
                    .set("dev_type", disk.str("type"))
                    .set("status", status)
                    .set("size_mb", disk.num("total", 0) / 1024)
                    .set("permit", new JsonMap()
                            .set("removeable", "ready".equals(status) ? 1 : 0)
                            .set("formatable", "ready".equals(status) ? 1 : 0))
                    .set("partitions", partitions));
            settle(disk, status);
        }
        return new JsonMap().set("disks", list);
    }

    /**
     * The older version's list of the same disks (system.storaged.device_list): {devices: [{device,
     * device_name, device_type, device_size, device_status, support_format, support_umount,
     * partitions: [{partition, partition_name, partition_name_show, status, size, df_info {sys_use,
     * available, mount_point}}]}]}, sizes in MB; df_info for a mounted partition only (the seed has
     * no disk that needs formatting, no system disk and no encrypted partition). As in disks(), a
     * disk being formatted or ejected shows that state once, then is ready or umounted.
     */
    private static Object deviceList(JsonMap router) {
        JsonList list = new JsonList();
        for (Object item : router.children("disks")) {
            JsonMap disk = (JsonMap) item;
            String status = disk.str("status", "ready");
            JsonList partitions = new JsonList();
            for (Object p : disk.children("partitions")) {
                JsonMap partition = (JsonMap) p;
                JsonMap entry = new JsonMap()
                        .set("partition", "/dev/" + partition.str("id"))
                        .set("partition_name", partition.str("id"))
                        .set("partition_name_show", partition.str("name"))
                        .set("status", "ready".equals(status) ? "mounted" : "umounted")
                        .set("size", partition.num("total", 0) / 1024);
                if ("ready".equals(status)) {
                    entry.put("df_info", new JsonMap()
                            .set("sys_use", partition.num("used", 0) / 1024)
                            .set("available", (partition.num("total", 0) - partition.num("used", 0)) / 1024)
                            .set("mount_point", partition.str("mount")));
                }
                partitions.add(entry);
            }
            list.add(new JsonMap()
                    .set("device", "/dev/" + disk.str("id"))
                    .set("device_name", disk.str("name"))
                    .set("device_type", disk.str("type"))
                    .set("device_size", disk.num("total", 0) / 1024)
                    .set("device_status", status)
                    .set("support_format", "ready".equals(status) ? 1 : 0)
                    .set("support_umount", "ready".equals(status) ? 1 : 0)
                    .set("partitions", partitions));
            settle(disk, status);
        }
        return new JsonMap().set("devices", list);
    }

    /** A disk being formatted or ejected, once listed, is ready or umounted. */
    private static void settle(JsonMap disk, String status) {
        if ("formatting".equals(status)) {
            disk.put("status", "ready");
        } else if ("umounting".equals(status)) {
            disk.put("status", "umounted");
        }
    }

    /** The "ap" entry of the router's device with this MAC (any form). */
    private static JsonMap ap(JsonMap router, String mac) throws ApiError {
        for (Object item : router.children("devices")) {
            JsonMap device = (JsonMap) item;
            if (State.plainMac(device.str("mac")).equals(State.plainMac(mac)) && device.map("ap") != null) {
                return device.map("ap");
            }
        }
        throw ApiError.of(ApiError.NOT_FOUND, "no AP " + mac);
    }

    /** The disk of a device path ("/dev/sda") or id ("sda"). */
    private static JsonMap disk(JsonMap router, String device) throws ApiError {
        String id = device.substring(device.lastIndexOf('/') + 1);
        JsonMap disk = router.children("disks").find("id", id);
        if (disk == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "no disk " + device);
        }
        return disk;
    }

    /**
     * {token, ssid, key, encryption, channel, my_ssid, my_key, my_encryption}: the Star links to
     * the network ssid of another router (the key must be that network's) and, with a token, is
     * bound to its user. Its own Wi-Fi takes my_ssid/my_key, or without my_ssid the relayed one's.
     */
    private static Object starBridge(RomCall call) throws ApiError {
        JsonMap user = call.str("token").length() == 0 ? null : call.state.userByToken(call.str("token"));
        JsonMap upstream = null;
        for (JsonMap heard : heard(call)) {
            if (call.need("ssid").equals(heard.str("ssid"))) {
                upstream = heard;
            }
        }
        if (upstream == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "no Wi-Fi " + call.str("ssid") + " in range");
        }
        if (!"none".equals(upstream.str("encryption")) && !upstream.str("key").equals(call.str("key"))) {
            throw ApiError.of(ApiError.LOGIN_FAILED, "wrong password for " + call.str("ssid"));
        }
        JsonMap bands = call.router.child("wifi").child("bands");
        bands.put("relay", new JsonMap().set("device", "radio0").set("ifname", "slave")
                .set("ssid", upstream.str("ssid")).set("key", upstream.str("key"))
                .set("encryption", upstream.str("encryption")).set("bssid", upstream.str("bssid"))
                .set("channel", call.str("channel")));
        JsonMap own = bands.child("2.4G");
        boolean mine = call.str("my_ssid").length() > 0;
        own.put("ssid", mine ? call.str("my_ssid") : upstream.str("ssid"));
        own.put("key", mine ? call.str("my_key") : upstream.str("key"));
        own.put("encryption", mine ? call.str("my_encryption") : upstream.str("encryption"));
        call.router.put("bridge_status", 1);
        call.router.put("setup_done", 1);
        if (user != null) {
            call.router.put("owner", user.str("uid"));
        }
        return new JsonMap();
    }

    /** The Wi-Fi bands the called router hears: those the other online routers send. */
    private static List<JsonMap> heard(RomCall call) {
        List<JsonMap> bands = new ArrayList<JsonMap>();
        for (Object item : call.state.routers()) {
            JsonMap other = (JsonMap) item;
            if (other != call.router && other.flag("online")) {
                for (Object band : other.child("wifi").child("bands").values()) {
                    if (!"slave".equals(((JsonMap) band).str("ifname")) && !((JsonMap) band).flag("disabled")) {
                        bands.add((JsonMap) band);
                    }
                }
            }
        }
        return bands;
    }

    /**
     * {rid, code, password}: the code the user's phone got for "twxpwd" sets the router's admin
     * password (5 to 20 characters).
     */
    private static Object resetTwxPassword(StCall call) throws ApiError {
        JsonMap user = call.user();
        JsonMap router = call.ownRouter();
        String password = call.need("password");
        if (password.length() < 5 || password.length() > 20) {
            throw ApiError.param("password");
        }
        AccountMethods.useCode(call.state, user.str("mobile"), "twxpwd", call.str("code"));
        router.put("admin_password", password);
        return new JsonMap();
    }

    /**
     * Looks in the received SMS for "RESETADMIN#code#password" from the user's phone to
     * up_number, with the code GetRoundMobileCode gave; found, it sets the router's admin
     * password. Not found: 20003, as for the other up-SMS checks.
     */
    private static Object checkTwxUpSms(StCall call) throws ApiError {
        JsonMap user = call.user();
        JsonMap pending = user.map("twx_upsms");
        JsonMap sms = call.state.root().child("sms");
        for (Object item : sms.children("inbox")) {
            JsonMap message = (JsonMap) item;
            String[] parts = message.str("body").split("#", 3);
            if (pending != null && !message.flag("handled") && message.str("from").equals(user.str("mobile"))
                    && message.str("to").equals(sms.str("up_number"))
                    && parts.length == 3 && "RESETADMIN".equals(parts[0]) && parts[1].equals(pending.str("code"))) {
                JsonMap router = call.state.router(pending.str("rid"));
                if (router == null || !user.str("uid").equals(router.str("owner"))) {
                    throw ApiError.of(ApiError.NO_PERMISSION, "router is not bound to this account");
                }
                router.put("admin_password", parts[2]);
                message.put("handled", 1);
                user.remove("twx_upsms");
                return new JsonMap();
            }
        }
        throw ApiError.of(ApiError.NOT_FOUND, "the SMS has not arrived");
    }

    private static String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
