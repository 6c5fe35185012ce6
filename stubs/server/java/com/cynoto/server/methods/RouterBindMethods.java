/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the routers of an account on the start and login path: the bound-router
 * list, the client secret for the router API (BindMac), the bind check by MAC, and the LAN
 * router_info probe.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.StApiEndpoint;
import com.cynoto.server.StCall;
import com.cynoto.server.State;

public class RouterBindMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.st(this,
                "app.api_v1.router.Getrouterbindlist",
                "m.api_v1.open.BindMac",
                "app.api_v1.user.GetUserByMac",
                StApiEndpoint.ROUTER_INFO);
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "app.api_v1.router.Getrouterbindlist":
                return routerList(call);
            case "m.api_v1.open.BindMac":
                return bindMac(call);
            case "app.api_v1.user.GetUserByMac":
                JsonMap user = call.user();
                JsonMap router = call.state.routerByMac(call.need("mac"));
                String owner = router == null ? "" : router.str("owner");
                return new JsonMap()
                        .set("is_bind", owner.length() > 0 ? 1 : 0)
                        .set("is_self", owner.equals(user.str("uid")) ? 1 : 0);
            case StApiEndpoint.ROUTER_INFO:
                return routerInfo(call);
            default:
                return super.st(call);
        }
    }

    /**
     * trans_data: the routers bound to the token's user, each {rid, mac, name, ip, is_online, rpt,
     * is_ap, model, subModel, board, version, lastlogout}.
     */
    private Object routerList(StCall call) throws ApiError {
        String uid = call.user().str("uid");
        JsonList list = new JsonList();
        for (Object item : call.state.routers()) {
            JsonMap router = (JsonMap) item;
            if (uid.equals(router.str("owner"))) {
                list.add(new JsonMap()
                        .set("rid", router.str("rid"))
                        .set("mac", State.colonMac(router.str("mac")))
                        .set("name", router.str("name"))
                        .set("ip", router.str("ip"))
                        .set("is_online", router.flag("online") ? 1 : 0)
                        .set("rpt", router.integer("rpt", 0))
                        .set("is_ap", router.integer("is_ap", 0))
                        .set("model", router.str("model"))
                        .set("subModel", router.str("sub_model"))
                        .set("board", router.str("board"))
                        .set("version", router.str("version"))
                        .set("lastlogout", router.str("lastlogout")));
            }
        }
        return list;
    }

    /**
     * Issues the client secret with which the user's app signs router API calls for the router
     * of this MAC; the router must be bound to the user. trans_data {rid, mac, client_secret,
     * expire (epoch seconds)}. The user keeps the secret while it is valid; an expired one is replaced.
     */
    private Object bindMac(StCall call) throws ApiError {
        JsonMap user = call.user();
        String uid = user.str("uid");
        if (!uid.equals(call.str("uid"))) {
            throw ApiError.of(ApiError.NO_PERMISSION, "uid does not match the token");
        }
        JsonMap router = call.state.routerByMac(call.need("mac"));
        if (router == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "router not found");
        }
        if (!uid.equals(router.str("owner"))) {
            throw ApiError.of(ApiError.NO_PERMISSION, "router is not bound to this account");
        }
        JsonMap held = router.child("clients").map(uid);
        String secret = State.randomHex(32);
        long expire = State.nowSeconds() + call.state.root().num("client_secret_lifetime", 2592000L);
        if (held != null && held.num("expire", 0) > State.nowSeconds()) {
            secret = held.str("secret");
            expire = held.num("expire", 0);
        }
        router.child("clients").set(uid, new JsonMap().set("secret", secret).set("expire", expire));
        return new JsonMap()
                .set("rid", router.str("rid"))
                .set("mac", State.colonMac(router.str("mac")))
                .set("client_secret", secret)
                .set("expire", expire);
    }

    /**
     * The router of the phone's network (the seed's lan) answers with app_data at the top level:
     * {mac, version, board, link_ssid, link_type, link_wifi_type, link_device_mac, rpt, wan_up,
     * bridge_status, agreement_accepted, setup_done, is_onekey_reset}. Without one the probe
     * fails.
     */
    private Object routerInfo(StCall call) throws ApiError {
        JsonMap lan = call.state.root().map("lan");
        JsonMap router = lan == null ? null : call.state.router(lan.str("rid"));
        if (router == null) {
            throw ApiError.request(ApiError.NOT_FOUND, "no router on this network");
        }
        String phoneMac = lan.str("phone_mac");
        JsonMap phone = null;
        for (Object item : router.children("devices")) {
            if (State.plainMac(((JsonMap) item).str("mac")).equals(State.plainMac(phoneMac))) {
                phone = (JsonMap) item;
            }
        }
        String band = phone == null ? "" : phone.str("band");
        JsonMap wifi = router.child("wifi").child("bands").map(band);
        call.top.put("app_data", new JsonMap()
                .set("mac", State.colonMac(router.str("mac")))
                .set("version", router.str("version"))
                .set("board", router.str("board"))
                .set("link_ssid", wifi == null ? "" : wifi.str("ssid"))
                .set("link_type", phone == null ? "" : phone.str("conn"))
                .set("link_wifi_type", band)
                .set("link_device_mac", State.colonMac(phoneMac))
                .set("rpt", router.integer("rpt", 0))
                .set("wan_up", router.child("wan").integer("up", 0))
                .set("bridge_status", router.integer("bridge_status", 0))
                .set("agreement_accepted", router.integer("agreement_accepted", 0))
                .set("setup_done", router.integer("setup_done", 0))
                .set("is_onekey_reset", router.integer("is_onekey_reset", 0)));
        return null;
    }
}
