/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the method names the server answers, each with the group that answers it.
 */
package com.cynoto.server;

import java.util.Map;
import java.util.TreeMap;

public class Registry {

    private final Map<String, MethodGroup> st = new TreeMap<String, MethodGroup>();
    private final Map<String, MethodGroup> rom = new TreeMap<String, MethodGroup>();

    /**
     * Cloud API methods (form POST to /call), e.g. "user.api_v1.user.UserLogin".
     */
    public void st(MethodGroup group, String... methods) {
        add(st, group, methods);
    }

    /**
     * Router API methods (JSON POST to /v1/call), e.g. "system.get_info".
     */
    public void rom(MethodGroup group, String... methods) {
        add(rom, group, methods);
    }

    public MethodGroup stGroup(String method) {
        return st.get(method);
    }

    public MethodGroup romGroup(String method) {
        return rom.get(method);
    }

    public Map<String, MethodGroup> stMethods() {
        return st;
    }

    public Map<String, MethodGroup> romMethods() {
        return rom;
    }

    private static void add(Map<String, MethodGroup> map, MethodGroup group, String[] methods) {
        for (String method : methods) {
            if (map.containsKey(method)) {
                throw new IllegalStateException(method + " is registered twice");
            }
            map.put(method, group);
        }
    }
}
