/*
 * Dagger members injector for the router config set screen. Each injectMembers call takes a
 * presenter from the provider and hands it to the base activity's injector to set on the instance,
 * so the provider's scoping decides whether repeated injections share a presenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import com.cynoto.gee.mvp.presenter.RouterCongfigSetPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouterCongfigSetActivity_MembersInjector implements
		MembersInjector<RouterCongfigSetActivity> {
	private final Provider<RouterCongfigSetPresenter> presenterProvider;

	public RouterCongfigSetActivity_MembersInjector(
			Provider<RouterCongfigSetPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<RouterCongfigSetActivity> create(
			Provider<RouterCongfigSetPresenter> presenterProvider) {
		return new RouterCongfigSetActivity_MembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(RouterCongfigSetActivity instance) {
		BaseActivity_MembersInjector.injectPresenter(instance,
				presenterProvider.get());
	}
}
