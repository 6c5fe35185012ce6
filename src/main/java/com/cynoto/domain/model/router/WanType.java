/*
 * Lists the four WAN connection types, each with the lowercase string that WanInfo stores in
 * wanType and compares in its is* checks.
 */
package com.cynoto.domain.model.router;

/**
 * 路由器WAN口类型枚举
 */
public enum WanType {
    
    PPPOE("pppoe"),
    STATIC("static"),
    DHCP("dhcp"),
    WISP("wisp");
    
    private final String value;
    
    WanType(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return value;
    }
    
}
