/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): one router (ROM) method call as a handler sees it: the method name, its
 * data, the router it is for, the authorised client, and the state.
 */
package com.cynoto.server;

public class RomCall {

    public final State state;
    public final String method;
    public final JsonMap data;
    public final JsonMap router;
    /**
     * The user whose client secret signed the request.
     */
    public final JsonMap user;
    public final String clientId;

    public RomCall(State state, String method, JsonMap data, JsonMap router, JsonMap user, String clientId) {
        this.state = state;
        this.method = method;
        this.data = data;
        this.router = router;
        this.user = user;
        this.clientId = clientId;
    }

    public String str(String key) {
        return data.str(key);
    }

    /**
     * A data field that must be there and not be empty.
     */
    public String need(String key) throws ApiError {
        String value = data.str(key);
        if (value.length() == 0) {
            throw ApiError.param(key);
        }
        return value;
    }

    /**
     * The router's connected device with this MAC, in any of the forms the app writes.
     */
    public JsonMap device(String mac) throws ApiError {
        for (Object item : router.children("devices")) {
            if (State.plainMac(((JsonMap) item).str("mac")).equals(State.plainMac(mac))) {
                return (JsonMap) item;
            }
        }
        throw ApiError.of(ApiError.NOT_FOUND, "no device " + mac);
    }
}
