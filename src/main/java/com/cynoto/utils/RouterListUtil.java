/*
 * Static shortcut that returns the routers held by the RouterManager singleton.
 */
package com.cynoto.utils;

import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;

import java.util.List;

/**
 * The user's routers.
 */
public class RouterListUtil {

    public static List<Router> getRouterList() {
        return RouterManager.getInstance().getRouters();
    }
}
