package com.cynoto.model;

import com.cynoto.domain.model.manager.RouterManager;

/**
 * The user's routers after a change of owner on this phone.
 */
public class RouterHelper {

    /**
     * Keeps the routers' owners as they are now: the domain saves its list again.
     */
    public static void refreshBindState() {
        RouterManager routers = RouterManager.sharedInstance();
        routers.setRouters(routers.getRouters());
    }
}
