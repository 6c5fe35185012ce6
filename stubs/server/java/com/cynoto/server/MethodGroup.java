/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): a group of API methods. A subclass registers its method names in register()
 * and answers them in st() (cloud) and/or rom() (router), switching on call.method. What it returns
 * is the reply's trans_data (cloud) or app_data (router); a failure is thrown as ApiError. Answers
 * are computed from call.state.
 */
package com.cynoto.server;

public abstract class MethodGroup {

    public abstract void register(Registry registry);

    public Object st(StCall call) throws ApiError {
        throw ApiError.request(ApiError.UNKNOWN_METHOD, "unknown method " + call.method);
    }

    public Object rom(RomCall call) throws ApiError {
        throw ApiError.request(ApiError.UNKNOWN_METHOD, "unknown method " + call.method);
    }
}
