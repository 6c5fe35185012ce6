/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the router API (ROM), a JSON POST to /v1/call?dev_id=MAC&sign=... with sign
 * = MD5("call" + body + client_secret). Body: {app_id, app_name, dev_id, client_id, timeout,
 * use_local_token, method, data} or, for a batch, muticall=1 and mutiargs [{method, data}]. A
 * client secret comes from the cloud's m.api_v1.open.BindMac; until the router has one, or when the
 * sign matches none, the reply carries an auth code on which the app runs BindMac and tries again.
 * Reply: {code, msg, app_code, app_msg, app_data}; a batch's app_data is {results: [{method,
 * result: {code, msg, data}}]}.
 * A router that no account has bound (a new Star on the phone's Wi-Fi) takes local=1 calls signed
 * with an empty secret; RomCall.user is then null.
 */
package com.cynoto.server;

import java.util.Map;

public class RomApiEndpoint {

    private final Registry registry;

    public RomApiEndpoint(Registry registry) {
        this.registry = registry;
    }

    public JsonMap call(State state, Map<String, String> query, String body) {
        try {
            JsonMap request;
            try {
                request = Json.parseMap(body);
            } catch (RuntimeException e) {
                throw ApiError.request(ApiError.BAD_REQUEST, "body is not a JSON object");
            }
            String devId = query.containsKey("dev_id") ? query.get("dev_id") : request.str("dev_id");
            JsonMap router = state.routerByMac(devId);
            String clientId = request.str("client_id");
            if (router == null || clientId.length() == 0) {
                throw ApiError.request(ApiError.CLIENT_NOT_FOUND, "client not found");
            }
            if (!router.flag("online")) {
                throw ApiError.request(ApiError.ROUTER_OFFLINE, "router is offline");
            }
            // a router no account has bound answers the phone on its own network (local=1)
            // without a client secret: the sign is then made with an empty one
            boolean localUnbound = router.str("owner").length() == 0 && "1".equals(query.get("local"))
                    && State.md5("call" + body).equalsIgnoreCase(String.valueOf(query.get("sign")));
            JsonMap user = localUnbound ? null : authorise(state, router, body, query.get("sign"));
            if ("1".equals(request.str("muticall"))) {
                JsonList args = request.list("mutiargs");
                JsonList results = new JsonList();
                for (int i = 0; args != null && i < args.size(); i++) {
                    JsonMap one = args.map(i);
                    String method = one == null ? "" : one.str("method");
                    JsonMap data = one == null || one.map("data") == null ? new JsonMap() : one.map("data");
                    JsonMap result;
                    try {
                        result = new JsonMap().set("code", 0).set("msg", "")
                                .set("data", run(state, method, data, router, user, clientId));
                    } catch (ApiError e) {
                        result = new JsonMap().set("code", e.getCode()).set("msg", e.getMessage()).set("data", null);
                    }
                    results.add(new JsonMap().set("method", method).set("result", result));
                }
                return ok(new JsonMap().set("results", results));
            }
            JsonMap data = request.map("data") == null ? new JsonMap() : request.map("data");
            return ok(run(state, request.str("method"), data, router, user, clientId));
        } catch (ApiError e) {
            if (e.isRequestLevel()) {
                return new JsonMap().set("code", e.getCode()).set("msg", e.getMessage());
            }
            return new JsonMap().set("code", 0).set("msg", "")
                    .set("app_code", e.getCode()).set("app_msg", e.getMessage());
        }
    }

    /**
     * The user whose client secret signed the body.
     */
    private static JsonMap authorise(State state, JsonMap router, String body, String sign) throws ApiError {
        JsonMap clients = router.child("clients");
        if (clients.isEmpty()) {
            throw ApiError.request(ApiError.CLIENT_NOT_BINDED_YET, "client is not bound yet");
        }
        for (Map.Entry<String, Object> entry : clients.entrySet()) {
            JsonMap client = (JsonMap) entry.getValue();
            if (State.md5("call" + body + client.str("secret")).equalsIgnoreCase(sign == null ? "" : sign)) {
                if (client.num("expire", 0) < State.nowSeconds()) {
                    throw ApiError.request(ApiError.CLIENT_SECRET_INVALID, "client secret has expired");
                }
                JsonMap user = state.user(entry.getKey());
                if (user == null || !entry.getKey().equals(router.str("owner"))) {
                    throw ApiError.request(ApiError.CLIENT_UNBIND, "client is unbound");
                }
                return user;
            }
        }
        throw ApiError.request(ApiError.SIGN_CHECK_ERROR, "sign check failed");
    }

    private Object run(State state, String method, JsonMap data, JsonMap router, JsonMap user, String clientId)
            throws ApiError {
        MethodGroup group = registry.romGroup(method);
        if (group == null) {
            throw ApiError.request(ApiError.UNKNOWN_METHOD, "unknown method " + method);
        }
        return group.rom(new RomCall(state, method, data, router, user, clientId));
    }

    private static JsonMap ok(Object appData) {
        return new JsonMap().set("code", 0).set("msg", "")
                .set("app_code", 0).set("app_msg", "").set("app_data", appData);
    }
}
