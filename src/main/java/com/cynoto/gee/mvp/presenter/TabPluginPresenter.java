/*
 * Presenter for the plugin tab, which fetches ad banners and the full plugin list for the current
 * router. Plugin lists from the local cache and from the network are both written into the
 * PluginsManager singleton, and the view is then told to redraw from it; ads go straight to the
 * view. updatePluginsData starts the ad request, the cache load and the network request in that
 * order. lastRid is set only in initData and is used only in onResume, to tell the view that the
 * router changed; the presenter does not refetch on its own in that case. The
 * "action_router_plugin_list_changed" event does trigger a network reload.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.domain.mapper.openapi.v1.PluginsAdvMapper;
import com.cynoto.domain.mapper.openapi.v1.PluginsMapper;
import com.cynoto.domain.model.PluginAdverInfo;
import com.cynoto.domain.model.PluginsType;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.plugins.PluginsManager;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.TabPluginContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@PerFragment
public class TabPluginPresenter extends BasePresenter<TabPluginContract.View> implements TabPluginContract.Presenter {
    /**
     * Set only by initData, so after a router change onResume reports the change on every resume
     * until initData is called with the new id.
     */
    private String lastRid;

    @Inject
    public TabPluginPresenter(){
        putEvent2Hub("action_router_plugin_list_changed");
    }

    @Override
    public void onReceiveEvent(Intent data) {
        if(data!=null){
            String action = data.getAction();
            if("action_router_plugin_list_changed".equals(action)){
                //路由改变，更新插件列表信息
                getPluginsData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String currentRid = RouterManager.getCurrentRouterId();
        // An empty lastRid (initData not yet called) skips the check; for example lastRid "A" with
        // current router "B" calls notifyCurrentRouterChanged.
        if (!TextUtils.isEmpty(lastRid) && !lastRid.equals(currentRid)) {
            if (view != null) {
                view.notifyCurrentRouterChanged();
            }
        }
    }

    @Override
    public void initData(String rid) {
        // A null or empty argument falls back to the current router id.
        this.lastRid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
    }

    @Override
    public void getPluginAdvs() {
        // Token and router id are read on every call, so each request uses the current user and
        // router.
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();

        addSubscription(stApi.getPluginAdvs(token,
                rid,
                new PluginsAdvMapper(),
                new PluginAdvSubscribe()));
    }

    @Override
    public void getPluginsData() {
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();

        addSubscription(stApi.getPluginList(token,
                rid,
                3,
                0,
                new PluginsMapper(),
                new PluginsListSubscribe()));
    }

    @Override
    public void updatePluginsData() {
        // All three calls are asynchronous and both list paths write to PluginsManager, so
        // whichever list onNext runs last decides the stored data.
        getPluginAdvs();
        loadDatasFromCache();
        getPluginsData();
    }

    private void loadDatasFromCache() {
        // The cache load is started with loading and error display both off.
        ClientDataManager.loadAllPluginsList(new PluginsDataFromCacheSubscribe(false, false, PluginsType.ALLPLUGINS));
    }

    //从缓存中获取数据订阅
    public class PluginsDataFromCacheSubscribe extends BaseSubscriber<Map<String, List<Plugin>>> {
        private PluginsType type;

        public PluginsDataFromCacheSubscribe(boolean showLoading, boolean showErrorMsg, PluginsType type) {
            super(showLoading, showErrorMsg);
            this.type = type;
        }

        @Override
        public void onNext(Map<String, List<Plugin>> datas) {
            // Only ALLPLUGINS writes to PluginsManager; any other type just notifies the view.
            switch (type) {
                case ALLPLUGINS:
                    PluginsManager.getInstance().updatePluginsData(datas);
                    break;
                default:
                    break;
            }

            if (view != null) {
                view.notifyPluginDatasChanged();
            }
        }
    }

    //请求插件列表订阅
    public class PluginsListSubscribe extends BaseSubscriber<Map<String, List<Plugin>>> {

        public PluginsListSubscribe() {
            // Error messages are shown for the network list, but no loading indicator.
            super(false, true);
        }

        @Override
        public void onNext(Map<String, List<Plugin>> datas) {
            // A null result is ignored: PluginsManager and the view keep their previous data.
            if (datas != null) {
                PluginsManager.getInstance().updatePluginsData(datas);

                if (view != null) {
                    view.notifyPluginDatasChanged();
                }

            }
        }
    }

    //获取广告订阅
    public class PluginAdvSubscribe extends BaseSubscriber<List<PluginAdverInfo>> {
        public PluginAdvSubscribe() {
            super(false, false);
        }

        @Override
        public void onNext(List<PluginAdverInfo> plugins) {
            // A null or empty ad list is ignored, so the view keeps whatever ads it already has.
            if (plugins != null && plugins.size() > 0 && view != null) {
                view.notifyAdvDatasChanged(plugins);
            }
        }
    }
}
