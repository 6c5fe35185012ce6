/*
 * Shows one plugin category in a ListView wrapped in a swipe-to-refresh layout, with the category
 * code passed in through the arguments. initPresetData shows the spinner, gives the presenter the
 * type code and requests the list, and a pull-to-refresh requests it again. The presenter answers
 * through notifyGettedPluginList, which replaces the adapter contents and hides the spinner, or
 * notifyGettedPluginFail, which only hides it. Item taps and the adapter's install and uninstall
 * buttons open WebLoader pages for that plugin. Pause and resume signals from the parent are
 * forwarded to the presenter.
 */
package com.cynoto.gee.mvp.view.fragment.plugins;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.gee.mvp.contract.TabPluginListFragContract;
import com.cynoto.gee.mvp.presenter.TabPluginListFragPresenter;
import com.cynoto.gee.mvp.view.adapter.PluginListAdapterNew;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.util.RefreshLayoutUtil;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;

import java.util.List;

/**
 * 选项卡插件列表
 */
public class TabPluginListFragment extends BaseFragment<TabPluginListFragPresenter> implements TabPluginListFragContract.View,
        PluginListAdapterNew.Listener, OnItemClickListener {
    /**
     * Argument key shared by getCallingFragment and initArgumentsData.
     */
    private static String PARAM_PLUGIN_TYPE_CODE = "PARAM_PLUGIN_TYPE_CODE";

    /**
     * Stays 0 when the fragment is created without arguments.
     */
    private int pluginTypeCode;
    @Bind(R.id.rv_list_view)
    ListView rvListView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private PluginListAdapterNew adapter;

    /**
     * Wraps the type code in a Bundle so that it survives fragment re-creation and is read back in
     * initArgumentsData.
     */
    public static Fragment getCallingFragment(int pluginTypeCode) {
        Fragment fragment = new TabPluginListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_PLUGIN_TYPE_CODE, pluginTypeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        // A missing argument bundle is skipped here instead of throwing, leaving pluginTypeCode at
        // its default.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            pluginTypeCode = bundle.getInt(PARAM_PLUGIN_TYPE_CODE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_tab_plugin_list;
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull runs the same request as the first load. The spinner is hidden when
                // either the success or the failure callback arrives.
                presenter.getPluginList();
            }
        });

        rvListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The position indexes into the adapter directly, because the ListView here has no
                // header rows that would shift it.
                Plugin item = adapter.getItem(position);
                if (item != null) {
                    WebLoader.loadPlugin(getActivity(), item.getRedirectUrl(), item.getSid(), null,
                            item.isCanUninstall(), item.isInstalled() && item.isCanUninstall());
                }
            }
        });
    }

    @Override
    protected void initViewData() {
        // The color scheme is set before the first setRefreshing call in initPresetData.
        RefreshLayoutUtil.setColorScheme(refreshLayout);
        adapter = new PluginListAdapterNew(getActivity(), this);
        rvListView.setAdapter(adapter);
    }

    @Override
    protected void initPresetData() {
        // The spinner is turned on before the request so it shows during the first load.
        refreshLayout.setRefreshing(true);
        // The type code is handed over before the first getPluginList call, so that request is for
        // the right category.
        presenter.initData(pluginTypeCode);
        presenter.getPluginList();
    }

    @Override
    public void notifyOnPauseByParent() {
        presenter.onPause();
    }

    @Override
    public void notifyOnResumeByParent() {
        presenter.onResume();
    }

    @Override
    public void showRefreshLoading() {
        RefreshLayoutUtil.showLoading(refreshLayout);
    }

    @Override
    public void dismissRefreshLoading() {
        RefreshLayoutUtil.dismissLoading(refreshLayout);
    }

    @Override
    public void notifyGettedPluginFail() {
        // On failure the current list is kept, and only the loading indicator is removed.
        dismissRefreshLoading();
    }

    @Override
    public void notifyGettedPluginList(List<Plugin> dataList) {
        // Replaces the whole list rather than appending, so a refresh never duplicates entries.
        adapter.replaceAll(dataList);
        dismissRefreshLoading();
    }

    @Override
    public void onInstallBtnClick(Plugin item) {
        if (item != null) {
            // Opens the install page with the plugin's redirect URL, sid, a null third argument
            // and its uninstallable flag.
            WebLoader.loadInstallPlugin(getActivity(), item.getRedirectUrl(), item.getSid(), null, item.isCanUninstall());
        }
    }

    @Override
    public void onUninstallBtnClick(Plugin item) {
        if (item != null) {
            WebLoader.loadUnInstallPlugin(getActivity(), item.getRedirectUrl(), item.getSid(), null);
        }
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // Does the same as the ListView click handler, for taps reported through the adapter's
        // OnItemClickListener. The final flag is true only for a plugin that is installed and
        // uninstallable.
        Plugin item = adapter.getItem(position);
        if (item != null) {
            WebLoader.loadPlugin(getActivity(), item.getRedirectUrl(), item.getSid(), null,
                    item.isCanUninstall(), item.isInstalled() && item.isCanUninstall());
        }
    }
}
