/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): a JSON object of the stand-in's state and requests, with lenient typed
 * getters (a number read as a string gives its text, a numeric string read as a number gives its
 * value) and a chaining put.
 */
package com.cynoto.server;

import java.util.LinkedHashMap;

public class JsonMap extends LinkedHashMap<String, Object> {

    /**
     * Puts and returns this map, so a reply can be built in one chain.
     */
    public JsonMap set(String key, Object value) {
        put(key, value);
        return this;
    }

    public String str(String key) {
        return str(key, "");
    }

    public String str(String key, String fallback) {
        Object value = get(key);
        if (value == null) {
            return fallback;
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value.toString();
    }

    public long num(String key, long fallback) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return (long) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    public int integer(String key, int fallback) {
        return (int) num(key, fallback);
    }

    /**
     * True for true, a non-zero number, or the strings "true" / non-zero numbers.
     */
    public boolean flag(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String && "true".equalsIgnoreCase((String) value)) {
            return true;
        }
        return num(key, 0) != 0;
    }

    /**
     * The object under key, or null. A string holding a JSON object (as the app sends some
     * nested parameters) is parsed.
     */
    public JsonMap map(String key) {
        Object value = get(key);
        if (value instanceof JsonMap) {
            return (JsonMap) value;
        }
        if (value instanceof String && ((String) value).trim().startsWith("{")) {
            return Json.parseMap((String) value);
        }
        return null;
    }

    /**
     * The array under key, or null. A string holding a JSON array is parsed.
     */
    public JsonList list(String key) {
        Object value = get(key);
        if (value instanceof JsonList) {
            return (JsonList) value;
        }
        if (value instanceof String && ((String) value).trim().startsWith("[")) {
            return (JsonList) Json.parse((String) value);
        }
        return null;
    }

    /**
     * The object under key, created empty when missing.
     */
    public JsonMap child(String key) {
        JsonMap value = map(key);
        if (value == null) {
            value = new JsonMap();
            put(key, value);
        }
        return value;
    }

    /**
     * The array under key, created empty when missing.
     */
    public JsonList children(String key) {
        JsonList value = list(key);
        if (value == null) {
            value = new JsonList();
            put(key, value);
        }
        return value;
    }

    @Override
    public String toString() {
        return Json.write(this);
    }
}
