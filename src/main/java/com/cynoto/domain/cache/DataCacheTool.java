/*
 * Stores cache strings in one SharedPreferences file per table and records each save time in a
 * separate shared file, under a key that joins the table and key with an underscore. Loads that
 * take a lifetime check that recorded time against the current clock before reading the value.
 * Every access goes through DomainManager's context, so DomainManager.init must run first.
 */
package com.cynoto.domain.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cynoto.domain.DomainManager;

public class DataCacheTool {

    private static String CACHE_TIME_NAME = "cache_times_sp";
    private static String SPLIT_SIGN = "_";

    public synchronized static boolean save(String table, String key, String value) {
        SharedPreferences sp;
        boolean succ = false;
        sp = getCacheSp(table);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // The time is recorded only when commit succeeds and the value is non-empty. An empty
        // string is therefore written but reported as false, and it keeps any earlier timestamp.
        if (editor.commit() && !TextUtils.isEmpty(value)) {
            setCacheTime(table, key);
            succ = true;
        }
        return succ;
    }

    public synchronized static String load(String table, String key) {
        SharedPreferences sp;
        sp = getCacheSp(table);
        return sp.getString(key, "");
    }

    public synchronized static String load(String table, String key, long cacheAvailTime) {

        String result = null;
        if (isCacheAvailabe(table, key, cacheAvailTime)) {
            result = getCacheSp(table).getString(key, "");
        }
        return result;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    public static SharedPreferences getCacheSp(String childName) {
        return DomainManager.getContext().getSharedPreferences(childName, 0);
    }

    public static SharedPreferences getCacheTimeSp() {
        return DomainManager.getContext().getSharedPreferences(CACHE_TIME_NAME, 0);
    }

    public static void setCacheTime(String table, String key) {
        SharedPreferences sp = getCacheTimeSp();
        sp.edit().putLong(getKeyCacheTime(table, key), System.currentTimeMillis()).commit();
    }

    public static long getCacheTime(String table, String key) {
        SharedPreferences sp = getCacheTimeSp();
        return sp.getLong(getKeyCacheTime(table, key), 0L);
    }


    /**
     * Joining with an underscore means table a_b with key c and table a with key b_c share the
     * same timestamp key, a_b_c.
     */
    private static String getKeyCacheTime(String table, String key) {
        return table + SPLIT_SIGN + key;
    }


    private static boolean isCacheAvailabe(String table, String key, long cacheAvailTime) {
        boolean flag = true;

        if (cacheAvailTime == CacheTransform.ALWAYS) {
            return flag;
        }
        long saveTime = getCacheTime(table, key);
        long nowTime = System.currentTimeMillis();

        // A saved time of 0 means no timestamp was recorded, so the entry counts as valid. For
        // example, an entry saved at 1000 with a term of 300000 expires once the clock passes
        // 301000.
        if (saveTime != 0 && saveTime + cacheAvailTime < nowTime) {
            flag = false;
        }
        return flag;
    }

}
