/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the router's URL check (the safe center's firewall). The router's
 * "url_check" holds {state (1: on)}; a router without it (an older ROM) has no URL check and
 * answers not found.
 * - wan.get_url_check_status: {state}. wan.url_check_start / wan.url_check_stop: state 1 / 0.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;

public class SafeMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.rom(this, "wan.get_url_check_status", "wan.url_check_start", "wan.url_check_stop");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonMap check = call.router.map("url_check");
        if (check == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "this router has no URL check");
        }
        switch (call.method) {
            case "wan.get_url_check_status":
                return new JsonMap().set("state", check.integer("state", 0));
            case "wan.url_check_start":
                check.put("state", 1);
                return new JsonMap();
            case "wan.url_check_stop":
                check.put("state", 0);
                return new JsonMap();
            default:
                return super.rom(call);
        }
    }
}
