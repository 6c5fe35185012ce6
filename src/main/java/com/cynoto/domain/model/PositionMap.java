/*
 * Gson-mapped holder of a place list, an integer-keyed position map and a cache time, with lookups
 * in both directions. Lookups return null or 0 rather than throwing when their collection is null.
 */
package com.cynoto.domain.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 通用的 适用于多个要求映射关系接口
 *
 */
public class PositionMap {

    @SerializedName("places")
    public ArrayList<String> places;

    @SerializedName("position_maps")
    public HashMap<Integer, String> positionMaps;


    @SerializedName("cache_time")
    public long cacheTime;

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public HashMap<Integer, String> getPositionMaps() {
        return positionMaps;
    }

    public void setPositionMaps(HashMap<Integer, String> positionMaps) {
        this.positionMaps = positionMaps;
    }

    public ArrayList<String> getPlacesWithList() {
        return places;
    }

    /**
     * Returns a new array copy of places, or null when places is null.
     */
    public String[] getPlacesWithArray() {
        return places != null ? places.toArray(new String[places.size()]) : null;
    }

    public void setPlaces(ArrayList<String> places) {
        this.places = places;
    }

    /**
     * Always true; cacheTime is not consulted.
     */
    public boolean isCacheAvalabe() {
        return true;
    }

    public String getValue(String key) {
        String value = null;
        if (!TextUtils.isEmpty(key) && positionMaps != null) {
            // The string key is parsed as an Integer, so "3" finds entry 3 and a non-numeric key
            // throws NumberFormatException.
            value = positionMaps.get(new Integer(key));
        }
        return value;
    }

    public String getKey(String value) {
        String key = null;
        if (!TextUtils.isEmpty(value) && positionMaps != null) {
            Set<Map.Entry<Integer, String>> set = positionMaps.entrySet();
            // Linear scan returning the first entry whose value matches; with duplicate values,
            // which key comes back depends on HashMap iteration order.
            for (Map.Entry entry : set) {
                if (((String) entry.getValue()).equals(value)) {
                    key = String.valueOf(entry.getKey());
                    break;
                }
            }
        }
        return key;
    }

    public String getValue(Integer key) {
        String value = null;
        if (positionMaps != null) {
            value = positionMaps.get(key);
        }
        return value;
    }

    public int getPlaceIndex(String place) {
        if (places != null) {
            for (int i = 0; i < places.size(); i++) {
                if (place.equals(places.get(i))) {
                    return i;
                }
            }
        }
        // 0 is returned both for a match at index 0 and when place is absent or places is null.
        return 0;
    }
}
