/*
 * Bandwidth modes paired with wire strings; fromValue matches case-sensitively, returning null for
 * unknown or null input.
 */
package com.cynoto.domain.model.router;

public enum HTBW {
    HT20("ht20"),
    HT40("ht40"),
    HT80("ht80"),
    HTAUTO("auto");

    private final String value;

    private HTBW(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static HTBW fromValue(String value) {
        for (HTBW e : HTBW.values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Mutable state on a shared enum constant, so a value set on HT20 is seen wherever HT20 is
     * used.
     */
    private String realHtw;

    public String getRealHtw() {
        return realHtw;
    }

    public HTBW setRealHtw(String realHtw) {
        this.realHtw = realHtw;
        return this;
    }
}
