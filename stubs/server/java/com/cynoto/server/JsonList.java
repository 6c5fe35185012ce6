/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): a JSON array of the stand-in's state and requests.
 */
package com.cynoto.server;

import java.util.ArrayList;

public class JsonList extends ArrayList<Object> {

    /**
     * The object at index, or null when it is not an object.
     */
    public JsonMap map(int index) {
        Object value = get(index);
        return value instanceof JsonMap ? (JsonMap) value : null;
    }

    /**
     * The first object whose key holds value (compared as text), or null.
     */
    public JsonMap find(String key, String value) {
        for (Object item : this) {
            if (item instanceof JsonMap && value != null && value.equals(((JsonMap) item).str(key, null))) {
                return (JsonMap) item;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return Json.write(this);
    }
}
