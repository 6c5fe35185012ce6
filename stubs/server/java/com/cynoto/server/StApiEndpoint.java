/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the cloud API (ST), a form POST to /call. Single call: method, params (JSON
 * text), verify = MD5(app_id + key + method + params + timestamp). Batch: multicall=1, multi (JSON
 * array of {method, params}), verify = MD5(app_id + key + multi + timestamp). The key of each
 * app_id is in the seed's st_apps.
 * Reply: {code, msg, trans_code, trans_msg, trans_data}; a batch's trans_data lists one such reply
 * per call, each with its method.
 */
package com.cynoto.server;

import java.util.Collections;
import java.util.Map;

public class StApiEndpoint {

    /**
     * The method name under which the router_info probe is registered.
     */
    public static final String ROUTER_INFO = "router_info";

    private final Registry registry;

    public StApiEndpoint(Registry registry) {
        this.registry = registry;
    }

    public JsonMap call(State state, HttpForm form) {
        try {
            String appId = form.get("app_id");
            String key = appId == null ? null : state.root().child("st_apps").str(appId, null);
            if (key == null) {
                throw ApiError.request(ApiError.VERIFY_FAILED, "unknown app_id");
            }
            String timestamp = nonNull(form.get("timestamp"));
            if ("1".equals(form.get("multicall"))) {
                String multi = nonNull(form.get("multi"));
                verify(form, appId + key + multi + timestamp);
                return batch(state, multi);
            }
            String method = nonNull(form.get("method"));
            String params = nonNull(form.get("params"));
            verify(form, appId + key + method + params + timestamp);
            return single(state, method, params, form.files);
        } catch (ApiError e) {
            return error(e);
        }
    }

    /**
     * The router_info probe: the router answers it on the LAN, so no signature is checked.
     */
    public JsonMap routerInfo(State state, HttpForm form) {
        return single(state, ROUTER_INFO, nonNull(form.get("params")), form.files);
    }

    private JsonMap single(State state, String method, String paramsText, Map<String, byte[]> files) {
        try {
            JsonMap params = paramsText.trim().length() == 0 ? new JsonMap() : parseParams(paramsText);
            return run(state, method, params, files);
        } catch (ApiError e) {
            return error(e);
        }
    }

    private JsonMap batch(State state, String multiText) throws ApiError {
        JsonList calls;
        try {
            calls = (JsonList) Json.parse(multiText);
        } catch (RuntimeException e) {
            throw ApiError.request(ApiError.BAD_REQUEST, "multi is not a JSON array");
        }
        JsonList results = new JsonList();
        for (int i = 0; i < calls.size(); i++) {
            JsonMap one = calls.map(i);
            String method = one == null ? "" : one.str("method");
            JsonMap params = one == null || one.map("params") == null ? new JsonMap() : one.map("params");
            JsonMap reply = run(state, method, params, Collections.<String, byte[]>emptyMap());
            JsonMap item = new JsonMap().set("method", method);
            item.putAll(reply);
            results.add(item);
        }
        return ok(results);
    }

    private JsonMap run(State state, String method, JsonMap params, Map<String, byte[]> files) {
        MethodGroup group = registry.stGroup(method);
        try {
            if (group == null) {
                throw ApiError.request(ApiError.UNKNOWN_METHOD, "unknown method " + method);
            }
            StCall call = new StCall(state, method, params, files);
            JsonMap reply = ok(group.st(call));
            reply.putAll(call.top);
            return reply;
        } catch (ApiError e) {
            return error(e);
        }
    }

    private static JsonMap parseParams(String text) throws ApiError {
        try {
            return Json.parseMap(text);
        } catch (RuntimeException e) {
            throw ApiError.request(ApiError.BAD_REQUEST, "params is not a JSON object");
        }
    }

    private static void verify(HttpForm form, String signed) throws ApiError {
        if (!State.md5(signed).equalsIgnoreCase(nonNull(form.get("verify")))) {
            throw ApiError.request(ApiError.VERIFY_FAILED, "verify failed");
        }
    }

    static JsonMap ok(Object transData) {
        return new JsonMap().set("code", 0).set("msg", "")
                .set("trans_code", 0).set("trans_msg", "").set("trans_data", transData);
    }

    static JsonMap error(ApiError e) {
        if (e.isRequestLevel()) {
            return new JsonMap().set("code", e.getCode()).set("msg", e.getMessage());
        }
        return new JsonMap().set("code", 0).set("msg", "")
                .set("trans_code", e.getCode()).set("trans_msg", e.getMessage());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
