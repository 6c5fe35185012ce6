/*
 * Requests the router's installed and not-installed plugin lists, either from local cache without
 * a loading indicator or from the network with one. It registers for the plugin_list_changed local
 * event and refetches both lists from the network whenever that event arrives. Each list has its
 * own subscriber class, and the cache path and the network path for that list share it.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.content.Intent;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.v1.InstalledPluginMapper;
import com.cynoto.domain.mapper.openapi.v1.NotInstalledPluginMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.PluginManageView;

import java.util.List;

public class PluginManagePresenter extends BasePresenter<PluginManageView> {
	public PluginManagePresenter(PluginManageView mView) {
		super(mView);
		// Registers the action string that onDispatchLocalEvent compares against, so the two
		// strings must match.
		putEventToHub("plugin_list_changed");
	}
	
	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		// Null intents and other actions are ignored. Both lists are requested, not-installed
		// first, but the replies may arrive in either order.
		if(intent != null && "plugin_list_changed".equals(intent.getAction())){
			getNotInstallPluginList();
			getInstallPluginList();
		}
	}
	
	/**
	 * 订阅者 获取未安装的插件
	 */
	private class NotInstalledPluginSubscriber extends BaseSubscriber<List<Plugin>> {
		NotInstalledPluginSubscriber(boolean isShowLoading) {
			// The one flag fills both BaseSubscriber flags: false for cache loads and true for
			// network loads.
			super(isShowLoading, isShowLoading);
		}
		
		@Override
		public void onNext(List<Plugin> models) {
			if (getView() != null) {
			}
		}
	}
	
	/**
	 * 订阅者 获取已安装的插件
	 */
	private class InstalledPluginSubscriber extends BaseSubscriber<List<Plugin>> {
		InstalledPluginSubscriber(boolean isShowLoading) {
			super(isShowLoading, isShowLoading);
		}
		
		@Override
		public void onNext(List<Plugin> models) {
			if (getView() != null) {
			}
		}
	}
	
	/** 
	 * 从缓存获取未安装的插件
	 */
	public void getNotInstallPluginListFromCache(){
		// The cache load needs no token or router id.
		ClientDataManager.loadNotInstalledPluginList(new NotInstalledPluginSubscriber(false));
	}

	/**
	 * 从缓存获取已安装的插件
	 */
	public void getInstallPluginListFromCache(){
		ClientDataManager.loadInstalledPluginList(new InstalledPluginSubscriber(false));
	}

	/**
	 * 获取未安装的插件
	 */
	public void getNotInstallPluginList() {
		// The token and router id are read when the call is made, with no empty check.
		UseCaseManager.getOpenapiUseCaseV1().getNotInstalledPluginList(
				UserManager.getCurrentUserToken(),RouterManager.getCurrentRouterId(),new NotInstalledPluginMapper(), new NotInstalledPluginSubscriber(true));
	}
	/**
	 * 获取已安装的插件
	 */
	public void getInstallPluginList() {
		UseCaseManager.getOpenapiUseCaseV1().getInstalledPluginList(
				UserManager.getCurrentUserToken(),RouterManager.getCurrentRouterId(),new InstalledPluginMapper(), new InstalledPluginSubscriber(true));
	}
}
