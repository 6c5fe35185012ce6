package com.cynoto.presenter.routerchoose;

import com.cynoto.model.router.RouterResult;

/**
 * The screen that picks the router an OpenVPN profile is for.
 */
public interface OpenVPNRouterChooseView {

    /**
     * The last check of the router the phone is on found something in the way.
     */
    void showRouterMessage(RouterResult result);

    /**
     * The user's routers changed: list them again.
     */
    void reloadRouters();

    void showLoading();
}
