/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the router's OpenVPN client (wan.office_openvpn.*), kept in the router's
 * "openvpn" {running, config, username, password, dialing, log [lines]}. A start takes the
 * profile (Base64) and dials: the next status answers "dailing", then "running" when the profile
 * names a server ("remote ...") and has the username and password it asks for ("auth-user-pass"),
 * else "stopped"; the log tells which.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VpnMethods extends MethodGroup {

    private static final Pattern REMOTE = Pattern.compile("(?m)^\\s*remote\\s+(\\S+)");

    @Override
    public void register(Registry registry) {
        registry.rom(this,
                "wan.office_openvpn.status",
                "wan.office_openvpn.config_start",
                "wan.office_openvpn.stop",
                "wan.office_openvpn.get_log");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonMap vpn = call.router.child("openvpn");
        JsonList log = vpn.children("log");
        switch (call.method) {
            case "wan.office_openvpn.status":
                String status = vpn.flag("running") ? "running" : "stopped";
                if (vpn.integer("dialing", 0) > 0) {
                    vpn.put("dialing", vpn.integer("dialing", 0) - 1);
                    status = "dailing";
                }
                return new JsonMap().set("status", status);
            case "wan.office_openvpn.config_start":
                String config;
                try {
                    config = new String(Base64.getDecoder().decode(call.need("config_file_data")), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    throw ApiError.param("config_file_data");
                }
                vpn.set("config", config).set("username", call.str("username")).set("password", call.str("password"))
                        .set("dialing", 1).set("running", 0);
                Matcher remote = REMOTE.matcher(config);
                if (!remote.find()) {
                    log.add("Options error: the profile names no remote server");
                } else if (config.contains("auth-user-pass") && call.str("password").length() == 0) {
                    log.add("Connecting to " + remote.group(1));
                    log.add("AUTH: Received control message: AUTH_FAILED");
                } else {
                    log.add("Connecting to " + remote.group(1));
                    log.add("Initialization Sequence Completed");
                    vpn.put("running", 1);
                }
                return new JsonMap();
            case "wan.office_openvpn.stop":
                vpn.set("running", 0).set("dialing", 0);
                log.add("SIGTERM received, process exiting");
                return new JsonMap();
            default:
                StringBuilder text = new StringBuilder();
                for (Object line : log) {
                    text.append(text.length() == 0 ? "" : "\n").append(line);
                }
                return new JsonMap().set("log", text.toString());
        }
    }
}
