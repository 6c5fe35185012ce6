/*
 * Holds a speed-up status described by a numeric type, a url, a method and a description. The
 * setters return this for chaining.
 */
package com.cynoto.domain.model;

public class UnicomSpeedUpStatus {

    private int type;

    private String url;

    private String method;

    private String desc;

    /**
     * Any nonzero type counts as available. A new object has type 0 and so reports unavailable
     * until a type is set.
     */
    public boolean isAvailabe() {
        return type != 0;
    }

    public int getType() {
        return type;
    }

    public UnicomSpeedUpStatus setType(int type) {
        this.type = type;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public UnicomSpeedUpStatus setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public UnicomSpeedUpStatus setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public UnicomSpeedUpStatus setDesc(String desc) {
        this.desc = desc;
        return this;
    }
}
