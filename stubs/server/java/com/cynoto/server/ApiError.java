/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): an error reply. A method handler throws it; the server writes it as the
 * reply's code/msg (request level: token, signature, auth, unknown method) or as
 * trans_code/trans_msg (cloud) and app_code/app_msg (router) for the method's own failures.
 */
package com.cynoto.server;

public class ApiError extends Exception {

    // request level, in code/msg; the app logs the user out on the token codes
    public static final int TOKEN_EMPTY = 303;
    public static final int TOKEN_EXPIRED = 406;
    public static final int TOKEN_ERROR = 407;
    public static final int VERIFY_FAILED = 10001;
    public static final int BAD_REQUEST = 10002;
    public static final int UNKNOWN_METHOD = 10004;
    // router API auth, in code/msg; the app runs BindMac and tries again on these
    public static final int CLIENT_SECRET_INVALID = 10102;
    public static final int CLIENT_NOT_BINDED_YET = 10103;
    public static final int CLIENT_NOT_FOUND = 10131;
    public static final int CLIENT_UNBIND = 100012;
    public static final int SIGN_CHECK_ERROR = 100014;
    // router API, in code/msg: the cloud cannot reach the router
    public static final int ROUTER_OFFLINE = 10200;

    // a method's own failures, in trans_code / app_code
    public static final int PARAM_ERROR = 20001;
    public static final int LOGIN_FAILED = 20002;
    public static final int NOT_FOUND = 20003;
    public static final int NO_PERMISSION = 20004;

    private final int code;
    private final boolean requestLevel;

    private ApiError(int code, String msg, boolean requestLevel) {
        super(msg);
        this.code = code;
        this.requestLevel = requestLevel;
    }

    /**
     * A failure of the method itself (trans_code / app_code).
     */
    public static ApiError of(int code, String msg) {
        return new ApiError(code, msg, false);
    }

    /**
     * A failure of the request as a whole (code / msg).
     */
    public static ApiError request(int code, String msg) {
        return new ApiError(code, msg, true);
    }

    public static ApiError param(String name) {
        return of(PARAM_ERROR, "parameter " + name + " is missing or invalid");
    }

    public int getCode() {
        return code;
    }

    public boolean isRequestLevel() {
        return requestLevel;
    }
}
