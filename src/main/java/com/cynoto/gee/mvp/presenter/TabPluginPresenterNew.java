/*
 * Loads the banner ad list for the current router and passes the pause and resume lifecycle on to
 * the view. initData stores the token, which getPluginBannerData sends on every request, so it
 * should run before the first request. onResume fetches when lastRid is empty or differs from the
 * current router. lastRid is cleared when the ACTION_CODE_GET_PLUGIN_BANNER_DATA request starts
 * and set from the result's rid on success.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.openapi.v1.RouterPluginAdListMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.RouterPluginAdList;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.TabPluginContractNew;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerFragment
public class TabPluginPresenterNew extends BasePresenter<TabPluginContractNew.View> implements TabPluginContractNew.Presenter {

    private static final int ACTION_CODE_GET_PLUGIN_BANNER_DATA = 1;

    /**
     * Null until initData runs, and not refreshed afterwards.
     */
    private String token;
    /**
     * Router id of the last banner list delivered; null while a request is in flight or after one
     * that produced no result.
     */
    private String lastRid;

    @Inject
    TabPluginPresenterNew() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (view != null) {
            view.notifyFragOnPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (view != null) {
            view.notifyFragOnResume();
        }

        String currentRid = RouterManager.getCurrentRouterId();
        // Example: lastRid null on the first resume, or "A" when the current router is "B", both
        // fetch; a match skips the request.
        if (TextUtils.isEmpty(lastRid) || !lastRid.equals(currentRid)) {
            getPluginBannerData();
        }
    }


    @Override
    public void initData() {
        this.token = UserManager.getCurrentUserToken();
    }

    @Override
    public void getPluginBannerData() {
        String rid = RouterManager.getCurrentRouterId();
        // The rid goes to the mapper so the result carries the rid it was fetched for; the
        // subscriber is created with loading and error display both off.
        addSubscription(stApi.getPluginAdvs(token,
                rid,
                new RouterPluginAdListMapper(rid),
                new TActionSubscriber<RouterPluginAdList>(ACTION_CODE_GET_PLUGIN_BANNER_DATA, false, false)));
    }

    @Override
    protected void onActionStart(int actionCode) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_PLUGIN_BANNER_DATA:
                    // Clearing here means a request that never succeeds leaves lastRid null, so
                    // the next onResume tries again.
                    lastRid = null;
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T t) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_PLUGIN_BANNER_DATA:
                    RouterPluginAdList routerPluginAdList = (RouterPluginAdList) t;
                    if (routerPluginAdList != null) {
                        // Stores the result's own rid, so a router switch during the request
                        // causes a refetch on the next resume.
                        lastRid = routerPluginAdList.getRid();

                        view.notifyGettedPluginBannerData(routerPluginAdList.getAdList());
                    }
                    break;
            }
        }
    }
}
