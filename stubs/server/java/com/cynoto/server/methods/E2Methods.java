/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the methods that only the older version (E2) calls. m.api_v1.open.Bind
 * gives the client secret of each router in macs, as BindMac gives one to the main version.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.StCall;

public class E2Methods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.st(this, "m.api_v1.open.Bind");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "m.api_v1.open.Bind":
                return bind(call);
            default:
                return super.st(call);
        }
    }

    /**
     * params: token, macs (comma separated), permissions, uid. trans_data: one entry a MAC, BindMac's
     * {rid, mac, client_secret, expire} with code 0, or {mac, code, msg} when BindMac refuses it.
     */
    private Object bind(StCall call) throws ApiError {
        call.user();
        JsonList list = new JsonList();
        for (String mac : call.need("macs").split(",")) {
            JsonMap params = new JsonMap().set("token", call.token()).set("uid", call.str("uid")).set("mac", mac.trim());
            try {
                JsonMap auth = (JsonMap) new RouterBindMethods().st(new StCall(call.state, "m.api_v1.open.BindMac", params, call.files));
                list.add(auth.set("code", 0).set("msg", ""));
            } catch (ApiError e) {
                if (e.isRequestLevel()) {
                    throw e;
                }
                list.add(new JsonMap().set("mac", mac.trim()).set("code", e.getCode()).set("msg", e.getMessage()));
            }
        }
        return list;
    }
}
