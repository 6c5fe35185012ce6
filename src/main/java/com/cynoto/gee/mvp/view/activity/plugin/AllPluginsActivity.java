/*
 * Lists plugins and lets the user search, open, install or uninstall them. initViewData fills a
 * PluginsListAdapter from PluginsManager's full list, and initPresetData also asks the presenter
 * for plugin data. Each change to the search box sends a non-empty query to the presenter, whose
 * matches come back through notifyFindPluginsByName. Emptying the box restores the full list. The
 * adapter calls back into this activity for clicks, and each click opens a WebLoader page built
 * from the plugin's redirect URL and sid.
 */
package com.cynoto.gee.mvp.view.activity.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.plugins.PluginsManager;
import com.cynoto.gee.mvp.contract.AllPluginsContract;
import com.cynoto.gee.mvp.presenter.AllPluginsPresenter;
import com.cynoto.gee.mvp.view.adapter.PluginsListAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.SerchView;

import java.util.List;

/**
 * 显示所有插件界面
 */
public class AllPluginsActivity extends BaseActivity<AllPluginsPresenter> implements AllPluginsContract.View,
        PluginsListAdapter.IPluginBtnClick {
    @Bind(R.id.serchv_all_plugins_activity_search)
    SerchView mSearchView;     //查询框
    @Bind(R.id.rcv_plugin_list_plugins)
    RecyclerView mPluginsList;  //插件列表
    private PluginsListAdapter adapter;

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, AllPluginsActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_all_plugins;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.plugin_manager_frag_right_title);
        // The layout manager is built with the application context, not the activity, and lays
        // rows out vertically.
        LinearLayoutManager manager = new LinearLayoutManager(GeeApplication.getInstance());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mPluginsList.setLayoutManager(manager);
        // The activity is passed twice: once as the context and once as the IPluginBtnClick target
        // for install, uninstall and row clicks.
        adapter = new PluginsListAdapter(this, R.layout.item_plugin_manage, this);
        mPluginsList.setAdapter(adapter);
        // The list is filled right away from PluginsManager, before the presenter's getPluginsData
        // call in initPresetData has done anything.
        adapter.addAll(PluginsManager.getInstance().getAllPlugins());
    }

    @Override
    protected void initListener() {
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null or zero-length box means the search was cleared. In that case the full
                // list is restored instead of sending an empty query to the presenter.
                if (s == null || s.length() <= 0) {
                    notifyPluginDatasChanged();
                } else {
                    searchForPlugins(s.toString());
                }
            }
        };
        mSearchView.addTextChangedListener(tw);
    }

    private void searchForPlugins(String s) {
        presenter.findPluginsByName(s);
    }

    @Override
    protected void initPresetData() {
        presenter.getPluginsData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields mSearchView and mPluginsList to views, after super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }

    /**
     * 安装
     *
     * @param plugin
     */
    @Override
    public void onInstallBtnClick(Plugin plugin) {
        if (plugin != null) {
            // Install passes the plugin's canUninstall flag and null for the fourth argument. A
            // null plugin does nothing.
            WebLoader.loadInstallPlugin(this, plugin.getRedirectUrl(), plugin.getSid(), null, plugin.isCanUninstall());
        }
    }

    /**
     * 卸载
     *
     * @param plugin
     */
    @Override
    public void onUninstallBtnClick(Plugin plugin) {
        if (plugin != null) {
            WebLoader.loadUnInstallPlugin(this, plugin.getRedirectUrl(), plugin.getSid(), null);
        }
    }

    /**
     * 列表项单击
     *
     * @param plugin
     */
    @Override
    public void onItemClick(Plugin plugin) {
        if (plugin != null) {
            // The last argument is true only when the plugin is both installed and uninstallable.
            // For example, an installed plugin that cannot be uninstalled passes false.
            WebLoader.loadPlugin(this, plugin.getRedirectUrl(), plugin.getSid(), null, plugin.isCanUninstall(), plugin.isInstalled() && plugin.isCanUninstall());
        }
    }

    /**
     * 搜索后,清除搜索栏内容,恢复显示所有插件
     */
    @Override
    public void notifyPluginDatasChanged() {
        // replaceAll drops any search results and shows every plugin PluginsManager currently
        // holds.
        adapter.replaceAll(PluginsManager.getInstance().getAllPlugins());
    }

    /**
     * 搜索插件
     *
     * @param plugins
     */
    @Override
    public void notifyFindPluginsByName(List<Plugin> plugins) {
        // Results that arrive before initViewData has created the adapter are dropped rather than
        // causing a null dereference.
        if (adapter != null) {
            adapter.replaceAll(plugins);
        }
    }
}
