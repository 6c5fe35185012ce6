/*
 * Defines how one kind of object is cached as a string. An implementation names the preferences
 * file, builds the key from a caller argument, converts the entity to and from the stored string,
 * and sets how many milliseconds an entry stays valid. Shared lifetimes and file names are
 * declared here as constants.
 */
package com.cynoto.domain.cache;

public interface CacheTransform<T> {

    /**
     * Terms are in milliseconds, and the trailing L makes the last multiplication long. For
     * example, MONTH is 2,592,000 × 1000 = 2,592,000,000, which exceeds the int limit.
     */
    static final long FIVE_MINUTES = 5 * 60 * 1000L;
    static final long DAY = 24 * 60 * 60 * 1000L;
    static final long TWO_DAY = 2 * 24 * 60 * 60 * 1000L;
    static final long WEEK = 7 * 24 * 60 * 60 * 1000L;
    static final long TWENTY_DAY = 20 * 24 * 60 * 60 * 1000L;
    static final long TEN_DAY = 10 * 24 * 60 * 60 * 1000L;
    static final long MONTH = 30 * 24 * 60 * 60 * 1000L;
    /**
     * DataCacheTool treats the value 1 as never expiring, so a real one-millisecond term cannot be
     * expressed.
     */
    static final long ALWAYS = 1L;

    /**
     * 创建value
     */
    String buildValue(T entity);

    /**
     * An empty file name makes saves return false.
     */
    String getFileName();

    /**
     * 构建缓存数据的Key
     */
    String getKey(String arg);

    /**
     * 转换缓存数据
     */
    T transCache(String result);

    /**
     * 获取缓存失效时间
     */
    long cacheValidityTerm();

    /**
     * 存储在sharepreference的子文件名
     */

    static final String SP_FILE_APP = "app";
    static final String SP_FILE_USERINFO = "userinfo";
    static final String SP_FILE_MESSAGE = "message";
    static final String SP_FILE_ROUTER = "router";
    static final String SP_FILE_ROUTERINFO = "routerinfo";
    static final String SP_FILE_OPEN_VPN = "open_vpn";
    static final String SP_FILE_FUNCTIONS = "functions";
    static final String SP_FILE_ADVERT = "advert";
    static final String SP_FILE_PLUGIN = "plugin";
    static final String SP_FILE_WIFI_INFO = "wifi_info";
}
