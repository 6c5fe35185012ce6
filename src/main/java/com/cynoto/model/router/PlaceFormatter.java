package com.cynoto.model.router;

import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.PositionMap;
import com.cynoto.domain.model.cachetrans.PositionMapCacheTrans;
import com.cynoto.domain.model.manager.ClientDataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The names of the places a router or device can stand, by code. The cloud's mapping the domain
 * keeps is used when there is one; otherwise the app's own list, with codes 0, 10, 20 ...
 */
public class PlaceFormatter {

    /**
     * The name the satellite screen gives this class.
     */
    public static final class LocationCatalog extends PlaceFormatter {
        private LocationCatalog() {
        }
    }

    /**
     * The name the topology view gives this class (a room is a place).
     */
    public static final class RoomManager extends PlaceFormatter {
        private RoomManager() {
        }
    }

    private static PlaceFormatter instance;

    public static synchronized PlaceFormatter getInstance() {
        if (instance == null) {
            instance = new PlaceFormatter();
        }
        return instance;
    }

    public Map<Integer, String> getPlaceMap() {
        PositionMap cached = ClientDataManager.synchLoadCache(null, new PositionMapCacheTrans());
        if (cached != null && cached.getPositionMaps() != null && !cached.getPositionMaps().isEmpty()) {
            return cached.getPositionMaps();
        }
        Map<Integer, String> map = new HashMap<Integer, String>();
        String[] names = GeeApplication.getAppContext().getResources().getStringArray(R.array.e1_place_names);
        for (int i = 0; i < names.length; i++) {
            map.put(i * 10, names[i]);
        }
        return map;
    }

    /**
     * The name of a place code; null for an unknown code.
     */
    public String getPlaceName(int code) {
        return getPlaceMap().get(code);
    }

    public String getNameByCode(int code) {
        return getPlaceName(code);
    }

    public String getRoomName(int code) {
        return getPlaceName(code);
    }

    /**
     * The name of a place code given as text; an empty, unknown or malformed code names place 0.
     */
    public static String format(String code) {
        String name = null;
        if (!TextUtils.isEmpty(code)) {
            try {
                name = getInstance().getPlaceName(Integer.parseInt(code.trim()));
            } catch (NumberFormatException e) {
                name = null;
            }
        }
        return name != null ? name : getInstance().getPlaceName(0);
    }
}
