/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): one cloud (ST) method call as a handler sees it: the method name, its
 * params, the uploaded files, and the state.
 */
package com.cynoto.server;

import java.util.Map;

public class StCall {

    public final State state;
    public final String method;
    public final JsonMap params;
    /**
     * Files of a multipart upload (field name to bytes); empty otherwise.
     */
    public final Map<String, byte[]> files;
    /**
     * Keys a handler puts here go at the top level of the reply, beside code and trans_data
     * (e.g. the router_info probe's app_data).
     */
    public final JsonMap top = new JsonMap();

    public StCall(State state, String method, JsonMap params, Map<String, byte[]> files) {
        this.state = state;
        this.method = method;
        this.params = params;
        this.files = files;
    }

    public String token() {
        return params.str("token");
    }

    /**
     * The user of the params' token; a missing, unknown or expired token is the request's error.
     */
    public JsonMap user() throws ApiError {
        return state.userByToken(token());
    }

    /**
     * The user of the token, or null when there is none or it is not valid (for methods that
     * also answer logged-out clients).
     */
    public JsonMap userOrNull() {
        try {
            return user();
        } catch (ApiError e) {
            return null;
        }
    }

    public String str(String key) {
        return params.str(key);
    }

    /**
     * A parameter that must be there and not be empty.
     */
    public String need(String key) throws ApiError {
        String value = params.str(key);
        if (value.length() == 0) {
            throw ApiError.param(key);
        }
        return value;
    }

    /**
     * The router rid of the params, which must be bound to the token's user.
     */
    public JsonMap ownRouter() throws ApiError {
        JsonMap user = user();
        JsonMap router = state.router(need("rid"));
        if (router == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "router not found");
        }
        if (!user.str("uid").equals(router.str("owner"))) {
            throw ApiError.of(ApiError.NO_PERMISSION, "router is not bound to this account");
        }
        return router;
    }
}
