/*
 * Shows a vertical list of plugins for one category, chosen by an action string passed in through
 * the fragment arguments. The action is read in initArgumentsData and mapped in loadDatasByActions
 * to an installed, hot or paid plugin query on PluginsManager. initViewData builds the adapter
 * from that query, and onDatasChanged reloads it later. The adapter calls back here for install,
 * uninstall and item taps, and each callback opens the matching WebLoader page for the tapped
 * plugin.
 */
package com.cynoto.gee.mvp.view.fragment.plugins;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import butterknife.Bind;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.plugins.PluginsManager;
import com.cynoto.gee.mvp.contract.PluginListContract;
import com.cynoto.gee.mvp.presenter.PluginListPresenter;
import com.cynoto.gee.mvp.view.adapter.PluginsListAdapter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.web.WebLoader;

import java.util.List;

public class PluginListFragment extends BaseFragment<PluginListPresenter>
		implements PluginListContract.View, PluginsListAdapter.IPluginBtnClick {
	@Bind(R.id.rcv_plugin_list_plugins)
	RecyclerView mPlugins;
	private static String PARAM_IS_FIRST_LOAD = "PARAM_IS_FIRST_LOAD";

	/**
	 * The three TAG values are the only actions that loadDatasByActions recognises.
	 */
	public static final String TAG_INSTALLED_PLUGINS = "TAG_INSTALLED_PLUGINS";
	public static final String TAG_ALLUSED_PLUGINS = "TAG_ALLUSED_PLUGINS";
	public static final String TAG_NEEDPAY_PLUGINS = "TAG_NEEDPAY_PLUGINS";

	private String currentAction;
	private PluginsListAdapter adapter;

	/**
	 * Stores the action under the "action" key, which initArgumentsData reads back, so both places
	 * must use the same key.
	 */
	public static PluginListFragment getCallingFragment(String action) {
		PluginListFragment pluginListFragment = new PluginListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		pluginListFragment.setArguments(bundle);
		return pluginListFragment;
	}

	@Override
	protected void initInject() {
		getFragmentComponent().inject(this);
	}

	@Override
	protected void initArgumentsData() {
		currentAction = getArguments().getString("action");
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.fragment_plugin_list_plugins;
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initViewData() {
		// The application context is used for the layout manager and the adapter rather than the
		// hosting activity.
		LinearLayoutManager linearLayoutManager=new LinearLayoutManager(GeeApplication.getInstance());
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		mPlugins.setLayoutManager(linearLayoutManager);
		adapter = new PluginsListAdapter(GeeApplication.getInstance(), R.layout.item_plugin_manage,PluginListFragment.this);
		// The list comes from loadDatasByActions and can be null for an empty or unknown action.
		adapter.addAll(loadDatasByActions(currentAction));
		mPlugins.setAdapter(adapter);
	}

	/**
	 * Compares the action against each TAG constant in turn. An empty or unmatched action leaves
	 * result null rather than an empty list.
	 */
	private List<Plugin> loadDatasByActions(String actions) {
		List<Plugin> result = null;
		if (!TextUtils.isEmpty(actions)) {
			if (TAG_INSTALLED_PLUGINS.equals(actions)) {// 已安装插件
				result = PluginsManager.getInstance().getInstalledPlugins();

			} else if (TAG_ALLUSED_PLUGINS.equals(actions)) {// 热门插件
				result = PluginsManager.getInstance().getHotUsedPlugins();

			} else if (TAG_NEEDPAY_PLUGINS.equals(actions)) {// 付费插件
				result = PluginsManager.getInstance().getNeed2payPlugins();
			}
		}
		return result;
	}


	@Override
	protected void initPresetData() {

	}

	/**
	 * 当数据集合发生变化时，重新加载列表数据。
	 */
	public void onDatasChanged() {
		Log.i("hym", "数据集合发生变化");
		// Before initViewData has run there is no adapter yet, so one is built and filled here.
		// initViewData later builds its own adapter and attaches that one to the RecyclerView.
		if (adapter==null) {
			adapter = new PluginsListAdapter(GeeApplication.getInstance(), R.layout.item_plugin_manage,PluginListFragment.this);
			adapter.addAll(loadDatasByActions(currentAction));
		}else {
			// Swaps the contents of the adapter already attached to the list, so the same
			// currentAction query is simply run again.
			adapter.replaceAll(loadDatasByActions(currentAction));
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onInstallBtnClick(Plugin plugin) {
		if (plugin!=null) {
			// Passes the plugin's redirect URL and sid with a null third argument, plus whether
			// the plugin can be uninstalled.
			WebLoader.loadInstallPlugin(getActivity(),plugin.getRedirectUrl(),plugin.getSid(), null,plugin.isCanUninstall());
		}
	}

	@Override
	public void onUninstallBtnClick(Plugin plugin) {
		if (plugin!=null) {
			WebLoader.loadUnInstallPlugin(getActivity(),plugin.getRedirectUrl(),plugin.getSid(), null);
		}
	}

	@Override
	public void onItemClick(Plugin plugin) {
		if (plugin!=null) {
			// The last flag is true only when the plugin is both installed and uninstallable. For
			// example, installed=true with canUninstall=false gives false.
			WebLoader.loadPlugin((getActivity()),plugin.getRedirectUrl(),plugin.getSid(), null, plugin.isCanUninstall(),plugin.isInstalled()&&plugin.isCanUninstall());
		}
	}
}
