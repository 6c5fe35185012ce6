/*
 * Loads the router's plugin list into the shared PluginsManager cache and lets the view search it
 * by name. The list is fetched with the user token and current router id. PluginsListSubscribe
 * stores the "all" entry of the response and tells the view. An event with action
 * "action_router_plugin_list_changed" triggers a fresh load. findPluginsByName only reads the
 * cache, so its results reflect the last successful load.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;

import com.cynoto.domain.mapper.openapi.v1.PluginsMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.plugins.PluginsManager;
import com.cynoto.gee.mvp.contract.AllPluginsContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AllPluginsPresenter extends BasePresenter<AllPluginsContract.View> implements AllPluginsContract.Presenter {

    @Inject
    public AllPluginsPresenter() {
        // Passes the action name to the base class hub; onReceiveEvent compares incoming intents
        // against this same string.
        putEvent2Hub("action_router_plugin_list_changed");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if ("action_router_plugin_list_changed".equals(intent.getAction())) {
            getPluginsData();
        }
    }

    @Override
    public void getPluginsData() {
        // The subscriber is created with loading shown and error messages off.
        stApi.getPluginList(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), 0, 0, new PluginsMapper(), new PluginsListSubscribe(true, false));
    }

    @Override
    public void findPluginsByName(String name) {
        if (view != null) {
            view.notifyFindPluginsByName(PluginsManager.getInstance().findPluginsByName(name));
        }
    }

    public class PluginsListSubscribe extends BaseSubscriber<Map<String, List<Plugin>>> {

        public PluginsListSubscribe(boolean showLoading, boolean showErrorMsg) {
            super(showLoading, showErrorMsg);
        }

        @Override
        public void onNext(Map<String, List<Plugin>> t) {
            // A null map or a missing "all" key leaves both the cache and the view unchanged.
            if (t != null) {
                List<Plugin> all = t.get("all");
                if (all != null) {
                    PluginsManager.getInstance().updatePluginsData(all);
                    if (view != null) {
                        view.notifyPluginDatasChanged();
                    }
                }
            }
        }

    }
}
