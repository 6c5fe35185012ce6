/*
 * Loads one plugin list (installed, hot or paid) for the current router and passes it to the view.
 * initData must run first: it stores the token and the list type and sets isInited, and until then
 * getPluginList does nothing. A reload is triggered by the "action_router_plugin_list_changed"
 * event or by onResume when the router id differs from the one the shown list came from. The
 * request is tagged with ACTION_CODE_GET_PLUGIN_LIST, and the onAction* callbacks use that code to
 * clear lastRid when a request starts and set it from the result on success.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.domain.mapper.app.v1.HotPluginListMapper;
import com.cynoto.domain.mapper.app.v1.InstalledPluginListMapper;
import com.cynoto.domain.mapper.app.v1.PayPluginListMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.RouterPluginList;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.TabPluginListFragContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerFragment
public class TabPluginListFragPresenter extends BasePresenter<TabPluginListFragContract.View>
        implements TabPluginListFragContract.Presenter {

    /**
     * A single code shared by all three list types, so the callbacks handle every list request the
     * same way whichever type was asked for.
     */
    private static final int ACTION_CODE_GET_PLUGIN_LIST = 1;

    /**
     * Lets getPluginList run only after initData has stored the token and the list type; an
     * onResume or event before that sends no request.
     */
    private boolean isInited = false;
    /**
     * Read once in initData and reused for every later request; a token change after init is not
     * picked up here.
     */
    private String token;
    /**
     * Router id of the last list delivered to the view, taken from the result; null or empty means
     * the next onResume must fetch again.
     */
    private String lastRid;
    /**
     * Chooses the request in getPluginList: 0 installed, 1 hot, 2 paid; any other value matches no
     * case and sends no request.
     */
    private int pluginTypeCode;

    @Inject
    TabPluginListFragPresenter() {
        // The same action string is matched in onReceiveEvent, where it makes the presenter reload
        // the list.
        putEvent2Hub("action_router_plugin_list_changed");
    }


    @Override
    public void onReceiveEvent(Intent data) {
        if (data != null) {
            String action = data.getAction();
            if ("action_router_plugin_list_changed".equals(action)) {
                //路由改变，更新插件列表信息
                getPluginList();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (view != null) {
            // Hides the refresh indicator on pause so it does not stay on screen while the
            // fragment is in the background.
            view.dismissRefreshLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 加载插件列表
        String currentRid = RouterManager.getCurrentRouterId();
        // Example: lastRid null on the first resume, or "A" when the current router is "B", both
        // fetch; "A" against "A" skips the request and keeps the shown list.
        if (TextUtils.isEmpty(lastRid) || !lastRid.equals(currentRid)) {
            getPluginList();
        }
    }

    @Override
    public void initData(int pluginTypeCode) {
        token = UserManager.getCurrentUserToken();
        this.pluginTypeCode = pluginTypeCode;
        isInited = true;
    }

    @Override
    public void getPluginList() {
        if (view != null && isInited) {
            // The router id is read at call time and given to both the request and the mapper, so
            // the result carries the rid it was fetched for.
            String rid = RouterManager.getCurrentRouterId();
            switch (pluginTypeCode){
                case 0:
                    addSubscription(stApi.getInstalledPluginList(token,
                            rid,
                            new InstalledPluginListMapper(rid),
                            new TActionSubscriber<RouterPluginList>(ACTION_CODE_GET_PLUGIN_LIST, false, true)));
                    break;
                case 1:
                    addSubscription(stApi.getHotPluginList(token,
                            rid,
                            new HotPluginListMapper(rid),
                            new TActionSubscriber<RouterPluginList>(ACTION_CODE_GET_PLUGIN_LIST, false, true)));
                    break;
                case 2:
                    addSubscription(stApi.getPayPluginList(token,
                            rid,
                            new PayPluginListMapper(rid),
                            new TActionSubscriber<RouterPluginList>(ACTION_CODE_GET_PLUGIN_LIST, false, true)));
                    break;
            }

            // Shown after the subscription is added, whichever branch ran; onPause is what hides
            // it again.
            view.showRefreshLoading();
        }
    }

    @Override
    protected void onActionStart(int actionCode) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_PLUGIN_LIST:
                    // Clearing lastRid while the request is in flight means that if it fails or
                    // never finishes, the next onResume fetches again instead of treating the old
                    // list as current.
                    lastRid = null;
                    break;
            }
        }
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_PLUGIN_LIST:
                    // lastRid stays null here, so the next onResume retries.
                    view.notifyGettedPluginFail();
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T t) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_PLUGIN_LIST:
                    RouterPluginList routerPluginList = (RouterPluginList) t;
                    // A null result leaves lastRid null and the view unchanged.
                    if (routerPluginList != null) {
                        // Stores the result's own rid, not the current router id, so if the router
                        // changed during the request, the next onResume sees a mismatch and
                        // reloads.
                        lastRid = routerPluginList.getRid();

                        view.notifyGettedPluginList(routerPluginList.getPluginList());
                    }
                    break;
            }
        }
    }
}
