package com.cynoto.page;

import android.app.Activity;

import com.cynoto.presenter.navigation.Navigator;

/**
 * 页面管理：once a router connects, the pages opened above the page that asked are closed, so
 * that page shows the connected router.
 */
public class PageManager {

    private static PageManager instance;

    public static synchronized PageManager getInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }

    public void onRouterConnected(Activity activity, String page) {
        Navigator.getInstance().backTo(activity, page);
    }
}
