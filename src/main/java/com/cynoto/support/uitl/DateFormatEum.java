/*
 * Date pattern strings, one for each format the app shows or sends, each read through getValue.
 */
package com.cynoto.support.uitl;

/**
 * 日期格式
 */
public enum DateFormatEum {
    NORMAL("yyyy-MM-dd HH:mm"),
    SS("yyyy-MM-dd HH:mm:ss"),
    DD2("yyyyMMdd"),//路由器接口使用的日期，如20161201
    HHMM("HH:mm"),
    MDHHMM("MM-dd HH:mm");

    private String value;

    DateFormatEum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
