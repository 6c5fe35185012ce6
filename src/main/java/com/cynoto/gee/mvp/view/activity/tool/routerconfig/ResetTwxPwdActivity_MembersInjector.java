/*
 * Dagger members injector for the code-based reset screen. Each injectMembers call takes one
 * presenter from the provider and hands it to the base activity's injector, which sets it on the
 * activity. The provider's scoping decides whether repeated calls share a presenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import com.cynoto.gee.mvp.presenter.ResetTwxPwdPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetTwxPwdActivity_MembersInjector implements
		MembersInjector<ResetTwxPwdActivity> {
	private final Provider<ResetTwxPwdPresenter> presenterProvider;

	public ResetTwxPwdActivity_MembersInjector(
			Provider<ResetTwxPwdPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<ResetTwxPwdActivity> create(
			Provider<ResetTwxPwdPresenter> presenterProvider) {
		return new ResetTwxPwdActivity_MembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(ResetTwxPwdActivity instance) {
		BaseActivity_MembersInjector.injectPresenter(instance,
				presenterProvider.get());
	}
}
