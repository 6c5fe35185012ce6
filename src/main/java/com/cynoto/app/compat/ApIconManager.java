package com.cynoto.app.compat;

import com.cynoto.R;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 热点品牌图标：an access point whose BSSID starts with the maker's prefix (first three bytes) of
 * one of the user's routers gets the router maker's icon, any other the plain access point icon.
 */
public class ApIconManager {

    private static ApIconManager instance;

    private final Set<String> makerPrefixes = new HashSet<String>();

    public static synchronized ApIconManager getInstance() {
        if (instance == null) {
            instance = new ApIconManager();
        }
        return instance;
    }

    /** Reads the prefixes from the user's routers as they are now. */
    public void init() {
        makerPrefixes.clear();
        List<Router> routers = RouterManager.getInstance().getRouters();
        if (routers != null) {
            for (Router router : routers) {
                String prefix = prefixOf(router.getMac());
                if (prefix != null) {
                    makerPrefixes.add(prefix);
                }
            }
        }
    }

    public int getIconResId(String bssid) {
        String prefix = prefixOf(bssid);
        return prefix != null && makerPrefixes.contains(prefix) ? R.drawable.ap_brand_router : R.drawable.ap_brand_other;
    }

    private static String prefixOf(String mac) {
        return mac == null || mac.length() < 8 ? null : mac.substring(0, 8).toUpperCase();
    }
}
