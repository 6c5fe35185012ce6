/*
 * Integer limits for text inputs. There are general numeric values, two rate ceilings, and nested
 * classes that each pair a minimum with a maximum for one kind of field, such as user names,
 * passwords, WiFi names and passwords, router and device nicknames. Each nested pair repeats
 * values that also appear among the flat LIMIT_ constants.
 */
package com.cynoto.gee.mvp.view.widget;

/**
 * 输入限制类
 */
public class TextInputConstant {

    public static final int LIMIT_0 = 0;

    public static final int LIMIT_1 = 1;

    public static final int LIMIT_4 = 4;

    public static final int LIMIT_5 = 5;

    public static final int LIMIT_6 = 6;

    public static final int LIMIT_8 = 8;

    public static final int LIMIT_20 = 20;

    public static final int LIMIT_30 = 30;

    public static final int LIMIT_32 = 32;

    public static final int LIMIT_63 = 63;

    /**
     * Exactly LIMIT_MAX_MBPS_VALUE times 1000: 125 × 1000 = 125000.
     */
    public static final int LIMIT_MAX_KBPS_VALUE = 125000;

    public static final int LIMIT_MAX_MBPS_VALUE = 125;

    /**
     * 用户名限制
     */
    public static class USER_NAME {

        public static final int MIN_LIMIT = 4;

        public static final int MAX_LIMIT = 20;
    }


    /**
     * 用户密码限制
     */
    public static class USER_PWD {

        public static final int MIN_LIMIT = 6;

        public static final int MAX_LIMIT = 20;
    }

    /**
     * 路由器昵称
     */
    public static class ROUTER_NICK_NAME {
        public static final int MIN_LIMIT = 1;

        public static final int MAX_LIMIT = 20;
    }


    /**
     * WiFi 名称限制
     */
    public static class WIFI_SSID {
        public static final int MIN_LIMIT = 1;

        /**
         * 32 is the most that a WiFi network name can hold under the 802.11 standard, measured in
         * bytes.
         */
        public static final int MAX_LIMIT = 32;
    }


    /**
     * WiFi 密码限制
     */
    public static class WIFI_PWD {

        /**
         * The 8 to 63 range is the passphrase length range that WPA and WPA2 WiFi allow.
         */
        public static final int MIN_LIMIT = 8;

        public static final int MAX_LIMIT = 63;
    }


    /**
     * 蚊药密码限制
     */
    public static class TWX_PWD {
        public static final int MIN_LIMIT = 5;

        public static final int MAX_LIMIT = 20;
    }


    /**
     * 设备名称限制
     */
    public static class DEVICE_NAME {
        public static final int MIN_LIMIT = 1;

        public static final int MAX_LIMIT = 30;
    }

}
