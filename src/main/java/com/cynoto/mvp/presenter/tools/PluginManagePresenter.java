/*
 * Shows the plugins available for the current router. It can load the list from the server, or
 * from a local cache that shows the stored list without the subscriber's flags. The presenter
 * registers for the "plugin_list_changed" local event, and each such event reloads the list from
 * the server. Both paths pass the grouped map to the same view method.
 */
package com.cynoto.mvp.presenter.tools;

import android.content.Intent;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.AllPluginMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.plugin.PluginGroup;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.PluginManageView;

import java.util.List;
import java.util.Map;

public class PluginManagePresenter extends BasePresenter<PluginManageView> {

	public PluginManagePresenter(PluginManageView mContext) {
		super(mContext);
		// Registering here lets onDispatchLocalEvent receive the event for the whole life of the
		// presenter.
		putEventToHub("plugin_list_changed");
	}

	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		if (intent != null
				&& "plugin_list_changed".equals(intent
						.getAction())) {
			// Always reloads from the server, so the view gets the updated list and not the cached
			// one.
			getAllPlugins();
		}
	}

	/**
	 * 获取所有支持的插件
	 */
	public void getAllPlugins() {
		UseCaseManager.getAppUseCase().getAllPlugins(
				String.valueOf(GeeApplication.appVersionCode),
				RouterManager.getCurrentRouterId(), "0",
				UserManager.getCurrentUserToken(), new AllPluginMapper(),
				new GetAllPluginsSubscriber(true));
	}

	/**
	 * 获取缓存数据
	 */
	public void getPluginsFromCache() {
		ClientDataManager.loadAllPluginList(new GetAllPluginsSubscriber(false));
	}

	private class GetAllPluginsSubscriber
			extends
			BaseSubscriber<Map<String, Map<PluginGroup, List<Plugin>>>> {

		GetAllPluginsSubscriber(boolean isFromServer) {
			// Server loads pass true for both BaseSubscriber flags and cache loads pass false.
			super(isFromServer, isFromServer);
		}

		@Override
		public void onNext(Map<String, Map<PluginGroup, List<Plugin>>> result) {
			if (getView() != null) {
				// The result is passed on without a null check; the view receives it as it
				// arrives.
				getView().showPlugins(result);// 展示当前可用插件数据
			}
		}
	}

}
