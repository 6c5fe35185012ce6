/*
 * Declares one string constant as an interface field, readable without implementing the interface.
 */
package com.cynoto.navigat;

public interface LocalEventType {
    public static final String event_aa = "";
}
